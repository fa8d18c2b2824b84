/*
 * Restarts a collected-resume list on pull-to-refresh. It sets the page to 0, turns paging off,
 * empties the rows and group titles, tells the adapter, and calls loadData at once. The 1.8-second
 * delay only ends the spinner, shows a toast and clears the loading flag.
 */
package app.ui.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.fragment.CollectionResumeFragment;

/*********************************************
 * 下拉刷新 监听器
 *********************************************/
public class CollectionResumeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CollectionResumeFragment owner;

    public CollectionResumeRefreshListener(CollectionResumeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.page = 0;
        CollectionResumeFragment.setCanLoadMore(owner,false);
        CollectionResumeFragment.getAdapter(owner).setLoadingMore(true);
        CollectionResumeFragment.getItems(owner).clear();
        owner.groupTitles.clear();
        // The adapter is notified right after the lists are cleared so it does not keep drawing
        // rows that no longer exist.
        CollectionResumeFragment.getAdapter(owner).notifyDataSetChanged();
        CollectionResumeFragment.loadData(owner);
        // The loading flag stays set for the 1.8 seconds, so the scroll listener's isLoading check
        // blocks page requests in the meantime.
        CollectionResumeFragment.setLoading(owner, true);

        CollectionResumeFragment.getHandler(owner).postDelayed(() -> {
            CollectionResumeFragment.getRefreshLayout(owner).setRefreshing(false);
            Toast.makeText(CollectionResumeFragment.contextOf(owner), "数据已更新", Toast.LENGTH_SHORT).show();
            CollectionResumeFragment.setLoading(owner, false);
        }, 1800);
    }
}
