package app.picker;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span sizes for the filter grid. The 4 returned for full rows must equal the span count of 4 set
 * on its GridLayoutManager.
 */
public class FilterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final FilterGridPopup popup;

    public FilterSpanSizeLookup(FilterGridPopup popup) {
        this.popup = popup;
    }

    @Override
    public int getSpanSize(int position) {
        // view type 0 is a single grid cell, any other type spans the whole row
        return FilterGridPopup.getAdapter(popup).getItemViewType(position) == 0 ? 1 : 4;
    }

}
