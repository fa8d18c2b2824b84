/*
 * Loads the next page of invite records when the list is scrolled to its last row. The activity's
 * hasMoreData and refreshing flags gate each request. The page is increased before loading, and
 * the load starts after a one-second delay posted on the activity's handler. The intent's tag
 * extra decides which loader runs.
 */
package app.teacher.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.activity.InviteRecordsActivity;

/**
 * 邀面记录滚动监听器
 */
public class InviteRecordsScrollListener extends RecyclerView.OnScrollListener {
    private final InviteRecordsActivity activity;
    
    public InviteRecordsScrollListener(InviteRecordsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        
        int lastItemPosition = InviteRecordsActivity.getLayoutManager(activity).findLastVisibleItemPosition();
        // With 15 rows in the adapter, a last visible position of 14 meets 14 + 1 == 15 and starts
        // paging. A position of -1 never does.
        if (lastItemPosition >= 0 && lastItemPosition + 1 == InviteRecordsActivity.getAdapter(activity).getItemCount()) {
            // During pull-to-refresh only the last row is redrawn, and no extra page is requested.
            if (InviteRecordsActivity.getSwipeRefreshLayout(activity).isRefreshing()) {
                InviteRecordsActivity.getAdapter(activity).notifyItemChanged(InviteRecordsActivity.getAdapter(activity).getItemCount() - 1);
                return;
            }
            
            // The refreshing flag is set before the delayed post, so further scroll callbacks in
            // that second skip this block. It is cleared right after the loader call returns.
            if (InviteRecordsActivity.hasMoreData(activity) && !InviteRecordsActivity.isRefreshing(activity)) {
                InviteRecordsActivity.setRefreshing(activity, true);
                InviteRecordsActivity.getHandler(activity).postDelayed(() -> {
                    InviteRecordsActivity.increasePage(activity);
                    // When the screen was opened with a tag extra, the tagged loader fetches the
                    // next page. Otherwise the plain record loader does.
                    if (activity.getIntent().hasExtra("tag")) {
                        InviteRecordsActivity.loadTaggedRecords(activity);
                    } else {
                        InviteRecordsActivity.loadRecords(activity);
                    }
                    InviteRecordsActivity.setRefreshing(activity, false);
                }, 1000);
            }
        }
    }
}
