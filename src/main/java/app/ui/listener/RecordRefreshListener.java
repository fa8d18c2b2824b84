/*
 * Handles a pull-to-refresh on the resume view record list. It empties the list and its titles,
 * notifies the adapter and reloads from page 0, marking the fragment as requesting. After 1800 ms
 * it stops the spinner, shows a toast and clears the requesting flag. The 1800 ms timer runs
 * regardless of when loadRecords finishes.
 */
package app.ui.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.fragment.ViewResumeRecordFragment;

public class RecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ViewResumeRecordFragment fragment;
    public RecordRefreshListener(ViewResumeRecordFragment f) { fragment = f; }

    @Override
    public void onRefresh() {
        // hasMore is cleared and the list emptied before loadRecords runs with page reset to 0.
        ViewResumeRecordFragment.setHasMore(fragment, false);
        // The adapter is put into its loading-more state before the list is cleared.
        ViewResumeRecordFragment.getAdapter(fragment).setLoadingMore(true);
        ViewResumeRecordFragment.getResumeItems(fragment).clear();
        fragment.groupTitles.clear();
        ViewResumeRecordFragment.getAdapter(fragment).notifyDataSetChanged();
        fragment.page = 0;
        ViewResumeRecordFragment.loadRecords(fragment);
        // requesting is raised only after loadRecords has been called, and it stays set until the
        // delayed task clears it 1800 ms later.
        ViewResumeRecordFragment.setRequesting(fragment, true);
        ViewResumeRecordFragment.getHandler(fragment).postDelayed(() -> {
        ViewResumeRecordFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
        Toast.makeText(ViewResumeRecordFragment.getFragmentContext(fragment), "数据已更新", Toast.LENGTH_SHORT).show();
        ViewResumeRecordFragment.setRequesting(fragment, false);
    }, 1800);}
}
