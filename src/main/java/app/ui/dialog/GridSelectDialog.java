/*
 * Bottom-docked multi-select dialog that shows entities in a grid and reports the chosen ones.
 * Tapping a cell toggles its entity in the caller's selectedList and redraws the grid, which
 * highlights cells whose entity is in that list. On confirm, the keys and string values of the
 * selection are joined with commas into one result entity. That entity and the list go to the
 * listener, then the dialog closes. builder() must run before the setters or show(), since it
 * creates the views and the Dialog. clear() resets the joined text between uses.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class GridSelectDialog {

    public Context context;
    /**
     * Entities shown in the grid; a cell's position indexes this list.
     */
    public List<DataEntity> items;
    /**
     * The caller's own list object: taps add and remove entries in it directly, so the selection
     * stays there after the dialog closes.
     */
    public ArrayList<DataEntity> selectedList;
    public Dialog dialog;
    public GridView gridView;
    public TextView titleView;
    /**
     * Comma-joined keys of the selection, built on confirm. The join appends to the current value,
     * so clear() is what empties it between uses.
     */
    public String keys;
    public String values;
    public DisplayMetrics displayMetrics;
    // 最终返回的元素
    public DataEntity resultEntity;
    public OnSelectedListener listener;

    public GridSelectDialog(Context context, List<DataEntity> items, ArrayList<DataEntity> selectedList) {
        this.context = context;
        this.items = items;
        this.selectedList = selectedList;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    public GridSelectDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.gridview_dialog, null);

        gridView = view.findViewById(R.id.dialog_gridview);
        titleView = view.findViewById(R.id.dialog_title_tv);

        view.findViewById(R.id.determine_btn).setOnClickListener(view1 -> {
            if (listener != null) {
                for (DataEntity dataEntity : selectedList) {
                    // Join example: with keys empty and selected keys A then B, the first pass
                    // gives "A" and the second "A,B"; values are joined the same way.
                    keys = keys.equals("") ? dataEntity.getKey() : String.format("%s,%s", keys, dataEntity.getKey());
                    values = values.equals("") ? dataEntity.getValString() : String.format("%s,%s", values, dataEntity.getValString());
                }
                // The result carries the joined keys and values rather than any single selected
                // entity.
                resultEntity = new DataEntity.WelfareBuilder().key(keys).valstring(values).build();
                listener.onSelected(resultEntity, selectedList);
            }

            if (null != dialog) {
                dialog.dismiss();
            }
        });

        final GridAdapter adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((adapterView, view12, i, l) -> {
            // Toggle: contains and remove use the entity's equals, so a cell tapped twice ends
            // unselected.
            DataEntity entity = items.get(i);
            if (selectedList.contains(entity)) {
                selectedList.remove(entity);
            } else {
                selectedList.add(entity);
            }
            // Redraw so getView re-applies the selected state to each visible cell.
            adapter.notifyDataSetChanged();
        });

        // 取消按钮
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        return this;
    }

    // 清除上次更新数据
    public void clear() {
        keys = "";
        values = "";
        resultEntity = null;
    }

    public GridSelectDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public GridSelectDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void show() {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // The window sits at the bottom centre with height half the screen, e.g. a 1920-pixel-tall
        // screen gives 960.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        lp.width = displayMetrics.widthPixels - 60; // 宽度
        lp.height = (int) (displayMetrics.heightPixels * .5); // 高度
        // This replaces the width computed from the screen above, so the window spans the full
        // width.
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    public void setListener(OnSelectedListener listener) {
        // Only the first non-null listener is kept; later calls are ignored once one is stored.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public interface OnSelectedListener {
        void onSelected(DataEntity resultEntity, ArrayList<DataEntity> selectedList);
    }

    /**
     * Adapter that reads items and selectedList on every call, so each redraw reflects their
     * current contents.
     */
    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            DataEntity entity = items.get(position);
            GridItemHolder holder;
            // A new cell view gets a holder stored as its tag and a recycled one returns it, so
            // the title lookup runs once per view.
            if (null == view) {
                view = LayoutInflater.from(context).inflate(R.layout.item_gridview_dialog, null);
                holder = new GridItemHolder(view);
                view.setTag(holder);
            } else {
                holder = (GridItemHolder) view.getTag();
            }
            // Each cell is labelled with its entity's key.
            holder.itemTitle.setText(entity.getKey());

            // 如果当前元素在选中队列中, 则设置为选中状态
            if (selectedList.contains(entity)) {
                holder.itemTitle.setSelected(true);
            } else {
                holder.itemTitle.setSelected(false);
            }

            return view;
        }

        class GridItemHolder {
            public TextView itemTitle;

            public GridItemHolder(View view) {
                itemTitle = view.findViewById(R.id.item_gridviewdialog_title);
            }

        }

    }

}
