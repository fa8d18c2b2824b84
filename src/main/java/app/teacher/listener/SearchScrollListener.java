/*
 * Loads the next page of search results when the list is scrolled to its last item. If a swipe
 * refresh is running, only the last item is redrawn. Paging is skipped when there are no more
 * pages or a page load is already pending. Otherwise, after one second, the page counter is
 * advanced and jobs or resumes are loaded, depending on the activity's flag.
 */
package app.teacher.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.activity.SearchResultActivity;

/**
 * 搜索滚动监听器
 */

public class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchResultActivity activity;

    public SearchScrollListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = SearchResultActivity.getLayoutManager(activity).findLastVisibleItemPosition();
        // The last item is reached when the position plus one equals the count; with 20 items that
        // is position 19. The check for 0 or above excludes the empty-list result of -1.
        if (lastVisibleItem >= 0 && lastVisibleItem + 1 == SearchResultActivity.getAdapter(activity).getItemCount()) {
            if (SearchResultActivity.getSwipeRefreshLayout(activity).isRefreshing()) {
                SearchResultActivity.getAdapter(activity).notifyItemChanged(SearchResultActivity.getAdapter(activity).getItemCount() - 1);
                return;
            }
            if (!SearchResultActivity.getHasMore(activity) || SearchResultActivity.isRefreshing(activity)) {
                return;
            }
            // The flag is set before posting, so scroll events during the 1000 ms wait return
            // early above. It is cleared inside the runnable once the load call has been made.
            SearchResultActivity.setRefreshing(activity, true);
            SearchResultActivity.getHandler(activity).postDelayed(() -> {
                SearchResultActivity.incrementPage(activity);
                // Flag 1 loads jobs; any other value loads resumes.
                if (SearchResultActivity.getFlag(activity) == 1) {
                    SearchResultActivity.startLoadJobs(activity);
                } else {
                    SearchResultActivity.startLoadResumes(activity);
                }
                SearchResultActivity.setRefreshing(activity, false);
            }, 1000);
        }
    }
}
