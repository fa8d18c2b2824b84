/*
 * Shows a list picker anchored to the bottom of the screen. The constructor captures the screen
 * metrics. builder() inflates the layout and creates the adapter, the title view and the Dialog.
 * setData, setTitle, the cancel setters and show all use those objects, so builder() must run
 * first. Tapping a row passes that entry to the listener and dismisses the dialog. show sizes the
 * window from the screen width and the adapter's item count.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.DataListAdapter;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.teacher.R;

import java.util.List;

public class ListDialog {
    public interface ItemSelectListener {
        void onItemSelected(DataEntity entity);
    }

    public Dialog dialog;
    public DataListAdapter adapter;
    public List<DataEntity> dataList;

    public Context context;
    public TextView mTitle;
    public DisplayMetrics metrics;

    public ItemSelectListener listener;

    public ListDialog(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        // Metrics are read only once, here, so show sizes the window from the display as it was at
        // construction.
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    public List<DataEntity> getDataList() {
        return dataList;
    }

    public void setListener(ItemSelectListener l) {
        // Only the first listener is kept; later calls are ignored while one is set.
        if (listener == null)
            listener = l;
    }

    public ListDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_selector_dialog, null);

        view.setMinimumWidth(metrics.widthPixels);

        mTitle = view.findViewById(R.id.tvTitle);
        mTitle.setText("");

        ListView dialog_single_lv = view.findViewById(R.id.dialog_single_lv);
        // dataList is normally null here, because setData needs the adapter created on this line;
        // setData supplies the items afterward.
        adapter = new DataListAdapter(context, dataList);

        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog_single_lv.setAdapter(adapter);
        dialog_single_lv.setOnItemClickListener((parent, itemView, position, id) -> {
            if (listener != null) {
                // position indexes dataList, the same list setData gave the adapter, so each row
                // matches its entry.
                listener.onItemSelected(dataList.get(position));
            }
            dialog.dismiss();
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        return this;
    }

    public void setData(List<DataEntity> datas) {
        this.dataList = datas;
        adapter.setItems(datas);
        adapter.notifyDataSetChanged();
    }

    public ListDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ListDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ListDialog setTitle(String title) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        return this;
    }

    public void show() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Leaves 60 pixels of horizontal margin, 30 on each side once the gravity centers the
        // window.
        lp.width = metrics.widthPixels - 60;
        // Height grows with the item count, capped at four. On a 2000-pixel-tall screen, 4 or more
        // items give 820, 3 give 700, 2 give 580 and 1 gives 440. An empty list wraps its content.
        if (adapter.getCount() >= 4) {
            lp.height = (int) (metrics.heightPixels * 0.41);
        } else if (adapter.getCount() >= 3) {
            lp.height = (int) (metrics.heightPixels * 0.35);
        } else if (adapter.getCount() >= 2) {
            lp.height = (int) (metrics.heightPixels * 0.29);
        } else if (adapter.getCount() >= 1) {
            lp.height = (int) (metrics.heightPixels * 0.22);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(lp);
        dialog.show();
    }

}
