/*
 * Loads the next page of collected news when the list is scrolled to its final row. It does
 * nothing if a refresh is running, paging is off or a load is already pending. The load runs one
 * second later through the fragment's handler, which advances the page before calling loadData.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.CollectionNewsFragment;

/*************************************************
 * 滚动加载监听
 *************************************************/
public class CollectionNewsScrollListener extends RecyclerView.OnScrollListener {

    private final CollectionNewsFragment owner;

    public CollectionNewsScrollListener(CollectionNewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int lastVisibleItem = CollectionNewsFragment.getLayoutManager(owner).findLastVisibleItemPosition();
        int totalItemCount = CollectionNewsFragment.getAdapter(owner).getItemCount();
        // For example, with 20 rows the check passes only when row 19 is the last one visible. An
        // empty list gives -1 and is skipped.
        if (lastVisibleItem >= 0 && lastVisibleItem + 1 == totalItemCount) {
            boolean isRefreshing = CollectionNewsFragment.getRefreshLayout(owner).isRefreshing();
            if (isRefreshing) {
                CollectionNewsFragment.getAdapter(owner).notifyItemChanged(CollectionNewsFragment.getAdapter(owner).getItemCount() - 1);
                return;
            }
            if (!CollectionNewsFragment.canLoadMore(owner)) {
                return;
            }
            if (CollectionNewsFragment.isLoading(owner)) {
                return;
            }

            /*************************加载更多*************************/
            CollectionNewsFragment.setLoading(owner, true);
            // Setting the flag before posting stops repeated scroll events in the next second from
            // queuing more loads. The refresh listener also sets this flag while it waits.
            CollectionNewsFragment.getHandler(owner).postDelayed(() -> {
                CollectionNewsFragment.nextPage(owner);
                CollectionNewsFragment.loadData(owner);
                CollectionNewsFragment.setLoading(owner, false);
            }, 1000);
        }
    }

}
