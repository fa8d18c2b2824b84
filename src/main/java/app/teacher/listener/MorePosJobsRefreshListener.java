/*
 * Drives paging for the recruitment job list in MorePosJobsActivity. Load-more moves to the next
 * page and reloads the jobs, while pull-to-refresh sets the page back to 1 and reloads. Both close
 * their indicator after a fixed 1000 ms delay, whether or not the reload has finished.
 */
package app.teacher.listener;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnono.teacher.ui.activity.MorePosJobsActivity;

/**
 * 招聘页面-刷新监听回调事件
 */
public class MorePosJobsRefreshListener implements OnRefreshLoadMoreListener {
    private final MorePosJobsActivity activity;

    public MorePosJobsRefreshListener(MorePosJobsActivity activity) {
        this.activity = activity;
    }

    // 加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        MorePosJobsActivity.nextPage(activity);//下一页
        MorePosJobsActivity.refreshJobs(activity);//刷新数据

        // 延迟1秒关闭加载
        new Handler().postDelayed(() -> MorePosJobsActivity.getRefreshLayout(activity).finishLoadMore(), 1000);
    }

    // 刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 before refreshJobs makes the reload start from the first page.
        MorePosJobsActivity.setPage(activity, 1);
        MorePosJobsActivity.refreshJobs(activity);

        // 延迟1秒关闭刷新
        new Handler().postDelayed(() -> MorePosJobsActivity.getRefreshLayout(activity).finishRefresh(), 1000);
    }

}
