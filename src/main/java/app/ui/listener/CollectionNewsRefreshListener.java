/*
 * Reloads a news collection list on pull-to-refresh. It resets paging to page 0 with 10 rows per
 * page and sets the loading flag at once. After 1.8 seconds it empties the rows and group titles,
 * reloads, stops the spinner, shows a toast and clears the flag.
 */
package app.ui.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.fragment.CollectionNewsFragment;

/************************************************
 * 下拉刷新监听
 ************************************************/
public class CollectionNewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CollectionNewsFragment owner;

    public CollectionNewsRefreshListener(CollectionNewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        CollectionNewsFragment.setPage(owner, 0);
        CollectionNewsFragment.setPageSize(owner, 10);
        CollectionNewsFragment.setLoading(owner, true);

        // The clearing happens inside the posted task, so the old rows stay on screen during the
        // delay.
        CollectionNewsFragment.getHandler(owner).postDelayed(() -> {
            CollectionNewsFragment.getItems(owner).clear();
            owner.groupTitles.clear();
            CollectionNewsFragment.loadData(owner);
            CollectionNewsFragment.getRefreshLayout(owner).setRefreshing(false);
            Toast.makeText(CollectionNewsFragment.contextOf(owner), "数据已更新", Toast.LENGTH_SHORT).show();
            CollectionNewsFragment.setLoading(owner, false);
        }, 1800);
    }
}
