package app.core.teacher.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.teacher.ui.activity.CollectionJobsActivity;

/**
 * 收藏页面翻页监听：翻到哪一页就选中对应的标签
 */
public class CollectionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final CollectionJobsActivity activity;

    public CollectionPageChangeListener(CollectionJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = activity.tablayout.getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }
}
