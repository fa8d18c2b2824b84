/*
 * Pages the viewer list when its last row is visible. During a pull refresh it only redraws the
 * final item. Otherwise, when hasMore is true and the refreshing flag is clear, it increments the
 * page right away, sets the flag and, 100 ms later, calls reloadItems and clears the flag.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.BeViewedFragment_Resume;

public class ResumeScrollListener extends RecyclerView.OnScrollListener {
    private final BeViewedFragment_Resume fragment;
    public ResumeScrollListener(BeViewedFragment_Resume f) { fragment = f; }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisible = BeViewedFragment_Resume.getLayoutManager(fragment)
                .findLastVisibleItemPosition();
        if (lastVisible < 0 || lastVisible + 1 != BeViewedFragment_Resume.getAdapter(fragment).getItemCount()) return;
        if (BeViewedFragment_Resume.getSwipeRefreshLayout(fragment).isRefreshing()) {
            BeViewedFragment_Resume.getAdapter(fragment).notifyItemChanged(BeViewedFragment_Resume.getAdapter(fragment).getItemCount() - 1);
            return;
        }
        // The refreshing flag is shared with ResumeRefreshListener, so a pull refresh in progress
        // also blocks paging here.
        if (!BeViewedFragment_Resume.isHasMore(fragment) || BeViewedFragment_Resume.isRefreshing(fragment)) return;

        // The page advances before the delay, so reloadItems reads the new value. For example,
        // page 0 becomes 1.
        fragment.page++;
        BeViewedFragment_Resume.setRefreshing(fragment, true);
        BeViewedFragment_Resume.getHandler(fragment).postDelayed(() -> {
            BeViewedFragment_Resume.reloadItems(fragment);
            BeViewedFragment_Resume.setRefreshing(fragment, false);
        }, 100);
    }
}
