/*
 * Handles a pull-to-refresh on the collection job list. It resets paging to page 0 with 10 items
 * per page and marks the fragment as refreshing. After an 1800 ms delay on the fragment's handler,
 * it clears the items, requests the jobs again, hides the spinner, shows a toast and clears the
 * refreshing flag.
 */
package app.ui.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.fragment.CollectionJobFragment;

public class CollectionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final CollectionJobFragment fragment;
    public CollectionRefreshListener(CollectionJobFragment f) { fragment = f; }
    @Override
    public void onRefresh() {
        CollectionJobFragment.setPage(fragment, 0);
        CollectionJobFragment.setPageSize(fragment, 10);
        CollectionJobFragment.setRefreshing(fragment, true);
        CollectionJobFragment.getHandler(fragment).postDelayed(() -> {
            CollectionJobFragment.getItems(fragment).clear();
            CollectionJobFragment.requestCollectionJobs(fragment);
            CollectionJobFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
            Toast.makeText(CollectionJobFragment.getHostContext(fragment), "数据已更新", Toast.LENGTH_SHORT).show();
            CollectionJobFragment.setRefreshing(fragment, false);
        }, 1800);
    }
}
