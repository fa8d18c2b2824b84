/*
 * Maps RecycleViewAdapter view types to grid span sizes. Types 0, 2, 7, 8, 9, 31 and 999 take 8
 * spans, type 3 and any unlisted type take 4, and types 1 and 4 take 2. Example: four type-1 items
 * together take 8 spans.
 */
package app.ui.adapter2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

public class RecycleViewSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final RecycleViewAdapter adapter;

    public RecycleViewSpanSizeLookup(RecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = adapter.getItemViewType(position);

        switch (viewType) {
            case 0:
            case 2:
            case 7:
            case 8:
            case 9:
            case 31:
            case 999:
                return 8;
            case 3:
                return 4;
            case 1:
            case 4:
                return 2;
            default:
                return 4;
        }

    }

}
