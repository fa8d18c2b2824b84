/*
 * Loads the next page of the recruiting job list when its last item scrolls into view. It reads
 * the fragment's paging state and shares the loading flag with the refresh listener, so a scroll
 * load and a refresh don't start together.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.JobRecruitingFragment;

public class JobRecruitingScrollListener extends RecyclerView.OnScrollListener {
    public final JobRecruitingFragment fragment;

    public JobRecruitingScrollListener(JobRecruitingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // With 12 items only position 11 matches; the value -1, returned when nothing is visible,
        // is excluded.
        if (lastVisibleItemPosition >= 0 && lastVisibleItemPosition + 1 == JobRecruitingFragment.getAdapter(fragment).getItemCount()) {
            if (JobRecruitingFragment.getSwipeRefreshLayout(fragment).isRefreshing()) {
                JobRecruitingFragment.getAdapter(fragment).notifyItemChanged(JobRecruitingFragment.getAdapter(fragment).getItemCount() - 1);
                return;
            }
            if (JobRecruitingFragment.hasMore(fragment) && !JobRecruitingFragment.isLoading(fragment)) {
                // The flag is set before the 1000 ms delay so scroll events during the wait start
                // no second load; the page advances only when the delayed task runs.
                JobRecruitingFragment.setLoading(fragment, true);
                JobRecruitingFragment.getHandler(fragment).postDelayed(() -> {
                    JobRecruitingFragment.incrementPage(fragment);
                    JobRecruitingFragment.loadJobs(fragment);
                    JobRecruitingFragment.setLoading(fragment, false);
                }, 1000);
            }
        }
    }
}
