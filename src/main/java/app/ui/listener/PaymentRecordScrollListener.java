/*
 * Does two things on every scroll of the payment record list. It toggles a back-to-top button
 * based on an estimated scroll distance, and it pages in more records at the end of the list. The
 * button step needs the first visible child view, so the method returns early, before paging, when
 * that view is missing.
 */
package app.ui.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.ui.fragment.PaymentRecordFragment;

public class PaymentRecordScrollListener extends RecyclerView.OnScrollListener {
    private final PaymentRecordFragment fragment;
    public PaymentRecordScrollListener(PaymentRecordFragment f) { fragment = f; }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int first = PaymentRecordFragment.getLayoutManager(fragment)
                .findFirstVisibleItemPosition();
        View firstChild = PaymentRecordFragment.getLayoutManager(fragment).findViewByPosition(first);
        if (firstChild == null) return;
        int firstTop = firstChild.getTop();
        // This estimates the scrolled distance by assuming every row has the first child's height.
        // For example, first = 3, height = 200 and top = -50 give 3 * 200 + 50 = 650.
        int firstItemBottomArea = first * firstChild.getHeight() - firstTop;
        // The button is hidden at or below the scroll offset and also below the threshold. It is
        // shown only when the estimate reaches the threshold.
        if (firstItemBottomArea <= PaymentRecordFragment.getScrollOffset(fragment))
        {
            PaymentRecordFragment.getBackTopButton(fragment).setVisibility(View.GONE);
        } else if (firstItemBottomArea < PaymentRecordFragment.getScrollThreshold(fragment)) {
            PaymentRecordFragment.getBackTopButton(fragment).setVisibility(View.GONE);
        } else {
            PaymentRecordFragment.getBackTopButton(fragment).setVisibility(View.VISIBLE);
        }

        int lastVisible = PaymentRecordFragment.getLayoutManager(fragment)
                .findLastVisibleItemPosition();
        if (lastVisible < 0 || lastVisible + 1 != PaymentRecordFragment.getAdapter(fragment).getItemCount()) return;
        if (PaymentRecordFragment.getSwipeRefreshLayout(fragment).isRefreshing()) {
            PaymentRecordFragment.getAdapter(fragment)
                    .notifyItemChanged(PaymentRecordFragment.getAdapter(fragment).getItemCount() - 1);
            return;
        }
        // The fragment's isRefreshing flag serves as the paging guard here. It is set before the
        // 1000 ms delay and cleared after loadRecords, so only one page request is queued at a
        // time.
        if (!PaymentRecordFragment.getHasMore(fragment) || PaymentRecordFragment.getIsRefreshing(fragment)) return;

        PaymentRecordFragment.setIsRefreshing(fragment, true);
        PaymentRecordFragment.getHandler(fragment).postDelayed(() -> {
            PaymentRecordFragment.incrementPage(fragment);
            // The page is incremented first, so loadRecords receives the new page number. For
            // example, page 2 loads 3.
            PaymentRecordFragment.loadRecords(fragment, PaymentRecordFragment.getPage(fragment));
            PaymentRecordFragment.setIsRefreshing(fragment, false);
        }, 1000);
    }
}
