/*
 * Resets the saved-institutions list on pull-to-refresh. Paging returns to page 0 with a size of
 * 10 and loading is marked. After 1800 ms the data list and the group titles are cleared, data is
 * reloaded, the spinner stops, a toast confirms the update and loading is cleared.
 */
package app.ui.listener;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.teacher.ui.fragment.CollectionMechanismFragment;

/**
 * 收藏机构页面下拉刷新的事件监听器
 */
public class CollectionMechanismRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CollectionMechanismFragment fragment;

    public CollectionMechanismRefreshListener(CollectionMechanismFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CollectionMechanismFragment.setPage(fragment, 0);
        CollectionMechanismFragment.setPageSize(fragment, 10);
        CollectionMechanismFragment.setLoading(fragment, true);
        // Clearing happens inside the delayed task, so the old rows stay on screen during the 1800
        // ms wait.
        CollectionMechanismFragment.getHandler(fragment).postDelayed(() -> {
            CollectionMechanismFragment.getDataList(fragment).clear();
            fragment.groupTitles.clear();
            CollectionMechanismFragment.loadData(fragment);
            CollectionMechanismFragment.getRefreshLayout(fragment).setRefreshing(false);
            Toast.makeText(CollectionMechanismFragment.getHostContext(fragment), "数据已更新",
                    Toast.LENGTH_SHORT).show();
            CollectionMechanismFragment.setLoading(fragment, false);
        }, 1800);
    }
}
