/*
 * Binds a list of area objects to menu rows for the area picker and tracks one highlighted
 * position. Each row shows the name of a province, city or district item. The selected row gets
 * its own text color, selected state and, when configured, a selected background; other rows get
 * the divider background. Callers set the styling fields before the list is drawn, and
 * setSelectedPosition or setData trigger a redraw.
 */
package app.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.area.model.AreaData.ProvinceItem;
import app.ui.adapter.ViewFinder;

import com.pelnono.teacher.R;

import java.util.List;

/**
 * @Description: 地址弹框list数据绑定adapter
 */

public class AreaMenuAdapter extends BaseAdapter {

    public Context mContext;

    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called; the
     * dialog also passes -1 to clear a city selection.
     */
    public int selectedPosition = -1;
    /**
     * Zero means getView applies no background to any row, so a row keeps whatever the layout or a
     * recycled view already had.
     */
    public int selectedBackgroundRes;
    public int dividerBackgroundRes;
    public boolean showDivider = true;

    /**
     * Holds province, city or district items; a row for any other type is left as inflated or
     * recycled. setData swaps the reference without copying the list.
     */
    public List<Object> items;

    public AreaMenuAdapter(Context context, List<Object> items) {
        this.mContext = context;
        this.items = items;
    }

    /**
     * 设置未选中项的背景
     */
    public void setDividerBackgroundRes(int dividerBackgroundRes) {
        this.dividerBackgroundRes = dividerBackgroundRes;
    }

    /**
     * 设置选中后背景色
     */
    public void setSelectedBackgroundRes(int selectedBackgroundRes) {
        this.selectedBackgroundRes = selectedBackgroundRes;
    }

    /**
     * 设置是否显示分割线
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * 设置选中项
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list; a null list yields null here and a count of
        // zero.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so only a fresh row is inflated. Each branch below resets text,
        // selection, color and divider so that state from a reused row does not show through.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_item, parent, false);
        }
        LinearLayout linearLayout = ViewFinder.findCachedView(convertView, R.id.menu_item_ly);
        TextView textView = ViewFinder.findCachedView(convertView, R.id.menu_item_textview);
        TextView divider = ViewFinder.findCachedView(convertView, R.id.menu_item_divider);

        // The same steps repeat for each of the three item types. For example, with
        // selectedPosition 2, row 2 is marked selected and gets the first text color and the
        // selected background; every other row gets the second color and the divider background.
        if (items.get(position) instanceof ProvinceItem) {
            ProvinceItem provinceItem = (ProvinceItem) items.get(position);
            textView.setText(provinceItem.getName());
            convertView.setSelected(selectedPosition == position);
            textView.setSelected(selectedPosition == position);
            textView.setTextColor(selectedPosition == position ? 0xFF00B4C9 : 0xFF333333);
            // An unset divider background is replaced by the default color resource and stored
            // back in the field, so later rows and later calls reuse it.
            if (dividerBackgroundRes == 0) {
                dividerBackgroundRes = R.color.menudialog_divider_color;
            }
            if (selectedBackgroundRes != 0) {
                linearLayout.setBackgroundResource(selectedPosition == position ? selectedBackgroundRes : dividerBackgroundRes);
            }
            divider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
        }
        if (items.get(position) instanceof ProvinceItem.CityItem) {
            ProvinceItem.CityItem cityItem = (ProvinceItem.CityItem) items.get(position);
            textView.setText(cityItem.getName());
            convertView.setSelected(selectedPosition == position);
            textView.setSelected(selectedPosition == position);
            textView.setTextColor(selectedPosition == position ? 0xFF00B4C9 : 0xFF333333);
            if (dividerBackgroundRes == 0) {
                dividerBackgroundRes = R.color.menudialog_divider_color;
            }
            if (selectedBackgroundRes != 0) {
                linearLayout.setBackgroundResource(selectedPosition == position ? selectedBackgroundRes : dividerBackgroundRes);
            }
            divider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
        }
        if (items.get(position) instanceof ProvinceItem.CityItem.DistrictItem) {
            ProvinceItem.CityItem.DistrictItem districtItem = (ProvinceItem.CityItem.DistrictItem) items.get(position);
            textView.setText(districtItem.getName());
            convertView.setSelected(selectedPosition == position);
            textView.setSelected(selectedPosition == position ? true : false);
            textView.setTextColor(selectedPosition == position ? 0xFF00B4C9 : 0xFF333333);
            if (dividerBackgroundRes == 0) {
                dividerBackgroundRes = R.color.menudialog_divider_color;
            }
            if (selectedBackgroundRes != 0) {
                linearLayout.setBackgroundResource(selectedPosition == position ? selectedBackgroundRes : dividerBackgroundRes);
            }
            divider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Replaces the list and redraws while keeping the current selectedPosition, so callers reset
     * it if the new list should start unselected.
     */
    public void setData(List<Object> list) {
        this.items = list;
        notifyDataSetChanged();
    }
}
