package app.picker;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Full rows return 4, so the grid using this lookup needs a span count of 4.
 */
public class ListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final FilterGridPopup popup;

    public ListSpanSizeLookup(FilterGridPopup popup) {
        this.popup = popup;
    }

    @Override
    public int getSpanSize(int position) {
        // view type 0 is a single grid cell, any other type spans the whole row
        return FilterGridPopup.getAdapter(popup).getItemViewType(position) == 0 ? 1 : 4;
    }

}
