/*
 * Drives paging for the job list's pull-to-refresh layout. Load-more advances the fragment's page
 * counter and loads that page. Refresh resets the page to 1 and reloads. Both dismiss their
 * indicator on a fixed timer, 500 ms and 3000 ms, which is not tied to the load itself.
 */
package app.ui.listener;

import android.os.Handler;

import androidx.annotation.NonNull;

import app.util.Logger;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnono.teacher.ui.fragment.JobListFragment;

public class JobListRefreshListener implements OnRefreshLoadMoreListener {
    public final JobListFragment fragment;

    public JobListRefreshListener(JobListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        JobListFragment.incrementPage(fragment);
        JobListFragment.loadOtherJobs(fragment,JobListFragment.getPage(fragment));
        // The no-argument Handler binds to the calling thread's looper, so the delayed finish runs
        // on the same thread that delivered the callback.
        new Handler().postDelayed(() -> {
            //结束刷新
            JobListFragment.getRefreshLayout(fragment).finishLoadMore();
        }, 500);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        JobListFragment.setPage(fragment,1);
        Logger.error("JOB_LIST_FRAGMENT_TAG", "onRefresh...0000000.....");
        JobListFragment.loadJobs(fragment,JobListFragment.getPage(fragment));

        new Handler().postDelayed(() -> {
            //结束刷新
            JobListFragment.getRefreshLayout(fragment).finishRefresh();

        }, 3000);
    }
}
