/*
 * On swipe-to-refresh, resets the recruiting list to page 0 and marks it loading. After 1800 ms on
 * the fragment's handler it reloads the jobs, stops the spinner, shows a toast that the data was
 * updated and clears the loading flag.
 */
package app.ui.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.fragment.JobRecruitingFragment;

public class JobRecruitingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final JobRecruitingFragment fragment;

    public JobRecruitingRefreshListener(JobRecruitingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        JobRecruitingFragment.setPage(fragment, 0);
        // While this flag is set, the scroll listener starts no page load.
        JobRecruitingFragment.setLoading(fragment, true);

        JobRecruitingFragment.getHandler(fragment).postDelayed(() -> {
            JobRecruitingFragment.loadJobs(fragment);
            JobRecruitingFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);

            Toast.makeText(JobRecruitingFragment.getFragmentContext(fragment), "数据已更新", Toast.LENGTH_SHORT).show();
            JobRecruitingFragment.setLoading(fragment, false);
        }, 1800);
    }
}
