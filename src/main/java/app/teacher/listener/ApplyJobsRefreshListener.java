package app.teacher.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.activity.ApplyJobsListActivity;

public class ApplyJobsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final ApplyJobsListActivity activity;

    public ApplyJobsRefreshListener(ApplyJobsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 0 with 10 items per page.
        ApplyJobsListActivity.setPage(activity, 0);
        ApplyJobsListActivity.setPageSize(activity, 10);
        ApplyJobsListActivity.setLoadingMore(activity, true);
        // After 1.8 s the list is cleared and reloaded, and the spinner stops. The loading flag
        // stays true for the whole delay.
        ApplyJobsListActivity.getHandler(activity).postDelayed(() -> {
            ApplyJobsListActivity.getItems(activity).clear();
            ApplyJobsListActivity.loadApplyJobsStatic(activity);
            ApplyJobsListActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
            Toast.makeText(ApplyJobsListActivity.getThemeContext(activity),
                    "数据已更新", Toast.LENGTH_SHORT).show();
            ApplyJobsListActivity.setLoadingMore(activity, false);
        }, 1800);
    }
}
