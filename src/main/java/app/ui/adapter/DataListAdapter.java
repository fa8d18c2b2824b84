/*
 * Renders each DataEntity's key as a centred single-label row for a list dialog. The list is held
 * as given or replaced through setItems. The count, item and id methods all treat a null list as
 * empty, so rows are only requested when items exist. Each row is styled in code with a selector
 * background, a fixed text colour and a size from a dimension resource.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.teacher.R;

import java.util.List;

public class DataListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DataEntity> items;

    private Context context;

    public DataListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getItems() returns the field itself, which is still null here, so this adapter starts
        // empty until setItems is called.
        items = this.getItems();
    }

    public DataListAdapter(Context context, List<DataEntity> items) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    private class ItemViewHolder {
        private TextView label;
    }

    public List<DataEntity> getItems() {
        return items;
    }

    public void setItems(List<DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions; with no list, 0 is returned.
        return items != null ? (long) position : 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        holder = new ItemViewHolder();
        // A new row is inflated on every call; convertView is not reused.
        convertView = inflater.inflate(R.layout.item_single_dialog, parent, false);
        holder.label = convertView.findViewById(R.id.tv_dialog_list_item_val);
        convertView.setTag(holder);

        Drawable commonBg = ContextCompat.getDrawable(context, R.drawable.actionsheet_middle_no_corners_selector);

        holder.label.setBackground(commonBg);

        String key = this.items.get(position).getKey();

        holder.label.setText(key);

        int defaultColor = 0xff037bff;
        holder.label.setTextColor(defaultColor);

        // getDimension returns pixels already scaled for the display, so the size is set in PX
        // units to avoid scaling it a second time.
        float textSize = context.getResources().getDimension(R.dimen.dimen_select_list_item_size);

        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        holder.label.setGravity(Gravity.CENTER);

        return convertView;
    }
}
