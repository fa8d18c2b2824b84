/*
 * Drives paging for the discover list from the pull-to-refresh layout. Load-more advances the
 * owner fragment's page counter and fetches jobs for the new page, while refresh resets the page
 * to 1, empties the adapter and reloads every section. Both callbacks close the layout's spinner
 * after a fixed one-second delay, not when the load finishes.
 */
package app.ui.listener;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnono.teacher.ui.fragment.Main_Discover_ListFragment;

public class DiscoverRefreshListener implements OnRefreshLoadMoreListener {
    public final Main_Discover_ListFragment owner;

    public DiscoverRefreshListener(Main_Discover_ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before getPage reads it, so the fetch uses the value left by
        // nextPage.
        Main_Discover_ListFragment.nextPage(owner);
        Main_Discover_ListFragment.loadJobsFor(owner, Main_Discover_ListFragment.getPage(owner));
        new Handler().postDelayed(() -> Main_Discover_ListFragment.getRefreshLayout(owner).finishLoadMore(), 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Main_Discover_ListFragment.setPage(owner, 1);
        // Clearing and notifying before reloadSections stops old rows from staying beside the
        // reloaded ones.
        Main_Discover_ListFragment.getAdapter(owner).clearItems();
        Main_Discover_ListFragment.getAdapter(owner).notifyDataSetChanged();
        Main_Discover_ListFragment.reloadSections(owner);
        new Handler().postDelayed(() -> Main_Discover_ListFragment.getRefreshLayout(owner).finishRefresh(), 1000);
    }
}
