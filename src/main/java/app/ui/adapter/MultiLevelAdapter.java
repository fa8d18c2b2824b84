/*
 * Feeds an ExpandableListView from a list of ranges: each range is a group, and its sub entries
 * are children with checkboxes. Group and child positions index both the ranges list and the
 * static checkedStates table, so the two must keep the same length and order. Checks are read from
 * that table on every bind, and this class itself never sets an entry to true; entries come from
 * outside through the public static field.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnono.library.entity.DuojiModel;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 两级选项列表：组为第一级，子项带复选框。每组一张“子项位置 → 是否选中”的表，
 * 与 MultiSelectAdapter 一样是静态的，新建适配器即重置。
 */
public class MultiLevelAdapter extends BaseExpandableListAdapter {
    private final List<DuojiModel.Range> ranges;
    private final LayoutInflater inflater;
    /**
     * Holds one map per group, keyed by child position, and a missing key reads as unchecked.
     * Because the field is static, it belongs to the most recently constructed adapter, and each
     * new adapter replaces it rather than merging into it.
     */
    public static List<Map<Integer, Boolean>> checkedStates;

    public MultiLevelAdapter(Context context, List<DuojiModel.Range> ranges) {
        this.ranges = ranges;
        this.inflater = LayoutInflater.from(context);
        checkedStates = new ArrayList<>();
        // Example: three ranges give three empty maps, so the checks of group 2 live in
        // checkedStates.get(2).
        for (int i = 0; i < ranges.size(); i++) {
            checkedStates.add(new HashMap<>());
        }
    }

    /**
     * 清除所有选中状态
     */
    public void clear() {
        // The maps are emptied but not removed, which keeps one map per group for getChildView's
        // lookup.
        for (Map<Integer, Boolean> states : checkedStates) {
            states.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return ranges.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<DuojiModel.Range.Sub> subs = ranges.get(groupPosition).getSub();
        // A group whose sub list is null reports no children instead of throwing.
        return subs == null ? 0 : subs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ranges.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ranges.get(groupPosition).getSub().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated layout's root is cast straight to TextView, so item_multi_level_group
            // must have a TextView at its root.
            convertView = inflater.inflate(R.layout.item_multi_level_group, parent, false);
        }
        ((TextView) convertView).setText(ranges.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are reused through the tag. A fresh row looks up its text and checkbox once, and a
        // recycled row takes them from the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_multi_level_child, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.multi_level_child_text);
            holder.checkBox = convertView.findViewById(R.id.multi_level_child_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(ranges.get(groupPosition).getSub().get(childPosition).getName());
        // 复用的行仍显示上一行的勾选，每次都按表重设
        holder.checkBox.setChecked(Boolean.TRUE.equals(checkedStates.get(groupPosition).get(childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ViewHolder {
        public TextView title;
        public CheckBox checkBox;
    }
}
