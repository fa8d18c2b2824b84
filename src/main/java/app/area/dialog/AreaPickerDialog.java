/*
 * Shows a bottom dialog where the user picks a province, then a city, then optionally a district,
 * from area data parsed out of a bundled JSON asset. The constructor loads the data, builder()
 * creates the dialog window and wires the list pages into a view pager, and show() displays it, so
 * builder() must run before setTitle, setCancelable or show. The click handlers share the selected
 * province id and name and the selected city name, which later steps copy into the AreaEntity
 * handed to the listener. A final pick, either a city without districts or a district, reports the
 * entity and dismisses the dialog.
 */
package app.area.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.area.adapter.AreaMenuAdapter;
import app.area.model.AreaData;
import app.area.model.AreaData.ProvinceItem;
import app.area.model.AreaEntity;
import app.util.CommonUtils;

import com.google.gson.Gson;
import com.pelnono.library.adapter.MyPagerAdapter;
import com.pelnono.library.view.MyViewPager;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Description: 地址选择器弹出框
 */
@SuppressLint("InflateParams")
public class AreaPickerDialog {

    public Context context;
    public Dialog dialog;
    public Display display;
    public TextView titleView;


    public MyViewPager mViewPager;
    /**
     * Added to views only while the chosen city has districts, and removed again whenever a
     * province or city is clicked.
     */
    public View thirdPageView;//显示区县

    public ListView listview;
    public ListView cityListView;
    public ListView districtListView;
    public AreaMenuAdapter adapter;
    public AreaMenuAdapter cityAdapter;
    public AreaMenuAdapter districtAdapter;
    /**
     * Pages shown by the pager; starts with the province page and then the city page, in that
     * order.
     */
    public List<View> views = new ArrayList<View>();

    public AreaData areaData;
    public AreaSelectListener listener;
    public DisplayMetrics metrics;

    /**
     * Written by province clicks and read when building result text; the district handler reads
     * selectedCity, which the city click before it wrote.
     */
    public String selectedProvince = "";
    public int selectedProvinceId = -1;
    public String selectedCity = "";


    public AreaPickerDialog(Context context) {
        this.context = context;
        // 获取窗口管理器
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取默认显示
        display = windowManager.getDefaultDisplay();
        // Parsing happens on every construction, before any view exists, so areaData is ready when
        // initViews fills the province list.
        String areaJson = CommonUtils.readAssetText(context, "china.json");
        areaData = new Gson().fromJson(areaJson, AreaData.class);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }


    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    private void initViews(View view) {
        RelativeLayout rootview = view.findViewById(R.id.rootview);
        mViewPager = view.findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive, so page views are not torn
        // down when the user pages away.
        mViewPager.setOffscreenPageLimit(2);
        LayoutInflater inflater = LayoutInflater.from(context);
        // All three pages inflate the same layout, so each lookup of R.id.listview is scoped to
        // its own page view.
        View provincePageView = inflater.inflate(R.layout.choise_page_listview, null);
        View cityPageView = inflater.inflate(R.layout.choise_page_listview, null);
        thirdPageView = inflater.inflate(R.layout.choise_page_listview, null);
        listview = provincePageView.findViewById(R.id.listview);
        cityListView = cityPageView.findViewById(R.id.listview);
        districtListView = thirdPageView.findViewById(R.id.listview);
        List<Object> list = new ArrayList<Object>();
        list.addAll(areaData.getProvinces());
        adapter = new AreaMenuAdapter(context, list);
        adapter.setSelectedBackgroundRes(R.drawable.select_white);
        adapter.setShowDivider(true);
        adapter.setDividerBackgroundRes(R.color.menudialog_bg_gray);
        // Runs before the click listeners are set and needs both adapter and cityListView ready;
        // it also needs at least one province, since it reads item 0.
        selectFirstProvince();
        listview.setAdapter(adapter);
        views.add(provincePageView);
        views.add(cityPageView);
        mViewPager.setAdapter(new MyPagerAdapter(views));
        // Touches on the root layout are forwarded to the pager, so drags anywhere in the dialog
        // move between pages.
        rootview.setOnTouchListener((v, event) -> mViewPager.dispatchTouchEvent(event));
        //关闭地址栏
        rootview.findViewById(R.id.cancel_btn).setOnClickListener(view1 -> dialog.dismiss());
        listview.setOnItemClickListener((parent, view1, position, id) -> {
            if (adapter != null) {
                adapter.setSelectedPosition(position);
            }
            if (cityAdapter != null) {
                cityAdapter.setSelectedPosition(-1);
            }
            // Removing the district page before new cities are loaded keeps an old city's
            // districts from staying visible; the pager is then told that its page set changed.
            if (views.contains(thirdPageView)) {
                views.remove(thirdPageView);
                Objects.requireNonNull(mViewPager.getAdapter()).notifyDataSetChanged();
            }
            ProvinceItem provinceItem = (ProvinceItem) adapter.getItem(position);
            selectedProvinceId = provinceItem.getCode();
            selectedProvince = provinceItem.getName();
            List<Object> cityList = new ArrayList<Object>();
            cityList.addAll(provinceItem.getCities());
            // selectFirstProvince has already created cityAdapter in initViews, so clicks normally
            // take the else branch and keep that adapter's divider background.
            if (cityAdapter == null) {
                cityAdapter = new AreaMenuAdapter(context, cityList);
                cityAdapter.setDividerBackgroundRes(R.color.menudialog_divider_color);
                cityListView.setAdapter(cityAdapter);
            } else {
                cityAdapter.setData(cityList);
                cityAdapter.notifyDataSetChanged();
            }
        });
        //选中
        cityListView.setOnItemClickListener((parent, view12, position, id) -> {
            if (cityAdapter != null) {
                cityAdapter.setSelectedPosition(position);
                // From the first city click onward, the selected city row uses the gray
                // background.
                cityAdapter.setSelectedBackgroundRes(R.drawable.select_gray);
            }
            if (views.contains(thirdPageView)) {
                views.remove(thirdPageView);
                Objects.requireNonNull(mViewPager.getAdapter()).notifyDataSetChanged();
            }
            ProvinceItem.CityItem cityItem = (ProvinceItem.CityItem) cityAdapter.getItem(position);
            selectedCity = cityItem.getName();
            if (cityItem.getDistricts() != null && cityItem.getDistricts().size() > 0) {
                List<Object> districtList = new ArrayList<Object>();
                districtList.addAll(cityItem.getDistricts());
                // A new district adapter is built on each click rather than reused, and the
                // district page is appended as the third pager page.
                districtAdapter = new AreaMenuAdapter(context, districtList);
                districtAdapter.setShowDivider(false);
                districtAdapter.setDividerBackgroundRes(R.color.menudialog_bg_gray);
                districtListView.setAdapter(districtAdapter);
                views.add(thirdPageView);
                Objects.requireNonNull(mViewPager.getAdapter()).notifyDataSetChanged();
                // The page switch is posted to run 300 ms later instead of happening at once.
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.postDelayed(() -> mViewPager.setCurrentItem(1), 300);
                }
            } else {
                // With no districts, this city is the final pick, so the pager is sent back to
                // page 0 and the result is built from the city.
                mViewPager.postDelayed(() -> mViewPager.setCurrentItem(0), 300);
                AreaEntity areaEntity = new AreaEntity();
                areaEntity.setCode(cityItem.getCode());
                areaEntity.setName(cityItem.getName());
                areaEntity.setPid(cityItem.getPid());
                areaEntity.setPinyin(cityItem.getPinyin());
                areaEntity.setSimple(cityItem.getSimple());
                areaEntity.setContent(String.format("%s-%s", selectedProvince, cityItem.getName()));
                // For a city, its pid serves as the province id and its own code as the city id;
                // sortOrder, which district picks fill with the district code, is 0 here.
                areaEntity.setProvinceid(cityItem.getPid());
                areaEntity.setCityid(cityItem.getCode());
                areaEntity.setSortOrder(0);
                // A city whose code equals its pid gets the province name and text without a dash.
                // For example, province A and city B normally give A-B but give AB here.
                if (cityItem.getCode() == cityItem.getPid()) {
                    areaEntity.setContent(String.format("%s%s", selectedProvince, cityItem.getName()));
                    areaEntity.setName(selectedProvince);
                }
                // 直辖市或全国时只显示城市名
                if (selectedProvince.contains("直辖市") || selectedProvince.contains("全国")) {
                    // This check runs last, so it overrides both earlier content forms with the
                    // bare city name.
                    areaEntity.setContent(cityItem.getName());
                }
                notifyResult(areaEntity);
            }
        });
        districtListView.setOnItemClickListener((parent, view13, position, id) -> {
            if (districtAdapter != null) {
                districtAdapter.setSelectedPosition(position);
                districtAdapter.setSelectedBackgroundRes(R.drawable.select_gray);
            }
            // Content joins the city name from the earlier city click with the district name, e.g.
            // B-C. The province id comes from the province click and the city id from the
            // district's pid.
            ProvinceItem.CityItem.DistrictItem item = (ProvinceItem.CityItem.DistrictItem) districtAdapter.getItem(position);
            AreaEntity areaEntity = new AreaEntity();
            areaEntity.setCode(item.getCode());
            areaEntity.setName(item.getName());
            areaEntity.setPid(item.getPid());
            areaEntity.setPinyin(item.getPinyin());
            areaEntity.setSimple(item.getSimple());
            areaEntity.setContent(String.format("%s-%s", selectedCity, item.getName()));
            areaEntity.setProvinceid(selectedProvinceId);
            areaEntity.setCityid(item.getPid());
            areaEntity.setSortOrder(item.getCode());
            notifyResult(areaEntity);

        });
    }

    private void selectFirstProvince() {
        if (adapter != null) {
            adapter.setSelectedPosition(0);
        }
        if (cityAdapter != null) {
            cityAdapter.setSelectedPosition(-1);
        }
        if (views.contains(thirdPageView)) {
            views.remove(thirdPageView);
            Objects.requireNonNull(mViewPager.getAdapter()).notifyDataSetChanged();
        }
        ProvinceItem provinceItem = (ProvinceItem) adapter.getItem(0);
        selectedProvinceId = provinceItem.getCode();
        selectedProvince = provinceItem.getName();
        List<Object> cityList = new ArrayList<Object>();
        cityList.addAll(provinceItem.getCities());
        if (cityAdapter == null) {
            cityAdapter = new AreaMenuAdapter(context, cityList);
            cityAdapter.setDividerBackgroundRes(R.color.White);
            cityListView.setAdapter(cityAdapter);
        } else {
            cityAdapter.setData(cityList);
            cityAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Only the first non-null listener is kept; later calls are ignored once one is set.
     */
    public void setOnAreaSelectedListener(AreaSelectListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public AreaPickerDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_choise_layout, null);

        // 设置Dialog最小宽度为屏幕宽度
        Point point = new Point();
        // The dialog view's minimum width is the full display width in pixels.
        display.getSize(point);
        view.setMinimumWidth(point.x);

        // 获取自定义Dialog布局中的控件
        titleView = view.findViewById(R.id.dialog_title);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero x and y offsets place the window at its gravity position without any shift.
        lp.x = 0;
        lp.y = 0;
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Example: a screen 1920 px high and 1080 px wide gives a window 1190 px high and 1020 px
        // wide, anchored at the bottom.
        layoutParams.height = (int) (metrics.heightPixels * 0.62); // 高度设置为屏幕的0.62
        layoutParams.width = metrics.widthPixels - 60;// 宽度设置为屏幕宽度减60
        layoutParams.alpha = 1f;// 透明度
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);

        // Each call inflates a new layout and appends the province and city pages to views again,
        // so one call per instance keeps views at two pages.
        this.initViews(view);
        return this;
    }

    public void setCancelable(boolean cancelable) {
        // Controls both back-key cancel and outside-touch cancel; needs builder() first, since
        // dialog is created there.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // The title view is made visible only here, so without a setTitle call it keeps its
        // visibility from the layout.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void show() {
        dialog.show();
    }


    /**
     * @Description: 地址选择结果接口
     */
    public interface AreaSelectListener {
        void onAreaSelected(AreaEntity areaEntity);
    }

    /**
     * The dialog is dismissed even when no listener is registered.
     */
    private void notifyResult(AreaEntity areaEntity) {
        if (listener != null) {
            listener.onAreaSelected(areaEntity);
        }
        dialog.dismiss();
    }
}
