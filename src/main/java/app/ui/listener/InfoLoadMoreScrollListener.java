/*
 * Loads the next page of the info list when the user scrolls to its last item. On each scroll
 * event it checks whether the last visible position is the final adapter item. If so, and no
 * refresh is running, it sets the loading flag, waits 1000 ms on the fragment's handler, advances
 * the page counter and reloads. The loading flag keeps scroll events that arrive during the wait
 * from queuing another fetch.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.Main_Info_ListFragment;

public class InfoLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final Main_Info_ListFragment listFragment;

    public InfoLoadMoreScrollListener(Main_Info_ListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisibleItemPosition = Main_Info_ListFragment.getLayoutManager(listFragment).findFirstVisibleItemPosition();
        Main_Info_ListFragment.getLayoutManager(listFragment).findViewByPosition(firstVisibleItemPosition);
        int lastVisibleItem = Main_Info_ListFragment.getLayoutManager(listFragment).findLastVisibleItemPosition();

        // findLastVisibleItemPosition gives -1 when nothing is laid out, so an empty list is
        // skipped. With 20 items, reaching position 19 triggers a load.
        if (lastVisibleItem >= 0 && lastVisibleItem + 1 == Main_Info_ListFragment.getAdapter(listFragment).getItemCount()) {
            if (Main_Info_ListFragment.getSwipeRefreshLayout(listFragment).isRefreshing()) {
                // During a pull-to-refresh only the last row is rebound and no page is requested.
                Main_Info_ListFragment.getAdapter(listFragment).notifyItemChanged(Main_Info_ListFragment.getAdapter(listFragment).getItemCount() - 1);
                return;
            }
            if (Main_Info_ListFragment.isHasMore(listFragment) && !Main_Info_ListFragment.isLoading(listFragment)) {
                Main_Info_ListFragment.setLoading(listFragment, true);
                Main_Info_ListFragment.getHandler(listFragment).postDelayed(() -> {
                    Main_Info_ListFragment.getAndIncrementPage(listFragment);
                    Main_Info_ListFragment.reloadData(listFragment);
                    // The flag is cleared as soon as reloadData returns, inside the same delayed
                    // block.
                    Main_Info_ListFragment.setLoading(listFragment, false);
                }, 1000);
            }
        }
    }
}
