/*
 * On swipe-to-refresh, resets the offline list's paging to page 0 and marks it loading. After 1800
 * ms on the fragment's handler it loads the jobs, hides the spinner, shows a toast that the data
 * was updated and clears the loading flag.
 */
package app.ui.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.fragment.JobOfflineFragment;

public class JobOfflineRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    public final JobOfflineFragment fragment;

    public JobOfflineRefreshListener(JobOfflineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        JobOfflineFragment.setPage(fragment, 0);
        // While this flag is set, the scroll listener starts no page load during the delay.
        JobOfflineFragment.setLoading(fragment, true);

        JobOfflineFragment.getHandler(fragment).postDelayed(() -> {
            JobOfflineFragment.loadJobs(fragment);
            JobOfflineFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);

            Toast.makeText(JobOfflineFragment.getFragmentContext(fragment), "数据已更新", Toast.LENGTH_SHORT).show();
            JobOfflineFragment.setLoading(fragment, false);
        }, 1800);
    }
}
