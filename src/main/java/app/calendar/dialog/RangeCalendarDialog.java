/*
 * Builds a full-window dialog anchored at the bottom, holding a CalendarView for picking a start
 * and an end day. builder() must run before setCancelable, setCanceledOnTouchOutside or show,
 * because it creates the dialog and looks up the views. It also attaches the range, month-change
 * and intercept listeners and marks nine days of the current month with schemes.
 * RangeSelectListener writes the chosen endpoints into leftDate and rightDate through the static
 * setters. The confirm button passes them, with the count of selected days, to
 * OnRangeSelectedListener, and the clear button resets both the CalendarView range and these
 * fields.
 */
package app.calendar.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnono.library.selector.calendar.Calendar;
import com.pelnono.library.selector.calendar.CalendarView;
import com.pelnono.teacher.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历控件
 */
public class RangeCalendarDialog implements View.OnClickListener {

    /**
     * Indexed by Calendar.getWeek(), so index 0 is Sunday; RangeSelectListener uses it for the
     * week labels.
     */
    public static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    public Context context;
    public Dialog dialog;
    public TextView leftDateView, leftWeekView, rightDateView, rightWeekView;
    /**
     * leftDate and rightDate hold year-month-day strings without zero padding, and are empty
     * before a start day is picked and after clearing.
     */
    public String leftDate = "", rightDate = "", date;
    public CalendarView calendarView;

    //范围选择接口
    public OnRangeSelectedListener listener;
    public OnRangeTextListener textListener;

    //拦截事件
    public CalendarView.OnCalendarInterceptListener interceptListener = new  InterceptListener(this);

    //范围选择结果
    public CalendarView.OnCalendarRangeSelectListener rangeSelectListener = new RangeSelectListener(this);

    /**
     * Only logs the new year and month; builder() registers it on the CalendarView.
     */
    public CalendarView.OnMonthChangeListener monthChangeListener = (year, month) -> {
        //当前年份和月份
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
    };


    /**
     * Static accessors let the listener classes in this package reach the dialog's context and
     * labels.
     */
    public static Context getContext(RangeCalendarDialog rangeCalendarDialog) {
        return rangeCalendarDialog.context;
    }

    public static TextView getLeftDateView(RangeCalendarDialog rangeCalendarDialog) {
        return rangeCalendarDialog.leftDateView;
    }

    public static TextView getLeftWeekView(RangeCalendarDialog rangeCalendarDialog) {
        return rangeCalendarDialog.leftWeekView;
    }

    public static TextView getRightWeekView(RangeCalendarDialog rangeCalendarDialog) {
        return rangeCalendarDialog.rightWeekView;
    }

    public static TextView getRightDateView(RangeCalendarDialog rangeCalendarDialog) {
        return rangeCalendarDialog.rightDateView;
    }

    /**
     * 构造函数
     */
    public RangeCalendarDialog(Context context) {
        // Only stores the context; no views or dialog exist until builder() runs.
        this.context = context;
    }

    /**
     * 创建视图
     */
    @SuppressLint("NewApi")
    public RangeCalendarDialog builder() {
        // 获取Dialog布局
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_dialog_calendar_range_view, null);

        // 获取自定义Dialog布局中的控件
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // Makes the content at least as wide as the screen in pixels.
        view.setMinimumWidth(dm.widthPixels);

        leftDateView = view.findViewById(R.id.tv_left_date);
        leftWeekView = view.findViewById(R.id.tv_left_week);
        rightDateView = view.findViewById(R.id.tv_right_date);
        rightWeekView = view.findViewById(R.id.tv_right_week);
        calendarView = view.findViewById(R.id.calendarView);
        //范围选择
        calendarView.setOnCalendarRangeSelectListener(rangeSelectListener);
        calendarView.setOnMonthChangeListener(monthChangeListener);

        //拦截事件监听
        calendarView.setOnCalendarInterceptListener(interceptListener);


        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        view.findViewById(R.id.iv_select).setOnClickListener(this);
        // Markers go into the month the CalendarView reports as current, on days 3, 6, 9, 13, 14,
        // 15, 18, 25 and 27.
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        Map<String, Calendar> map = new HashMap<>();
        // Each entry is keyed by the Calendar's toString(), so a later entry with the same string
        // replaces an earlier one. createScheme is called twice per entry, giving separate but
        // equally built objects for key and value.
        map.put(createScheme(year, month, 3, 0xff40db25, "假").toString(),createScheme(year, month, 3, 0xff40db25, "假"));
        map.put(createScheme(year, month, 6, 0xffe69138, "事").toString(),createScheme(year, month, 6, 0xffe69138, "事"));
        map.put(createScheme(year, month, 9, 0xffdf1356, "议").toString(),createScheme(year, month, 9, 0xffdf1356, "议"));
        map.put(createScheme(year, month, 13, 0xffedc56d, "记").toString(),createScheme(year, month, 13, 0xffedc56d, "记"));
        map.put(createScheme(year, month, 14, 0xffedc56d, "记").toString(),createScheme(year, month, 14, 0xffedc56d, "记"));
        map.put(createScheme(year, month, 15, 0xffaacc44, "假").toString(),createScheme(year, month, 15, 0xffaacc44, "假"));
        map.put(createScheme(year, month, 18, 0xffbc13f0, "记").toString(),createScheme(year, month, 18, 0xffbc13f0, "记"));
        map.put(createScheme(year, month, 25, 0xff13acf0, "假").toString(),createScheme(year, month, 25, 0xff13acf0, "假"));
        map.put(createScheme(year, month, 27, 0xff13acf0, "多").toString(),createScheme(year, month, 27, 0xff13acf0, "多"));


        //通过map设置标记点
        calendarView.setSchemeDate(map);

        // Every later use of dialog, including setCancelable and show, depends on this assignment.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕宽、高用
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // MATCH_PARENT in both directions with zero offsets makes the window fill the screen, with
        // bottom gravity set above.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear) {
            //清空选择的日期
            calendarView.clearSelectRange();
            leftWeekView.setText("开始日期");
            rightWeekView.setText("结束日期");
            leftDateView.setText("");
            rightDateView.setText("");
            leftDate = "";
            rightDate = "";
        } else if (id == R.id.iv_select) {
            List<Calendar> calendarList = calendarView.getSelectCalendarRange();
            // A null or empty range shows a toast and returns, leaving the dialog open.
            if (calendarList == null || calendarList.size() == 0) {
                Toast.makeText(context, "请选择日期", Toast.LENGTH_SHORT).show();
                return;
            }

            for (Calendar calendar : calendarList) {
                Log.e("SelectCalendarRange", calendar.toString() + " -- " + calendar.getScheme() + "  --  " + calendar.getLunar());
            }

            //设置范围选择结果
            if (listener != null) {
                // The third argument is the number of Calendar objects returned by
                // getSelectCalendarRange, not a value computed from the two strings.
                listener.onRangeSelected(leftDate, rightDate, calendarList.size());
            }
            // The dialog closes whether or not a listener is set.
            dialog.dismiss();
        }
    }

    /**
     * Needs builder() first; before that dialog is null and this call throws NullPointerException.
     */
    public RangeCalendarDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public RangeCalendarDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 显示视图
     */
    public void show() {
        dialog.show();
    }

    /**
     * Returns the string it stores, so a caller can assign and reuse it in one expression.
     */
    public static String setLeftDate(RangeCalendarDialog rangeCalendarDialog, String date) {
        rangeCalendarDialog.leftDate = date;
        return date;
    }

    public static String setRightDate(RangeCalendarDialog rangeCalendarDialog, String date) {
        rangeCalendarDialog.rightDate = date;
        return date;
    }

    /**
     * Builds a marker Calendar for one day with a main scheme text and color. It then adds three
     * extra schemes: an empty Scheme and two entries that share one color.
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    /**
     * Called once on confirm with the start and end strings and the number of days in the selected
     * range.
     */
    public interface OnRangeSelectedListener {
        // 确定时
        void onRangeSelected(String leftDate, String rightDate, int day);
    }

    public interface OnRangeTextListener {

        void onRangeText(String text);
    }

    /**
     * Keeps the first listener set; once a non-null listener is stored, later calls are ignored.
     */
    public void setOnRangeSelectedListener(OnRangeSelectedListener l) {
        if (this.listener==null){
            this.listener = l;
        }
    }

    /**
     * Unlike setOnRangeSelectedListener, this always replaces the previous text listener.
     */
    public void setOnRangeTextListener(OnRangeTextListener l) {
        this.textListener = l;
    }
}
