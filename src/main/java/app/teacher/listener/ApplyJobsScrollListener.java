/*
 * Loads the next page of applied jobs when the user scrolls the list to its last row. The
 * activity's isLoadingAll and isLoadingMore flags gate each request, and page is advanced before
 * loadApplyJobs runs. A one-second delay posted on the activity's handler separates reaching the
 * end from the actual load.
 */
package app.teacher.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.activity.ApplyJobsListActivity;

/**
 * 投递岗位滚动监听器
 */
public class ApplyJobsScrollListener extends RecyclerView.OnScrollListener {
    private final ApplyJobsListActivity activity;
    
    public ApplyJobsScrollListener(ApplyJobsListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        
        int lastItemPosition = activity.layoutManager.findLastVisibleItemPosition();
        // The trigger fires only when the last visible position is the adapter's final one: with
        // 20 items, position 19 gives 19 + 1 == 20. A result of -1 (nothing laid out) never
        // triggers.
        if (lastItemPosition >= 0 && lastItemPosition + 1 == activity.adapter.getItemCount()) {
            // While a pull-to-refresh runs, only the last row is redrawn and no page is requested.
            if (activity.swipeRefreshLayout.isRefreshing()) {
                activity.adapter.notifyItemChanged(activity.adapter.getItemCount() - 1);
                return;
            }
            
            // isLoadingMore is set before posting, so scroll events during the one-second wait
            // cannot queue a second load. It is cleared as soon as loadApplyJobs returns.
            if (!activity.isLoadingAll && !activity.isLoadingMore) {
                activity.isLoadingMore = true;
                activity.handler.postDelayed(() -> {
                    activity.page++;
                    activity.loadApplyJobs();
                    activity.isLoadingMore = false;
                }, 1000);
            }
        }
    }
}
