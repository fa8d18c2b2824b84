/*
 * Loads more news when the list is scrolled to its last row. The checks run in a fixed order: the
 * end of the list must be reached, no pull refresh may be showing, hasMore must be true and no
 * load may be running. After a 1000 ms delay, nextPage and refreshData run and the loading flag is
 * cleared.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.NewsFragment;

public class NewsScrollListener extends RecyclerView.OnScrollListener {
    private final NewsFragment fragment;
    public NewsScrollListener(NewsFragment frag) { fragment = frag; }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int first = NewsFragment.getLayoutManager(fragment).findFirstVisibleItemPosition();
        NewsFragment.getLayoutManager(fragment).findViewByPosition(first);
        int lastVisible = NewsFragment.getLayoutManager(fragment).findLastVisibleItemPosition();
        // A value of -1 means no row is laid out. The method continues only when the last visible
        // index equals itemCount - 1.
        if (lastVisible < 0 || lastVisible + 1 != NewsFragment.getAdapter(fragment).getItemCount()) return;
        if (NewsFragment.getSwipeRefreshLayout(fragment).isRefreshing()) {
            NewsFragment.getAdapter(fragment).notifyItemChanged(NewsFragment.getAdapter(fragment).getItemCount() - 1);
            return;
        }
        if (!NewsFragment.hasMore(fragment) || NewsFragment.isLoading(fragment)) return;

        // The loading flag is raised before posting, so scroll events during the delay stop at the
        // isLoading check.
        NewsFragment.setLoading(fragment, true);
        NewsFragment.getHandler(fragment).postDelayed(() -> {
            NewsFragment.nextPage(fragment);
            NewsFragment.refreshData(fragment);
            NewsFragment.setLoading(fragment, false);
        }, 1000);
    }
}
