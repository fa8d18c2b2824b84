/*
 * Handles a pull-to-refresh on the viewer list. It detaches the scroll listener, clears hasMore,
 * items and titles, resets the page to 0, and then reloads both the items and the counts. After
 * 1500 ms it stops the spinner, shows a toast and clears the refreshing flag. The order matters:
 * the list is emptied and the page reset before reloadItems runs.
 */
package app.ui.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.fragment.BeViewedFragment_Resume;

public class ResumeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final BeViewedFragment_Resume fragment;
    public ResumeRefreshListener(BeViewedFragment_Resume f) {
        fragment = f;
    }
    @Override
    public void onRefresh() {
        // With the scroll listener removed, reaching the end of the list cannot start a page load
        // during the rebuild. This method does not add it back.
        BeViewedFragment_Resume.getRecyclerView(fragment).removeOnScrollListener(BeViewedFragment_Resume.getOnScrollListener(fragment));
        BeViewedFragment_Resume.setHasMore(fragment,false);
        BeViewedFragment_Resume.getAdapter(fragment).setLoadingMore(true);
        // The refreshing flag also serves as the paging guard in ResumeScrollListener, so it is
        // raised before the reload starts.
        BeViewedFragment_Resume.setRefreshing(fragment,true);
        BeViewedFragment_Resume.getItems(fragment).clear();
        fragment.groupTitles.clear();
        fragment.page = 0;
        BeViewedFragment_Resume.getAdapter(fragment).notifyDataSetChanged();
        BeViewedFragment_Resume.reloadItems(fragment);

        BeViewedFragment_Resume.reloadCounts(fragment);
        BeViewedFragment_Resume.getHandler(fragment).postDelayed(() -> {
            BeViewedFragment_Resume.getSwipeRefreshLayout(fragment).setRefreshing(false);
            Toast.makeText(BeViewedFragment_Resume.getHostContext(fragment), "数据已更新", Toast.LENGTH_SHORT).show();
            BeViewedFragment_Resume.setRefreshing(fragment,false);
        }, 1500);
    }
}
