package app.ui.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.fragment.BeViewedFragment_Mechanism;

/**
 * Pull-to-refresh clears the list and reloads from page 0.
 */
public class BeViewedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final BeViewedFragment_Mechanism mechanismFragment;

    public BeViewedRefreshListener(BeViewedFragment_Mechanism mechanismFragment) {
        this.mechanismFragment = mechanismFragment;
    }

    @Override
    public void onRefresh() {
        // The scroll listener is removed and hasMore set to false, so load-more cannot fire during
        // the reset.
        BeViewedFragment_Mechanism.getRecyclerView(mechanismFragment).removeOnScrollListener(BeViewedFragment_Mechanism.getScrollListener(mechanismFragment));
        BeViewedFragment_Mechanism.setHasMore(mechanismFragment, false);
        BeViewedFragment_Mechanism.getAdapter(mechanismFragment).setLoading(true);
        BeViewedFragment_Mechanism.setLoading(mechanismFragment, true);
        BeViewedFragment_Mechanism.getEntities(mechanismFragment).clear();
        BeViewedFragment_Mechanism.setPage(mechanismFragment, 0);
        BeViewedFragment_Mechanism.getAdapter(mechanismFragment).notifyDataSetChanged();
        BeViewedFragment_Mechanism.reloadData(mechanismFragment);
        // The spinner stops after a fixed 1500 ms, not when reloadData finishes. The loading flag
        // is cleared at the same time.
        BeViewedFragment_Mechanism.getHandler(mechanismFragment).postDelayed(() -> {
            BeViewedFragment_Mechanism.getSwipeRefreshLayout(mechanismFragment).setRefreshing(false);
            Toast.makeText(BeViewedFragment_Mechanism.getAppContext(mechanismFragment), "数据已更新", Toast.LENGTH_SHORT).show();
            BeViewedFragment_Mechanism.setLoading(mechanismFragment, false);
        }, 1500);
    }
}
