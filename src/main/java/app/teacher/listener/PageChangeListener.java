package app.teacher.listener;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.teacher.ui.activity.RegPersonalActivity;

/**
 * 求职者注册的翻页监听；标题在 goNextPage / handleBack 中更新，这里不做其他事
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final RegPersonalActivity activity;

    public PageChangeListener(RegPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
