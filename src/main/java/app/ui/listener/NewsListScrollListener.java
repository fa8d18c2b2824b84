/*
 * Triggers paging on the news list once its final row becomes visible. While a pull refresh runs,
 * it only redraws the last item. Otherwise, when hasMore is true and no load is in flight, it sets
 * the loading flag and, after 1000 ms, advances the page, calls refreshData and clears the flag.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.NewsListFragment;

public class NewsListScrollListener extends RecyclerView.OnScrollListener {

    private final NewsListFragment fragment;
    public NewsListScrollListener(NewsListFragment frag) { fragment = frag; }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int first = NewsListFragment.getLayoutManager(fragment)
                .findFirstVisibleItemPosition();
        NewsListFragment.getLayoutManager(fragment).findViewByPosition(first);
        int lastVisible = NewsListFragment.getLayoutManager(fragment)
                .findLastVisibleItemPosition();
        // The check compares the last visible position with the item count. For example, 10 items
        // and position 9 pass, and any earlier position returns.
        if (lastVisible < 0 || lastVisible + 1 != NewsListFragment.getAdapter(fragment).getItemCount()) return;
        if (NewsListFragment.getSwipeRefreshLayout(fragment).isRefreshing()) {
            NewsListFragment.getAdapter(fragment).notifyItemChanged(NewsListFragment.getAdapter(fragment).getItemCount() - 1);
            return;
        }
        if (!NewsListFragment.hasMore(fragment) || NewsListFragment.isLoading(fragment)) return;

        // Setting the flag immediately blocks repeated triggers from the many onScrolled calls
        // fired during the delay.
        NewsListFragment.setLoading(fragment, true);
        NewsListFragment.getHandler(fragment).postDelayed(() -> {
            NewsListFragment.nextPage(fragment);
            NewsListFragment.refreshData(fragment);
            NewsListFragment.setLoading(fragment, false);
        }, 1000);
    }
}
