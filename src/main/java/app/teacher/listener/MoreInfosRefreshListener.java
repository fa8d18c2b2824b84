/*
 * Drives paging for the consulting list in MoreInfosActivity from the refresh layout. Load-more
 * advances the page and reloads, while pull-to-refresh resets the page to 1 and reloads. In both
 * cases the indicator is closed after a fixed one-second delay, not when the request ends.
 */
package app.teacher.listener;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnono.teacher.ui.activity.MoreInfosActivity;

/**
 * 咨询页面-刷新监听回调事件
 */
public class MoreInfosRefreshListener implements OnRefreshLoadMoreListener {
    private final MoreInfosActivity activity;

    public MoreInfosRefreshListener(MoreInfosActivity activity) {
        this.activity = activity;
    }

    // 加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Order matters: the page is advanced before refreshRecommendations reads it.
        MoreInfosActivity.takeNextPage(activity);
        MoreInfosActivity.refreshRecommendations(activity);

        // 延迟1秒关闭加载
        new Handler().postDelayed(() -> MoreInfosActivity.getRefreshLayout(activity).finishLoadMore(), 1000);
    }

    // 刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        MoreInfosActivity.setPage(activity, 1);
        MoreInfosActivity.refreshRecommendations(activity);

        // 延迟1秒关闭刷新
        new Handler().postDelayed(() -> MoreInfosActivity.getRefreshLayout(activity).finishRefresh(), 1000);
    }

}
