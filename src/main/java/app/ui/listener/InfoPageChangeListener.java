/*
 * Updates the info list and its area label when the user switches pages. Mechanism accounts use
 * province and city from stored preferences with an empty keyword. Personal accounts take
 * province, city and job name from the intention at the selected position, so intentions must be
 * indexed in the same order as the child fragments. If neither type check holds, the keyword stays
 * empty and both ids stay 0.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import app.util.Logger;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;

import com.pelnono.teacher.model.entity.IntentionEntity;
import com.pelnono.teacher.ui.fragment.Main_InfoFragment;
import com.pelnono.teacher.ui.fragment.Main_Info_ListFragment;

public class InfoPageChangeListener implements ViewPager.OnPageChangeListener {

    private final Main_InfoFragment infoFragment;

    public InfoPageChangeListener(Main_InfoFragment fragment) {
        this.infoFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        String keyword = "";
        int provinceId = 0;
        int cityId = 0;

        if (AppUtils.isMechanismType()) {
            provinceId = TeacherPrefs.getProvinceId();
            cityId = TeacherPrefs.getAreaId();
        }
        // Not an else, so personal values overwrite mechanism values if both checks hold.
        if (AppUtils.isPersonalType()) {
            // Throws if the position is beyond the end of the intentions list.
            IntentionEntity intention = Main_InfoFragment.getIntentions(infoFragment).get(position);
            provinceId = intention.getProvice();
            cityId = intention.getCity();
            keyword = intention.getJobname();
            Logger.error("text", "CITY:" + cityId);
        }

        String cityName = ChatRegionDb.getProvinceNameByPid(cityId);
        // The cast assumes every child of the info pager is a Main_Info_ListFragment.
        Main_Info_ListFragment listFragment = (Main_Info_ListFragment) Main_InfoFragment.getFragments(infoFragment).get(position);
        Logger.error("JOB_LIST_FRAG_1", "、index_filter_newest.isSelected():" + Main_InfoFragment.getFilterNewest(infoFragment).isSelected());
        Logger.error("JOB_LIST_FRAG_1", "index_filter_recommend.isSelected():" + Main_InfoFragment.getFilterRecommend(infoFragment).isSelected());
        listFragment.setKeywordAndLocation(keyword, provinceId, cityId);
        Main_InfoFragment.getFilterArea(infoFragment).setText(cityName);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

}
