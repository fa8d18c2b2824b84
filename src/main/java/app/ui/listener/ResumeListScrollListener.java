/*
 * Controls the resume grid's back-to-top view and paging. The first visible child's position,
 * height and top give an estimated scroll distance, which decides the button's visibility. When
 * the last item is visible and no pull refresh or request is active, it marks the fragment as
 * requesting and, 1000 ms later, loads the page that nextPage returns.
 */
package app.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.ResumeListFragment;

public class ResumeListScrollListener extends RecyclerView.OnScrollListener {

    private final ResumeListFragment fragment;
    public ResumeListScrollListener(ResumeListFragment f) { fragment = f; }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int first = ResumeListFragment.getGridLayoutManager(fragment)
                .findFirstVisibleItemPosition();
        View firstChild = ResumeListFragment.getGridLayoutManager(fragment).findViewByPosition(first);
        if (firstChild == null) return;
        int firstTop = firstChild.getTop();
        // The distance assumes equal child heights, and in a grid, first counts items rather than
        // rows. For example, first = 4, height = 300 and top = -20 give 1220.
        int firstItemBottomArea = first * firstChild.getHeight() - firstTop;
        // The view is hidden at or below the scroll distance and also below the threshold. It
        // becomes visible only when the estimate reaches the threshold.
        if (firstItemBottomArea <= ResumeListFragment.getScrollDistance(fragment)) {
            ResumeListFragment.getBackTopView(fragment).setVisibility(View.GONE);
        }
        else if (firstItemBottomArea < ResumeListFragment.getScrollThreshold(fragment)) {
            ResumeListFragment.getBackTopView(fragment).setVisibility(View.GONE);
        }
        else {
            ResumeListFragment.getBackTopView(fragment).setVisibility(View.VISIBLE);
        }

        int lastVisible = ResumeListFragment.getGridLayoutManager(fragment)
                .findLastVisibleItemPosition();
        // Paging starts only when the final adapter index is visible. With 12 items, that means
        // last visible position 11.
        if (lastVisible < 0 || lastVisible + 1 != ResumeListFragment.getAdapter(fragment).getItemCount()) return;
        if (ResumeListFragment.getSwipeRefreshLayout(fragment).isRefreshing()) {
            ResumeListFragment.getAdapter(fragment).notifyItemChanged(ResumeListFragment.getAdapter(fragment).getItemCount() - 1);
            return;
        }
        if (!ResumeListFragment.getHasMore(fragment) || ResumeListFragment.isRequesting(fragment)) return;

        ResumeListFragment.setRequesting(fragment, true);
        ResumeListFragment.getHandler(fragment).postDelayed(() -> {
            // nextPage runs inside the delayed task, and its return value is the page passed to
            // loadResumes.
            ResumeListFragment.loadResumes(fragment, ResumeListFragment.nextPage(fragment));
            ResumeListFragment.setRequesting(fragment, false);
        }, 1000);
    }
}
