/*
 * Scroll listener for the job fragment's list that does two things on each scroll. It estimates
 * how far the list has scrolled in order to toggle the back-to-top button. When the last adapter
 * item is visible, it also schedules loading the next page. Paging relies on the fragment's
 * loading flag, page counter and handler, so while one delayed load is pending no other is queued.
 */
package app.ui.fragment.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.AppConfig;

import com.pelnono.teacher.ui.fragment.nus.JobFragment;

public class JobScrollListener extends RecyclerView.OnScrollListener {
    public final JobFragment jobFragment;

    public JobScrollListener(JobFragment fragment) {
        this.jobFragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstPosition = JobFragment.getLayoutManager(jobFragment).findFirstVisibleItemPosition();
        View firstVisibleView = JobFragment.getLayoutManager(jobFragment).findViewByPosition(firstPosition);
        // Without a view for the first position there is nothing to measure, so both the button
        // update and the paging check are skipped.
        if (firstVisibleView == null) {
            return;
        }
        int top = firstVisibleView.getTop();
        int itemHeight = firstVisibleView.getHeight();
        // Estimates the pixels scrolled by assuming every item has the first visible item's
        // height; for example, position 3, height 200 and top -50 give 3*200+50 = 650.
        int scrollHeight = (firstPosition * itemHeight) - top;

        // 滚动距离
        if (scrollHeight <= JobFragment.getScrollDistance(jobFragment)) {
            // 隐藏返回顶部
            JobFragment.getBackTopButton(jobFragment).setVisibility(View.GONE);
        } else if (scrollHeight < JobFragment.getScrollThreshold(jobFragment)) {
            // 隐藏返回顶部
            JobFragment.getBackTopButton(jobFragment).setVisibility(View.GONE);
        } else {
            // 显示返回顶部
            JobFragment.getBackTopButton(jobFragment).setVisibility(View.VISIBLE);
        }

        // 加载下一页数据
        int lastVisibleItemPosition = JobFragment.getLayoutManager(jobFragment).findLastVisibleItemPosition();
        // The end counts as reached when the last visible position plus one equals the adapter's
        // item count; -1 means nothing is visible.
        if (lastVisibleItemPosition >= 0 && (lastVisibleItemPosition + 1) == JobFragment.getAdapter(jobFragment).getItemCount()) {
            // 分页加载数据
            if (JobFragment.getSwipeRefreshLayout(jobFragment).isRefreshing()) {
                // During a pull-to-refresh no page is loaded; only the last item is redrawn.
                JobFragment.getAdapter(jobFragment).notifyItemChanged(JobFragment.getAdapter(jobFragment).getItemCount() - 1);
                return;
            }

            if (JobFragment.hasMore(jobFragment)) {
                if (!JobFragment.isLoading(jobFragment)) {
                    // The flag is set before posting, so scroll events during the one-second delay
                    // do not queue another load; it is cleared inside the runnable right after
                    // loadJobs is called.
                    JobFragment.setLoading(jobFragment, true);
                    JobFragment.getHandler(jobFragment).postDelayed(() -> {
                        // The page counter advances before getPage reads it, so the request asks
                        // for the following page with AppConfig.pageSize items.
                        JobFragment.nextPage(jobFragment);
                        JobFragment.loadJobs(jobFragment, JobFragment.getPage(jobFragment), AppConfig.pageSize);
                        JobFragment.setLoading(jobFragment, false);
                    }, 1000L);
                }
            }
        }

    }

}
