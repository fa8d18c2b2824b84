/*
 * Gives every PaymentAdapter position 8 spans. The case 0 label shares the default branch, so the
 * view type never changes the result.
 */
package app.ui.adapter2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelnono.teacher.ui.adapter.PaymentAdapter;

public class PaymentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final PaymentAdapter adapter;

    public PaymentSpanSizeLookup(PaymentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = adapter.getItemViewType(position);

        switch (viewType) {
            case 0:
            default:
                return 8;
        }
    }

}
