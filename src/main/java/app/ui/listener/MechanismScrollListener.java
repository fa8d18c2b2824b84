/*
 * Loads the next page of the mechanism list when the user scrolls to its final row. During a pull
 * refresh it only redraws that last item. Otherwise, if more data exists and no load is running,
 * it sets the loading flag and, after 1000 ms, increments the page, requests data and clears the
 * flag.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.BeViewedFragment_Mechanism;

public class MechanismScrollListener extends RecyclerView.OnScrollListener {
    private final BeViewedFragment_Mechanism fragment;
    public MechanismScrollListener(BeViewedFragment_Mechanism f) { fragment = f; }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisible = BeViewedFragment_Mechanism.layoutManagerOf(fragment)
                .findLastVisibleItemPosition();
        // Loading continues only when the last visible position is the adapter's final index. With
        // 20 items, position 19 gives 19 + 1 == 20 and proceeds, while an empty layout gives -1
        // and returns.
        if (lastVisible < 0 || lastVisible + 1 != BeViewedFragment_Mechanism.adapterOf(fragment).getItemCount()) return;
        if (BeViewedFragment_Mechanism.swipeRefreshLayoutOf(fragment).isRefreshing()) {
            BeViewedFragment_Mechanism.adapterOf(fragment)
                    .notifyItemChanged(BeViewedFragment_Mechanism.adapterOf(fragment).getItemCount() - 1);
            return;
        }
        if (!BeViewedFragment_Mechanism.hasMoreOf(fragment)
                || BeViewedFragment_Mechanism.loadingOf(fragment)) return;

        // The flag is set before the delay so that further scroll events during the 1000 ms return
        // early instead of queueing more loads.
        BeViewedFragment_Mechanism.setLoading(fragment, true);
        BeViewedFragment_Mechanism.handlerOf(fragment).postDelayed(() -> {
            BeViewedFragment_Mechanism.incrementPage(fragment);
            BeViewedFragment_Mechanism.requestData(fragment);
            BeViewedFragment_Mechanism.setLoading(fragment, false);
        }, 1000);
    }

}
