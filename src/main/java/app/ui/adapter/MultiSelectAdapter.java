/*
 * Adapter for a checkbox list of DuojiModel.Range.Sub names whose check states live in a map keyed
 * by position. The constructor and clear set every position to false. getView reads the map to set
 * each row's checkbox and reuses rows through a ViewHolder. The map is static, so it is shared by
 * all instances, and each new adapter replaces it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnono.library.entity.DuojiModel;
import com.pelnono.teacher.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此 Adapter 的功能 为 设置是否被选择
 */
public class MultiSelectAdapter extends BaseAdapter {
    private List<DuojiModel.Range.Sub> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Keys run from 0 to the list size at construction.
     */
    static public Map<Integer, Boolean> checkedStates; // 1. 记住每个 ListView items的状态; 2.能够改变每个 items的状态


    public MultiSelectAdapter(Context context, List<DuojiModel.Range.Sub> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        checkedStates = new HashMap<Integer, Boolean>();

        for (int i = 0; i < list.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    public void clear() {
        for (int i = 0; i < list.size(); i++) {
            checkedStates.put(i, false);
        }
        // Redraws so every checkbox shows unchecked.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; the constructor already calls size() on it.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_selector_list_layout, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.child_text);
            holder.checkBox = convertView.findViewById(R.id.my_CheckBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getName());
        // Each position needs an entry, since unboxing a missing value throws
        // NullPointerException, and entries exist only for the positions filled by the
        // constructor.
        holder.checkBox.setChecked(checkedStates.get(position));
        return convertView;
    }

    public class ViewHolder {
        public TextView title;
        public CheckBox checkBox;
    }
}
