/*
 * Gives grid span sizes for PackageListAdapter rows: view type 1 takes 3 spans and every other
 * type takes 9. Example: three type-1 items together take 9 spans.
 */
package app.ui.adapter2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelnono.teacher.ui.adapter.PackageListAdapter;

public class PackageListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final PackageListAdapter adapter;

    public PackageListSpanSizeLookup(PackageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = adapter.getItemViewType(position);

        switch (viewType) {
            default:
                return 9;
            case 1:
                return 3;
        }
    }

}
