/*
 * Requests the next page of collected resumes when the final row becomes visible. It does nothing
 * if a refresh is running, paging is off or a load is pending. It increments the fragment's page
 * at once and, after 100 ms, calls loadData and clears the loading flag.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.CollectionResumeFragment;

/********************************************
 * 滚动监听
 ********************************************/
public class CollectionResumeScrollListener extends RecyclerView.OnScrollListener {

    private final CollectionResumeFragment owner;

    public CollectionResumeScrollListener(CollectionResumeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = CollectionResumeFragment.getLayoutManager(owner).findLastVisibleItemPosition();
        int totalItemCount = CollectionResumeFragment.getAdapter(owner).getItemCount();
        // With 15 rows, the check passes when position 14 is the last on screen. The >= 0 test
        // rules out an empty list, where -1 + 1 equals 0.
        if (lastVisibleItem >= 0 && lastVisibleItem + 1 == totalItemCount) {
            boolean isRefreshing = CollectionResumeFragment.getRefreshLayout(owner).isRefreshing();
            if (isRefreshing) {
                CollectionResumeFragment.getAdapter(owner).notifyItemChanged(CollectionResumeFragment.getAdapter(owner).getItemCount() - 1);
                return;
            }
            if (!CollectionResumeFragment.canLoadMore(owner)) {
                return;
            }
            if (CollectionResumeFragment.isLoading(owner)) {
                return;
            }

            /*************************加载更多*************************/
            ++owner.page;
            // The page is already advanced above, before the delay. The flag set here stops scroll
            // events in the next 100 ms from advancing it again.
            CollectionResumeFragment.setLoading(owner, true);
            CollectionResumeFragment.getHandler(owner).postDelayed(() -> {
                CollectionResumeFragment.loadData(owner);
                CollectionResumeFragment.setLoading(owner, false);
            }, 100);
        }
    }

}
