/*
 * Loads the next page of the offline job list when the user scrolls to its last item. It reads the
 * fragment's paging state (hasMore, isLoading, page). It shares the loading flag with the refresh
 * listener, so a scroll load and a refresh don't start together.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.JobOfflineFragment;

public class JobOfflineScrollListener extends RecyclerView.OnScrollListener {
    public final JobOfflineFragment fragment;

    public JobOfflineScrollListener(JobOfflineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // The position matches only at the end of the list; with 10 items, position 9 triggers.
        // The value -1, returned when nothing is visible, is excluded.
        if (lastVisibleItemPosition >= 0 && lastVisibleItemPosition + 1 == JobOfflineFragment.getAdapter(fragment).getItemCount()) {
            if (JobOfflineFragment.getSwipeRefreshLayout(fragment).isRefreshing()) {
                // During a swipe refresh no page is loaded; only the last row is rebound.
                JobOfflineFragment.getAdapter(fragment).notifyItemChanged(JobOfflineFragment.getAdapter(fragment).getItemCount() - 1);
                return;
            }
            if (JobOfflineFragment.hasMore(fragment) && !JobOfflineFragment.isLoading(fragment)) {
                // The flag is set before the 1000 ms delay so further scroll events in that window
                // queue no more loads; the page advances only when the task runs.
                JobOfflineFragment.setLoading(fragment, true);
                JobOfflineFragment.getHandler(fragment).postDelayed(() -> {
                    JobOfflineFragment.incrementPage(fragment);
                    JobOfflineFragment.loadJobs(fragment);
                    JobOfflineFragment.setLoading(fragment, false);
                }, 1000);
            }
        }
    }
}
