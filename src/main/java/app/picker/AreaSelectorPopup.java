/*
 * Shows a full-width popup with two side-by-side lists, provinces on the left and the tapped
 * province's cities on the right, and reports the confirmed city to a listener. The province list
 * is filled from the sortBean's province array, and a province tap loads that province's cities
 * into the city adapter. The two click handlers and both adapters' getView share the selected
 * indices and selected row views, so the highlight follows the data even when rows are recycled.
 * OK reads both indices, hands the city bean to the listener and closes; a backdrop or cancel tap
 * closes without a result.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelnono.library.widget.ganged.bean.SortBean;
import com.pelnono.library.widget.ganged.bean.SortBean.ProvinceArrayBean;
import com.pelnono.library.widget.ganged.bean.SortBean.ProvinceArrayBean.CityArrayBean;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectorPopup extends PopupWindow {
    public Context mContext;
    public View contentView;
    public CitySelectListener listener;
    public SortBean sortBean;
    public ListView provincelistview;
    public ListView citylistview;
    public ProvinceAdapter provinceAdapter;
    public CityAdapter cityAdapter;
    public View provinceSelectedView;
    public View citySelectedView;
    /**
     * The selected province row is painted with cityNormalColor rather than a province colour, so
     * it matches the background of the city column.
     */
    public int provinceNormalColor;
    public int citySelectedColor;
    public int cityNormalColor;
    /**
     * -1 means no province has been tapped; the OK handler checks for it, and getView never
     * matches it, so no province row starts highlighted.
     */
    public Integer selectedProvinceIndex = -1;
    /**
     * Reset to 0 on every province tap, so pressing OK without tapping a city confirms the first
     * city of the chosen province.
     */
    public Integer selectedCityIndex = -1;

    @SuppressLint("InflateParams")
    public AreaSelectorPopup(final Context context, SortBean sortBean) {
        this.mContext = context;
        this.sortBean = sortBean;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载视图
        contentView = inflater.inflate(R.layout.layout_poup_area_selector, null);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        provinceNormalColor = ContextCompat.getColor(mContext, R.color.popwindow_area_left_list);
        cityNormalColor = ContextCompat.getColor(mContext, R.color.popwindow_area_right_list);
        citySelectedColor = ContextCompat.getColor(mContext, R.color.popwindow_area_right_selected);

        provincelistview = contentView.findViewById(R.id.provincelistview);
        provinceAdapter = new ProvinceAdapter(mContext);
        // initData returns the sortBean's province list itself, so the adapter shows exactly those
        // beans in that order.
        provinceAdapter.setItems(initData());
        provincelistview.setAdapter(provinceAdapter);
        provincelistview.setOnItemClickListener((parent, view,position, id) -> {
            ProvinceArrayBean bean = (ProvinceArrayBean) provinceAdapter.getItem(position);
            parent.setSelected(true);
            view.setBackgroundColor(cityNormalColor);
            // The old row is only repainted when a different position was tapped; tapping the
            // highlighted row again keeps its highlight.
            if (provinceSelectedView != null) {
                if (selectedProvinceIndex != position) {
                    provinceSelectedView.setBackgroundColor(provinceNormalColor);
                }
            }
            // Keeping the row view lets the next tap restore its normal colour without rebinding
            // the list.
            provinceSelectedView = view;
            selectedProvinceIndex = position;
            // Example: tapping province 2 after city 5 of another province sets the indices to 2
            // and 0, so OK would now confirm city 0 of province 2.
            selectedCityIndex = 0;
            // The city column is made visible on a province tap, and from then on it shows that
            // province's cities.
            citylistview.setVisibility(View.VISIBLE);
            cityAdapter.setItems(bean.getCityArray());
            cityAdapter.notifyDataSetChanged();
        });
        // citylistview and cityAdapter are assigned after the province listener is registered; the
        // listener reads them only when a tap happens, which comes after the constructor has
        // finished.
        citylistview = contentView.findViewById(R.id.citylistview);
        cityAdapter = new CityAdapter(mContext);
        citylistview.setAdapter(cityAdapter);
        citylistview.setOnItemClickListener((parent, view, position, id) -> {
            parent.setSelected(true);
            view.setBackgroundColor(citySelectedColor);
            if (citySelectedView != null) {
                // Same rule as the province list: the previous city row goes back to the normal
                // city colour only when another position is tapped.
                if (selectedCityIndex != position) {
                    citySelectedView.setBackgroundColor(cityNormalColor);
                }
            }
            citySelectedView = view;
            selectedCityIndex = position;
        });

        View bgView = contentView.findViewById(R.id.bgv);
        bgView.setBackgroundColor(Color.BLACK);
        bgView.setAlpha(0.4f);
        // The dimmed backdrop area of the layout closes the popup without notifying the listener.
        bgView.setOnClickListener((v) -> {
            dismiss();
        });
        TextView cancel = contentView.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener((v)-> {
            dismiss();
        });
        contentView.findViewById(R.id.btn_ok)
                .setOnClickListener(v -> {
            // Example: province 1 tapped, then city 3 tapped, then OK: province bean 1 is fetched
            // and its city array element 3 is delivered.
            if (selectedProvinceIndex != -1) {
                ProvinceArrayBean provinceBean = (ProvinceArrayBean) provinceAdapter.getItem(selectedProvinceIndex);
                ProvinceArrayBean.CityArrayBean cityArrayBean = provinceBean.getCityArray().get(selectedCityIndex);
                // A city whose code equals its pid is given the province's name before it is
                // delivered.
                if (cityArrayBean.getCode() == cityArrayBean.getPid()) {
                    cityArrayBean.setName(provinceBean.getName());
                }
                listener.onCitySelected(cityArrayBean);
                dismiss();
                return;
            }
            // Reached only while no province has been tapped; a short toast asks the user to pick
            // a city and the popup stays open.
            Toast.makeText(mContext, "请选择您的目标城市", Toast.LENGTH_SHORT).show();
        });

        // Width is the full screen width in pixels, and the height wraps the content.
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

       initData();
    }

    /**
     * Logs each province name under the tag "sortdata" and returns the sortBean's province list
     * unchanged.
     */
    private List<ProvinceArrayBean> initData() {
        List<ProvinceArrayBean> provinceArray = sortBean.getProvinceArray();
        List<String> provinceNames = new ArrayList<>();
        for (int i = 0; i < provinceArray.size(); i++) {
            String name = provinceArray.get(i).getName();
            provinceNames.add(name);
            Log.e("sortdata", "data:" + name);
        }
        return provinceArray;
    }

    /**
     * Binds province beans to text rows. The count is 0 while the list is null or empty.
     */
    class ProvinceAdapter extends BaseAdapter {
        public Context mContext;
        public List<ProvinceArrayBean> items;
        public LayoutInflater inflater;

        public List<ProvinceArrayBean> getItems() {
            return items;
        }

        public void setItems(List<ProvinceArrayBean> items) {
            this.items = items;
        }

        public ProvinceAdapter(Context context) {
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
            // Null is returned for a null or empty list; an out-of-range position on a non-empty
            // list fails inside List.get.
            return (items != null && items.size() > 0) ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return (items != null && items.size() > 0) ? position : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_province_text, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.tv);
            textView.setText(items.get(position).getName());
            // The highlight is derived from the index, not stored in the view, so a recycled row
            // gets the right colour. Pointing provinceSelectedView at the rebound row lets the
            // next click reset the row that is actually on screen.
            if (selectedProvinceIndex != null && position == selectedProvinceIndex) {
                convertView.setBackgroundColor(cityNormalColor);
                provinceSelectedView = convertView;
            } else {
                convertView.setBackgroundColor(provinceNormalColor);
            }
            return convertView;
        }
    }
    /**
     * Binds the current province's city beans to text rows, with the same null and empty handling
     * as the province adapter.
     */
    class CityAdapter extends BaseAdapter {
        public Context mContext;
        public List<CityArrayBean> items;
        public LayoutInflater inflater;

        public List<CityArrayBean> getItems() {
            return items;
        }

        public void setItems(List<CityArrayBean> items) {
            this.items = items;
        }

        public CityAdapter(Context context) {
            mContext = context;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = getItems();
        }

        @Override
        public int getCount() {
            return (items != null && items.size() > 0) ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (items != null && items.size() > 0) ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return (items != null && items.size() > 0) ? position : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_city_text, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.tv);
            textView.setText(items.get(position).getName());
            // As in the province adapter: the colour comes from selectedCityIndex, and
            // citySelectedView is moved to the row now showing that city.
            if (selectedCityIndex != null && position == selectedCityIndex) {
                convertView.setBackgroundColor(citySelectedColor);
                citySelectedView = convertView;
            } else {
                convertView.setBackgroundColor(cityNormalColor);
            }
            return convertView;
        }
    }

    public void setTitle(String title) {
    }

    /**
     * Only the first listener is kept; later calls are ignored once one is set.
     */
    public void setListener(CitySelectListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface TextSelectListener {
        void onTextSelected(final String selectedName);
    }

    /**
     * Receives the city bean chosen when OK is pressed, possibly renamed to its province as
     * described above.
     */
    public interface CitySelectListener {
        void onCitySelected(CityArrayBean cBean);
    }


    public interface CloseListener {
        void onClose();
    }

}
