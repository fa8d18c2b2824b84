/*
 * Page-change listener that keeps a reference to its CollectionJobsActivity but overrides nothing,
 * so every page event falls through to the empty defaults.
 */
package app.core.teacher.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.teacher.ui.activity.CollectionJobsActivity;

/**
 * 收藏页面翻页监听：标签随 TabLayout.setupWithViewPager 同步，翻页本身无需另外处理。
 */
public class CollectionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final CollectionJobsActivity activity;

    public CollectionPageChangeListener(CollectionJobsActivity activity) {
        this.activity = activity;
    }
}
