/*
 * Maps the selected tab of the applied-jobs screen to a job-state filter, then reloads the list
 * starting from page 0.
 */
package app.teacher.listener;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.teacher.ui.activity.ApplyJobsListActivity;

public class ApplyJobsTabListener implements TabLayout.OnTabSelectedListener {

    private final ApplyJobsListActivity activity;

    public ApplyJobsTabListener(ApplyJobsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions 1 to 4 map to states 0 to 3, and position 0 or any other gives -1. For
        // example, tab 3 sets jobState to 2.
        if (tab.getPosition() == 1) {
            activity.jobState = 0;
        } else if (tab.getPosition() == 2) {
            activity.jobState = 1;
        } else if (tab.getPosition() == 3) {
            activity.jobState = 2;
        } else if (tab.getPosition() == 4) {
            activity.jobState = 3;
        } else {
            activity.jobState = -1;
        }
        // Reloads on every selection from page 0. Reselecting the current tab does nothing.
        activity.page = 0;
        activity.loadApplyJobs();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
