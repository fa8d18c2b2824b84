/*
 * Starts paging for a fragment's list when the user scrolls to its last row. Each scroll event
 * checks whether the final item is on screen. If no refresh is running, more pages are allowed and
 * no load is pending, it sets the fragment's loading flag. One second later it advances the page,
 * loads data and clears the flag.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.CollectionMechanismFragment;

/************************************************
 * 滚动加载监听
 ************************************************/
public class CollectionMechanismScrollListener extends RecyclerView.OnScrollListener {

    private final CollectionMechanismFragment owner;

    public CollectionMechanismScrollListener(CollectionMechanismFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = CollectionMechanismFragment.getLayoutManager(owner).findLastVisibleItemPosition();
        int totalItemCount = CollectionMechanismFragment.getAdapter(owner).getItemCount();
        // The >= 0 test stops an empty list from matching: with no visible row the position is -1,
        // and -1 + 1 would equal a count of 0.
        if (lastVisibleItem >= 0 && lastVisibleItem + 1 == totalItemCount) {
            boolean isRefreshing = CollectionMechanismFragment.getRefreshLayout(owner).isRefreshing();
            if (isRefreshing) {
                // During a pull-to-refresh, only the last row is redrawn and no page is requested.
                CollectionMechanismFragment.getAdapter(owner).notifyItemChanged(CollectionMechanismFragment.getAdapter(owner).getItemCount() - 1);
                return;
            }
            if (!CollectionMechanismFragment.canLoadMore(owner)) {
                return;
            }
            if (CollectionMechanismFragment.isLoading(owner)) {
                return;
            }

            /*************************加载更多*************************/
            CollectionMechanismFragment.setLoading(owner, true);
            // The flag is set before posting, so scroll events during the one-second wait stop at
            // the isLoading check and cannot queue a second load.
            CollectionMechanismFragment.getHandler(owner).postDelayed(() -> {
                CollectionMechanismFragment.nextPage(owner);
                CollectionMechanismFragment.loadData(owner);
                CollectionMechanismFragment.setLoading(owner,false);
            }, 1000);
        }
    }

}
