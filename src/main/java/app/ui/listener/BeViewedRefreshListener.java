/*
 * Resets a mechanism-side list to its first page when the user pulls to refresh, then hides the
 * spinner after a fixed delay. The listener holds no state of its own and works through the
 * fragment's static accessors. Its scroll listener, adapter, entity list, page counter and handler
 * must therefore already exist before a refresh can fire.
 */
package app.ui.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.fragment.BeViewedFragment_Mechanism;

public class BeViewedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final BeViewedFragment_Mechanism mechanismFragment;

    public BeViewedRefreshListener(BeViewedFragment_Mechanism mechanismFragment) {
        this.mechanismFragment = mechanismFragment;
    }

    @Override
    public void onRefresh() {
        // Detaching the load-more scroll listener and setting hasMore to false keeps a scroll
        // during the reset from requesting a further page while the list is being emptied.
        BeViewedFragment_Mechanism.recyclerViewOf(mechanismFragment).removeOnScrollListener(BeViewedFragment_Mechanism.scrollListenerOf(mechanismFragment));
        BeViewedFragment_Mechanism.setHasMore(mechanismFragment, false);
        BeViewedFragment_Mechanism.adapterOf(mechanismFragment).setLoading(true);
        BeViewedFragment_Mechanism.setLoading(mechanismFragment, true);
        // Entities and group titles are cleared together and the page goes back to 0, so
        // requestData fetches page 0 into an empty list.
        BeViewedFragment_Mechanism.entitiesOf(mechanismFragment).clear();
        mechanismFragment.groupTitles.clear();
        BeViewedFragment_Mechanism.setPage(mechanismFragment, 0);
        BeViewedFragment_Mechanism.adapterOf(mechanismFragment).notifyDataSetChanged();
        BeViewedFragment_Mechanism.requestData(mechanismFragment);
        // The spinner stops and the loading flag clears after 1500 ms, whether or not requestData
        // has finished by then.
        BeViewedFragment_Mechanism.handlerOf(mechanismFragment).postDelayed(() -> {
            BeViewedFragment_Mechanism.swipeRefreshLayoutOf(mechanismFragment).setRefreshing(false);
            Toast.makeText(BeViewedFragment_Mechanism.contextOf(mechanismFragment), "数据已更新", Toast.LENGTH_SHORT).show();
            BeViewedFragment_Mechanism.setLoading(mechanismFragment, false);
        }, 1500);
    }
}
