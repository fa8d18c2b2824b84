/*
 * Handles pull-to-refresh for the interview invitations list. It resets paging to page 0 at the
 * standard page size and marks the activity as busy. After a 1.8 second delay, it clears both the
 * item list and the title list, reloads, stops the spinner, shows an updated toast and clears the
 * busy flag.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.model.AppConstants;

import com.pelnono.teacher.ui.activity.InterviewInvitationActivity;

/**
 * InterviewInvitation 的下拉刷新监听器。
 */
public class InterviewInvitationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final InterviewInvitationActivity activity;

    public InterviewInvitationRefreshListener(InterviewInvitationActivity activity) { this.activity = activity; }

    @Override
    public void onRefresh() {
        InterviewInvitationActivity.setPage(activity, 0);
        InterviewInvitationActivity.setPageSize(activity, AppConstants.PAGE_SIZE);
        InterviewInvitationActivity.setRefreshing(activity, true);
        InterviewInvitationActivity.getHandler(activity).postDelayed(() -> {
            // Both lists are cleared together, so the reload starts from empty and titles stay
            // aligned with items.
            InterviewInvitationActivity.getItems(activity).clear();
            activity.groupTitles.clear();
            InterviewInvitationActivity.reloadInvitations(activity);
            InterviewInvitationActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
            Toast.makeText(InterviewInvitationActivity.getContext(activity), "数据已更新", Toast.LENGTH_SHORT).show();
            InterviewInvitationActivity.setRefreshing(activity, false);
        }, 1800L);
    }
}
