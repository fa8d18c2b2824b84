/*
 * Pages the applied-resumes list as it scrolls. On each scroll it checks whether the last adapter
 * item is visible. If the activity is not already loading and has more data, it schedules the next
 * page one second later. The loading flags live on the activity and are read and written through
 * its static accessors.
 */
package app.teacher.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.activity.ApplyResumesActivity;

public class ApplyResumesScrollListener extends RecyclerView.OnScrollListener {

    public final ApplyResumesActivity activity;

    public ApplyResumesScrollListener(ApplyResumesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItemPosition = activity.layoutManager.findLastVisibleItemPosition();
        // With 20 items, last visible position 19 gives 19 + 1 == 20 and loads more. The >= 0 test
        // keeps an empty list from triggering: there no item is visible (-1), and -1 + 1 would
        // equal the count of 0.
        if (lastVisibleItemPosition >= 0 && lastVisibleItemPosition + 1 == ApplyResumesActivity.adapterOf(activity).getItemCount()) {
            //可以加载更多数据
            if (ApplyResumesActivity.swipeRefreshLayoutOf(activity).isRefreshing()) {
                //在加载数据时，不加载更多数据
                ApplyResumesActivity.adapterOf(activity).notifyItemChanged(ApplyResumesActivity.adapterOf(activity).getItemCount() - 1);
                return;
            }
            if (!ApplyResumesActivity.hasMoreDataOf(activity)) {
                return;
            }
            if (ApplyResumesActivity.isRefreshingOf(activity)) {
                return;
            }

            // Set now so scroll events during the one-second wait stop at the check above; it is
            // cleared right after requestResumes is called.
            ApplyResumesActivity.setRefreshingState(activity, true);

            ApplyResumesActivity.handlerOf(activity).postDelayed(() -> {
                ApplyResumesActivity.incrementPage(activity);
                ApplyResumesActivity.requestResumes(activity);
                ApplyResumesActivity.setRefreshingState(activity, false);
            }, 1000);
        }
    }
}
