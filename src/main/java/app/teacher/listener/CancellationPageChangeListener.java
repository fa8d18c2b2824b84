package app.teacher.listener;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.teacher.ui.activity.CancellationOfAccountActivity;

/**
 * 注销账号的翻页监听；页面切换由 goToNextStep / goBackPage 完成，这里不做其他事
 */
public class CancellationPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CancellationOfAccountActivity activity;

    public CancellationPageChangeListener(CancellationOfAccountActivity activity) {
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
