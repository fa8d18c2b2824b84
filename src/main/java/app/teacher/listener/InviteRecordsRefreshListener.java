/*
 * Pull-to-refresh handler for the invite records screen. It resets paging to page 0 with the
 * default size and sets the refreshing flag. After 1800 ms it clears the records and group titles,
 * reloads, stops the spinner, shows a toast and clears the flag.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.model.AppConstants;

import com.pelnono.teacher.ui.activity.InviteRecordsActivity;

public class InviteRecordsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final InviteRecordsActivity activity;

    public InviteRecordsRefreshListener(InviteRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        InviteRecordsActivity.setPage(activity, 0);
        InviteRecordsActivity.setPageSize(activity, AppConstants.PAGE_SIZE);
        InviteRecordsActivity.setRefreshing(activity, true);
        InviteRecordsActivity.getHandler(activity).postDelayed(() -> {
            InviteRecordsActivity.getInviteItems(activity).clear();
            // Group titles are cleared together with the records, so both lists start empty before
            // the reload.
            activity.groupTitles.clear();
            // A screen opened with a tag extra reloads through the tagged query and any other
            // through the plain one, so a refresh keeps the filter the screen was opened with.
            if (activity.getIntent().hasExtra("tag")) {
                InviteRecordsActivity.loadTaggedRecords(activity);
            } else {
                InviteRecordsActivity.loadRecords(activity);
            }
            InviteRecordsActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
            Toast.makeText(InviteRecordsActivity.getEventContext(activity),
                    "数据已更新", Toast.LENGTH_SHORT).show();
            InviteRecordsActivity.setRefreshing(activity, false);
        }, 1800);
    }
}
