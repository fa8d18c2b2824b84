/*
 * Updates the city button when the user swipes to another page. When AppUtils.isPersonalType is
 * true, it reads the intention at the new page index, turns its city code into a name through
 * ChatRegionDb and shows that name. When AppUtils.isMechanismType is true, or neither type
 * applies, nothing changes.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.util.Logger;

import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.ui.fragment.InformationFragment;
import com.pelnono.teacher.ui.fragment.NewsListFragment;

/********************************************************************
 * ViewPager 适应不同界面 进行切换城市，示例为个人版本
 ********************************************************************/
public class InformationPageListener implements ViewPager.OnPageChangeListener {

    private final InformationFragment fragment;

    public InformationPageListener(InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //根据不同界面 进行切换城市, 这里只改了个人的
        if (AppUtils.isMechanismType()){
            // 教育机构版
        }else if(AppUtils.isPersonalType()){
            // 个人版
            IntentionEntity intention = InformationFragment.intentionsOf(fragment).get(position);
            // The page index picks the intention read just above, so the intentions list needs one
            // entry for each page position, or get throws.
            String cityCode = String.valueOf(intention.getCity());
            String cityName = ChatRegionDb.getCityNameByCode(cityCode);
            Logger.error("text","CITY:"+cityName);
            NewsListFragment newsListFragment = InformationFragment.fragmentsOf(fragment).get(position);
            InformationFragment.cityButtonOf(fragment).setText(cityName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
