/*
 * Keeps the mechanism screen's pager and tab row in step. When a page is selected, the activity's
 * pager object is told the new index and the matching tab is selected. Scroll progress and state
 * changes are ignored.
 */
package app.teacher.listener;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.teacher.ui.activity.MechanismActivity;

public class MechanismPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MechanismActivity activity;

    public MechanismPageChangeListener(MechanismActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        MechanismActivity.getViewPager(activity).setCurrentPage(position);
        MechanismActivity.selectTabFromActivity(activity, position);
    }
}
