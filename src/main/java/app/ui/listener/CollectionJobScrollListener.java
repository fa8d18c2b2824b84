/*
 * Loads further pages of the saved-jobs list when the user scrolls to its last item. While a
 * pull-to-refresh runs, it only refreshes the footer row. Otherwise, if more data exists and no
 * load is pending, it schedules the next page one second later.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.CollectionJobFragment;

/**
 * 职位收藏列表的滚动监听器
 */
public class CollectionJobScrollListener extends RecyclerView.OnScrollListener {

    public final CollectionJobFragment fragment;

    public CollectionJobScrollListener(CollectionJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView,
                           int dx,
                           int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItemPosition
                = CollectionJobFragment.getLayoutManager(fragment).findLastVisibleItemPosition();
        // The last item is visible when its position plus one equals the item count, for example
        // position 9 of 10 items. A -1 from an empty layout fails the first test.
        if (lastVisibleItemPosition >= 0 &&
                lastVisibleItemPosition + 1 == CollectionJobFragment.getAdapter(fragment).getItemCount()) {
            if (CollectionJobFragment.getRefreshLayout(fragment).isRefreshing()) {
                /*THE FOOTER */
                CollectionJobFragment.getAdapter(fragment).notifyItemChanged(lastVisibleItemPosition);
                return;
            }
            if (CollectionJobFragment.hasMoreData(fragment) && !CollectionJobFragment.isLoading(fragment)) {
                // Loading is set before posting, so scroll events during the 1000 ms delay cannot
                // queue a second load. It is cleared once loadData returns, on the handler's
                // thread.
                CollectionJobFragment.setLoading(fragment, true);
                CollectionJobFragment.getHandler(fragment).postDelayed(() -> {
                    CollectionJobFragment.nextPage(fragment);
                    CollectionJobFragment.loadData(fragment);
                    CollectionJobFragment.setLoading(fragment, false);

                }, 1000);
            }
        }
    }
}
