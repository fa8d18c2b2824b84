/*
 * Shows a full-width popup with a single list of DataEntity keys; a tapped row's entity is passed
 * to the listener and the popup closes. The adapter is given the constructor's list once, while
 * the click handler reads dataList through getDataList. setDataList replaces only that field, so
 * after it is called the handler and the displayed rows can refer to different lists. A backdrop
 * tap closes without a result.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.teacher.R;

import java.util.List;

public class SingleListPopup extends PopupWindow{
    public ListView listview;
    public View contentView;
    public Context mContext;
    public List<DataEntity> dataList;
    public SingleListAdapter adapter;
    /**
     * Overwritten with the tapped position on each row tap.
     */
    public int selectedPosition = 0;
    public ItemSelectListener listener;

    public List<DataEntity> getDataList() {
        return dataList;
    }

    @SuppressLint("InflateParams")
    public SingleListPopup(final Context context, final List<DataEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载视图
        contentView = inflater.inflate(R.layout.layout_poup_single_list, null);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        listview = contentView.findViewById(R.id.listview);
        adapter = new SingleListAdapter(mContext);
        // The adapter keeps this list; setDataList does not update it.
        adapter.setItems(dataList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener((parent, view, position, id)-> {
            selectedPosition = position;
            // The list position is used as an index into dataList, which matches the rows only
            // while both hold the same list.
            DataEntity dataEntity = getDataList().get(selectedPosition);
            listener.onItemSelected(dataEntity);
            dismiss();
        });
        View bgView = contentView.findViewById(R.id.bgv);
        bgView.setBackgroundColor(Color.BLACK);
        bgView.setAlpha(0.4f);
        // The dimmed backdrop area of the layout closes the popup without notifying the listener.
        bgView.setOnClickListener((v) -> dismiss());
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable and a background drawable lets the popup close
        // on a touch outside its bounds.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为黑色
        ColorDrawable dw = new ColorDrawable(Color.BLACK);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Only the first listener is kept; later calls are ignored once one is set.
     */
    public void setListener(ItemSelectListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface TextSelectListener {
        void onTextSelected(final String selectedText);
    }

    /**
     * Binds DataEntity items to text rows; the count is 0 while the list is null or empty.
     */
    class SingleListAdapter extends BaseAdapter {
        public Context mContext;
        public List<DataEntity> items;
        public LayoutInflater inflater;

        public List<DataEntity> getItems() {
            return items;
        }

        public void setItems(List<DataEntity> items) {
            this.items = items;
        }

        public SingleListAdapter(Context context) {
            mContext = context;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This assigns the field to its own value, so items stays null until setItems is
            // called.
            this.items = getItems();
        }

        @Override
        public int getCount() {
            return (items != null && items.size() > 0) ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Null is returned for a null or empty list; an out-of-range position fails inside
            // List.get.
            return (items != null && items.size() > 0) ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return (items != null && items.size() > 0) ? position : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses the province row layout, and each row shows the entity's key.
                convertView = inflater.inflate(R.layout.list_item_province_text, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.tv);
            textView.setText(items.get(position).getKey());
            return convertView;
        }
    }

    /**
     * Changes the list the click handler indexes into, not the adapter's rows.
     */
    public void setDataList(List<DataEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * Receives the entity of the tapped row just before the popup closes.
     */
    public interface ItemSelectListener {
        void onItemSelected(DataEntity entity);
    }

}
