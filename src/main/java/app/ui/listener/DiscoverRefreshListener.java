package app.ui.listener;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnono.teacher.ui.fragment.Main_Discover_1_Fragment;

/**
 * Pull to refresh restarts at page 1. Load more advances the page and fetches it.
 */
public class DiscoverRefreshListener implements OnRefreshLoadMoreListener {
    public final Main_Discover_1_Fragment owner;

    public DiscoverRefreshListener(Main_Discover_1_Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the fetch, so the request uses the new page number.
        Main_Discover_1_Fragment.nextPage(owner);
        Main_Discover_1_Fragment.loadJobsFor(owner, Main_Discover_1_Fragment.getPage(owner));
        // The footer closes after a fixed 1000 ms, whether or not the load has finished.
        new Handler().postDelayed(() -> Main_Discover_1_Fragment.getRefreshLayout(owner).finishLoadMore(), 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Main_Discover_1_Fragment.setPage(owner, 1);
        // Old rows are cleared and the adapter notified before reloading, so the first page does
        // not mix with stale items.
        Main_Discover_1_Fragment.getAdapter(owner).clearItems();
        Main_Discover_1_Fragment.getAdapter(owner).notifyDataSetChanged();
        Main_Discover_1_Fragment.reloadSections(owner);
        new Handler().postDelayed(() -> Main_Discover_1_Fragment.getRefreshLayout(owner).finishRefresh(), 1000);
    }
}
