/*
 * Shows a full-width popup with a four-column grid of choosable filter items and returns the
 * chosen ones as a map. A ChoiceGridAdapter holds the items and the choices, and a
 * FilterSpanSizeLookup gives view-type 0 items one column and other items the full row. Cancel
 * clears the choices and leaves the popup open. OK reads the chosen item in groups 1 to 4 and
 * passes their ids and names to the listener before closing.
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
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.library.adapter.ChoiceGridAdapter;
import com.pelnono.library.entity.GridItemBean;
import com.pelnono.teacher.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterGridPopup extends PopupWindow {
    public View view;
    public Context mContext;
    public RecyclerView recyclerView;
    public ResultListener listener;
    public List<GridItemBean> items;

    public List<GridItemBean> getItems() {
        return items;
    }

    public void setItems(List<GridItemBean> items) {
        this.items = items;
    }

    public ChoiceGridAdapter mAdapter;

    @SuppressLint("InflateParams")
    public FilterGridPopup(final Context context, final List<GridItemBean> dataList) {

        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载视图
        view = inflater.inflate(R.layout.layout_poup_filter_more, null);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // The dimmed backdrop area of the layout closes the popup without producing a result.
        View bgView = view.findViewById(R.id.bgv);
        bgView.setBackgroundColor(Color.BLACK);
        bgView.setAlpha(0.4f);
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = view.findViewById(R.id.recycler_grid);
        mAdapter = new ChoiceGridAdapter();
        mAdapter.setItems(dataList);
        // The span count of 4 must match the full-row span of 4 returned by FilterSpanSizeLookup,
        // or header rows would not fill a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        // The lookup reaches the adapter through the static getAdapter accessor, so it must be set
        // after mAdapter exists, which it is here.
        gridLayoutManager.setSpanSizeLookup(new FilterSpanSizeLookup(this));

        // Only clears the choices in the adapter; the popup stays open so the user can choose
        // again.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (mAdapter != null) {
                mAdapter.clearChoices();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // Groups 1 to 4 map to the keys sal, exp, edu and sex in that order.
            GridItemBean sal = mAdapter.findChosenInGroup(1);
            GridItemBean exp = mAdapter.findChosenInGroup(2);
            GridItemBean edu = mAdapter.findChosenInGroup(3);
            GridItemBean sex = mAdapter.findChosenInGroup(4);
            // Only chosen groups add keys; example: with only group 2 chosen the map holds just
            // "exp" and "exp_name", and with nothing chosen it is empty.
            Map<String, Object> params = new HashMap<>();
            if (sal != null) {
                params.put("sal", sal.getId());
                params.put("sal_name", sal.getName());
            }
            if (exp != null) {
                params.put("exp", exp.getId());
                params.put("exp_name", exp.getName());
            }
            if (edu != null) {
                params.put("edu", edu.getId());
                params.put("edu_name", edu.getName());
            }
            if (sex != null) {
                params.put("sex", sex.getId());
                params.put("sex_name", sex.getName());
            }
            // Without a listener, OK does nothing and the popup stays open.
            if (listener != null) {
                listener.onResult(params);
                dismiss();
            }
        });

        int w = context.getResources().getDisplayMetrics().widthPixels;
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        if (dm.heightPixels <= 1920) {
            // Example: a 1920-pixel-high screen gives a height of 1536; taller screens use wrap
            // content.
            this.setHeight((int) (dm.heightPixels * 0.8));
        } else {
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Static accessor that the span-size lookup uses to read item view types.
     */
    public static ChoiceGridAdapter getAdapter(FilterGridPopup popup) {
        return popup.mAdapter;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * 设置窗口的相关属性
     */
    public void setWindowAlpha(AppCompatActivity activity, float alpha) {

        // Sets the window alpha and the dim amount to the same value.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        layoutParams.dimAmount = alpha;

        // Only exactly 1.0 clears the dim flag; any other value, such as 0.5, adds it so the
        // window behind is dimmed.
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // The changed attributes take effect only once they are written back to the window.
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Only the first listener is kept; later calls are ignored once one is set.
     */
    public void setListener(ResultListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public interface TextSelectListener {
        void onTextSelected(final String selectedText);
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Receives the map of chosen filter ids and names built when OK is pressed.
     */
    public interface ResultListener {
        void onResult(Map<String, Object> params);
    }

}
