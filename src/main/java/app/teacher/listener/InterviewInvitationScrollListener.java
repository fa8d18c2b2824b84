/*
 * Loads the next page of interview invitations when the list is scrolled to its last row. It
 * compares the last visible position with the adapter's item count. While a pull-to-refresh is
 * running, it only refreshes the final row and returns. Otherwise, if the activity's group-header
 * flag is set and no load is in progress, it sets the busy flag, then one second later advances
 * the page and reloads.
 */
package app.teacher.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.activity.InterviewInvitationActivity;

/**
 * InterviewInvitation 的滚动监听器。
 */
public class InterviewInvitationScrollListener extends RecyclerView.OnScrollListener {

    private final InterviewInvitationActivity activity;

    public InterviewInvitationScrollListener(InterviewInvitationActivity activity) { this.activity = activity; }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // For example, with 10 rows in the adapter, a last visible position of 9 means the end has
        // been reached.
        int lastVisibleItemPosition = InterviewInvitationActivity.getLayoutManager(activity).findLastVisibleItemPosition();
        // 获取可见的最后一个item的position，如果可见列表还没加载，则这个值为-1
        if (lastVisibleItemPosition >= 0) {
            // +1是因为这个数组是从零开始，0，1，2,3...
            //如果最后一个item的坐标加一等于整个Adapter的数量（已经滑动到最后项了）
            if (lastVisibleItemPosition + 1 == InterviewInvitationActivity.getAdapter(activity).getItemCount()) {
                // 正在下拉刷新时移除底部加载项
                if (InterviewInvitationActivity.getSwipeRefreshLayout(activity).isRefreshing()) {
                    InterviewInvitationActivity.getAdapter(activity).notifyItemChanged(InterviewInvitationActivity.getAdapter(activity).getItemCount() - 1);
                    return;
                }
                if (InterviewInvitationActivity.isGroupHeaderEnabled(activity) && !InterviewInvitationActivity.isRefreshing(activity)) {
                    // The flag is set before posting, so further scroll events during the
                    // one-second delay do not queue more page loads.
                    InterviewInvitationActivity.setRefreshing(activity, true);
                    InterviewInvitationActivity.getHandler(activity).postDelayed(() -> {
                        InterviewInvitationActivity.nextPage(activity);
                        InterviewInvitationActivity.reloadInvitations(activity);
                        InterviewInvitationActivity.setRefreshing(activity, false);
                    }, 1000);
                }
            }
        }
    }

}
