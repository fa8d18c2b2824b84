/*
 * Pull-to-refresh handler for the applied-jobs list. It resets paging to page 0 with the default
 * page size and marks the activity as loading. After 1800 ms it clears the items, reloads, stops
 * the spinner and shows a toast. All state is shared through the activity's public fields.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.model.AppConstants;

import com.pelnono.teacher.ui.activity.ApplyJobsListActivity;

public class ApplyJobsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final ApplyJobsListActivity activity;

    public ApplyJobsRefreshListener(ApplyJobsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.pageSize = AppConstants.PAGE_SIZE;
        // The flag stays true for the whole delay and is cleared only after the reload call
        // returns.
        activity.isLoadingMore = true;
        activity.handler.postDelayed(() -> {
            activity.items.clear();
            activity.loadApplyJobs();
            activity.swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(activity.mContext,
                    "数据已更新", Toast.LENGTH_SHORT).show();
            activity.isLoadingMore = false;
        }, 1800);
    }
}
