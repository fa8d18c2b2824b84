/*
 * Loads further pages of the viewed-resumes list when the last item scrolls into view. While a
 * pull-to-refresh runs, it refreshes the final row instead. Otherwise, if more data exists and no
 * request is pending, it advances the page and loads records after 100 ms.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.ViewResumeRecordFragment;

/**
 * 浏览过的简历记录页面的滚动监听器
 */
public class ViewResumeRecordScrollListener extends RecyclerView
            .OnScrollListener {

    public final ViewResumeRecordFragment fragment;

    public ViewResumeRecordScrollListener(ViewResumeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);

        int lastVis = ViewResumeRecordFragment.getLayoutManager(fragment).findLastVisibleItemPosition();
        // The end is reached when the last visible position plus one equals the item count, for
        // example 19 of 20 items. A -1 from an empty layout fails the first test.
        if (lastVis >= 0 && lastVis + 1 == ViewResumeRecordFragment.getAdapter(fragment).getItemCount()) {
            if (ViewResumeRecordFragment.getSwipeRefreshLayout(fragment).isRefreshing()) {
                ViewResumeRecordFragment.getAdapter(fragment).notifyItemChanged(ViewResumeRecordFragment
                        .getAdapter(fragment).getItemCount() - 1);
                return;
            }
            if (ViewResumeRecordFragment.getHasMore(fragment) && !ViewResumeRecordFragment.isRequesting(fragment)) {
                // The page is advanced immediately, not inside the delayed task. Requesting is set
                // before posting, so scroll events during the delay cannot start another load. It
                // is cleared once loadRecords returns.
                fragment.page++;
                ViewResumeRecordFragment.setRequesting(fragment, true);
                ViewResumeRecordFragment.getHandler(fragment).postDelayed(() -> {
                    ViewResumeRecordFragment.loadRecords(fragment);
                    ViewResumeRecordFragment.setRequesting(fragment, false);
                }, 100);
            }
        }
    }
}
