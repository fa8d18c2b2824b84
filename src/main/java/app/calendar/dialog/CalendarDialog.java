/*
 * Builds a bottom-anchored calendar picker dialog and tracks one selected date as a year-month-day
 * string. The constructor only stores the context. builder() inflates the layout, wires the views
 * and listeners, marks fixed days of the current month and creates the Dialog, so it must run
 * before setCancelable, setCanceledOnTouchOutside or show, which all dereference the dialog.
 * Confirming hands selectedDate to the registered listener and dismisses; cancelling only
 * dismisses. The static getters and setters let the separate listener objects created here read
 * the views and update selectedYear and selectedDate.
 */
package app.calendar.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnono.library.selector.calendar.Calendar;
import com.pelnono.library.selector.calendar.CalendarLayout;
import com.pelnono.library.selector.calendar.CalendarView;
import com.pelnono.teacher.R;

import java.util.HashMap;
import java.util.Map;

public class CalendarDialog implements View.OnClickListener{

    public Context context;
    public Dialog dialog;
    public View container;

    public TextView monthDayView,yearView,lunarView,currentDayView;
    public RelativeLayout toolLayout;
    public CalendarView calendarView;
    public CalendarLayout calendarLayout;

    /**
     * Year of the current selection; builder() seeds it with today's year and setSelectedYear
     * replaces it.
     */
    public int selectedYear;
    public String title = "";
    public String date;

    /**
     * Static accessors take the dialog explicitly so companion listener classes can reach its
     * views; each returns null until builder() has assigned the field.
     */
    public static CalendarLayout getCalendarLayout(CalendarDialog calendarDialog) {
        return calendarDialog.calendarLayout;
    }

    public static int getSelectedYear(CalendarDialog calendarDialog) {
        return calendarDialog.selectedYear;
    }

    public static CalendarView getCalendarView(CalendarDialog calendarDialog) {
        return calendarDialog.calendarView;
    }

    public static TextView getLunarView(CalendarDialog calendarDialog) {
        return calendarDialog.lunarView;
    }

    public static TextView getYearView(CalendarDialog calendarDialog) {
        return calendarDialog.yearView;
    }

    public static TextView getMonthDayView(CalendarDialog calendarDialog) {
        return calendarDialog.monthDayView;
    }

    /**
     * Date passed to OnDateSelectListener on confirm. It is empty until builder() sets it to today
     * as year-month-day with no zero padding, so month and day can be one digit; setSelectedDate
     * replaces it.
     */
    public String selectedDate = "";

    public CalendarDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    /**
     * Only stores the context; no view or Dialog exists until builder() is called.
     */
    public CalendarDialog(Context context){
        this.context = context;
    }

    @SuppressLint("NewApi")
    public CalendarDialog builder(){

        // 获取Dialog布局
        container = LayoutInflater.from(context).inflate(R.layout.layout_dialog_calendar_view, null);

        // Minimum width is the full screen width in pixels, so the inflated content is never
        // narrower than the display.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        container.setMinimumWidth(dm.widthPixels);

        monthDayView = container.findViewById(R.id.tv_month_day);
        yearView = container.findViewById(R.id.tv_year);
        lunarView = container.findViewById(R.id.tv_lunar);
        toolLayout = container.findViewById(R.id.rl_tool);
        calendarView = container.findViewById(R.id.calendarView);
        currentDayView = container.findViewById(R.id.tv_current_day);

        // Taps on the month-day header and on the current-day frame go to helper listener objects
        // that receive this dialog.
        monthDayView.setOnClickListener(new SelectClickListener(this));
        container.findViewById(R.id.fl_current).setOnClickListener(new ResetClickListener(this));
        calendarLayout = container.findViewById(R.id.calendarLayout);

        // Both listener fields are already set here, because field initializers run at
        // construction, before builder() can be called.
        calendarView.setOnCalendarSelectListener(selectListener);
        calendarView.setOnYearChangeListener(yearChangeListener);
        // Header, year label and current-day badge all start at today's values, and the secondary
        // label shows the fixed text 今日.
        yearView.setText(String.valueOf(calendarView.getCurYear()));
        selectedYear = calendarView.getCurYear();
        monthDayView.setText(String.format("%s月%s日", calendarView.getCurMonth(), calendarView.getCurDay()));
        lunarView.setText("今日");
        currentDayView.setText(String.valueOf(calendarView.getCurDay()));

        selectedDate = String.format("%s-%s-%s", calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        container.findViewById(R.id.tv_cancle).setOnClickListener(this);
        container.findViewById(R.id.tv_select).setOnClickListener(this);

        // Marks are built only for the current year and month, on nine fixed days: 3, 6, 9, 13,
        // 14, 15, 18, 25 and 27.
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();

        // Each entry builds two equal Calendar objects: one only to produce the key string through
        // toString, and one kept as the value.
        Map<String, Calendar> map = new HashMap<>();
        map.put(getSchemeCalendar(year, month, 3, 0xFF40db25, "假").toString(),
                getSchemeCalendar(year, month, 3, 0xFF40db25, "假"));
        map.put(getSchemeCalendar(year, month, 6, 0xFFe69138, "事").toString(),
                getSchemeCalendar(year, month, 6, 0xFFe69138, "事"));
        map.put(getSchemeCalendar(year, month, 9, 0xFFdf1356, "议").toString(),
                getSchemeCalendar(year, month, 9, 0xFFdf1356, "议"));
        map.put(getSchemeCalendar(year, month, 13, 0xFFedc56d, "记").toString(),
                getSchemeCalendar(year, month, 13, 0xFFedc56d, "记"));
        map.put(getSchemeCalendar(year, month, 14, 0xFFedc56d, "记").toString(),
                getSchemeCalendar(year, month, 14, 0xFFedc56d, "记"));
        map.put(getSchemeCalendar(year, month, 15, 0xFFaacc44, "假").toString(),
                getSchemeCalendar(year, month, 15, 0xFFaacc44, "假"));
        map.put(getSchemeCalendar(year, month, 18, 0xFFbc13f0, "记").toString(),
                getSchemeCalendar(year, month, 18, 0xFFbc13f0, "记"));
        map.put(getSchemeCalendar(year, month, 25, 0xFF13acf0, "假").toString(),
                getSchemeCalendar(year, month, 25, 0xFF13acf0, "假"));
        map.put(getSchemeCalendar(year, month, 27, 0xFF13acf0, "多").toString(),
                getSchemeCalendar(year, month, 27, 0xFF13acf0, "多"));
        //设置日期标记
        calendarView.setSchemeDate(map);

        //绑定dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // The window sits at the bottom, spans the full width and takes 70% of the screen height,
        // so a 2000-pixel-tall screen gives lp.height 1400. dm is refreshed from the default
        // display before the height is computed.
        dialog.setContentView(container);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        //获取屏幕解析度
        d.getMetrics(dm);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = (int) (dm.heightPixels * 0.7);
        lp.x = 0;
        lp.y = 0;

        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Every marked day gets its own colour and label as the primary scheme, plus the same three
     * extra schemes: an empty Scheme and two that share one fixed colour.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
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
     * Created once per dialog with this as owner; builder() attaches it to the calendar view.
     */
    public CalendarView.OnCalendarSelectListener selectListener = new DateSelectListener(this);

    public CalendarView.OnYearChangeListener yearChangeListener = new YearChangeListener(this);

    /**
     * Cancel only dismisses. Select first notifies the listener, if any, with selectedDate, then
     * dismisses. Clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_cancle){
            dialog.dismiss();
        }else if(id == R.id.tv_select){
            if(listener != null)
                listener.onDateSelected(selectedDate);
            dialog.dismiss();
        }
    }

    public OnDateSelectListener listener;

    public OnDateChangeListener changeListener;
    /**
     * The first non-null listener wins: once listener is set, later calls leave it unchanged, and
     * there is no way to clear it.
     */
    public void setListener(OnDateSelectListener listener) {
        if(this.listener == null){
            this.listener = listener;
        }
    }
    public void setChangeListener(OnDateChangeListener listener) { this.changeListener = listener;  }

    /**
     * 设置Cancelable
     */
    public CalendarDialog setCancelable(boolean cancel){
        // Requires builder() to have run; before that, dialog is null and this throws
        // NullPointerException.
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置setCanceledOnTouchOutside
     */
    public CalendarDialog setCanceledOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 显示 dialog
     */
    public void show(){
        dialog.show();
    }

    /**
     * Writes the year and returns the same value, so a caller can assign and use it in one
     * expression.
     */
    public static int setSelectedYear(CalendarDialog calendarDialog, int year) {
        calendarDialog.selectedYear = year;
        return year;
    }

    public static String setSelectedDate(CalendarDialog calendarDialog, String date) {
        calendarDialog.selectedDate = date;
        return date;
    }

    /**
     * 确认选择事件回调
     */
    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }

    public interface OnDateChangeListener {
        void onDateChanged(String date);
    }
}
