package com.pelnono.library.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.library.view.DatePickerView;
import com.pelnono.teacher.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.dialog.DayPickerListener;
import app.ui.dialog.HourPickerListener;
import app.ui.dialog.MinutePickerListener;
import app.ui.dialog.MonthChangeListener;
import app.ui.dialog.YearChangeListener;

/**
 * 底部日期(时间)滚轮对话框：年、月、日[、时、分]五个滚轮，可选范围为起止时间（"yyyy-MM-dd HH:mm"）。
 * 换年/换月时重填下一级滚轮并把选中值收进范围；点"确定"把所选时间交给监听者。
 */
public class DatetimeDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private DatePickerView yearView, monthView, dayView, hourView, minuteView;
    private final Calendar selected = Calendar.getInstance();
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private boolean showTime = true;
    private boolean showDate = true;
    private OnDateSelectedListener listener;

    public DatetimeDialog(Context context) {
        this.context = context;
        start.set(1900, Calendar.JANUARY, 1, 0, 0);
        end.set(2100, Calendar.DECEMBER, 31, 23, 59);
    }

    public DatetimeDialog builder() {
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.sheet_dialog_bg);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context.getString(R.string.widget_cancel), Color.GRAY);
        cancel.setOnClickListener(v -> dialog.dismiss());
        titleView = barText("", Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        TextView confirm = barText(context.getString(R.string.widget_confirm), context.getResources().getColor(R.color.widget_accent));
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onDateSelected(selected.getTime());
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * d)));
        LinearLayout wheels = new LinearLayout(context);
        yearView = wheel(wheels, new YearChangeListener(this));
        monthView = wheel(wheels, new MonthChangeListener(this));
        dayView = wheel(wheels, new DayPickerListener(this));
        hourView = wheel(wheels, new HourPickerListener(this));
        minuteView = wheel(wheels, new MinutePickerListener(this));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * d)));
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    private TextView barText(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(40, 0, 40, 0);
        return tv;
    }

    private DatePickerView wheel(LinearLayout parent, DatePickerView.OnSelectListener l) {
        DatePickerView v = new DatePickerView(context, null);
        v.setOnSelectListener(l);
        parent.addView(v, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return v;
    }

    private static void parse(Calendar target, String text) {
        if (text == null) {
            return;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                target.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
                return;
            } catch (ParseException ignored) {
            }
        }
    }

    public DatetimeDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public DatetimeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DatetimeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DatetimeDialog setIsLoop(boolean loop) {
        for (DatePickerView v : new DatePickerView[]{yearView, monthView, dayView, hourView, minuteView}) {
            v.setIsLoop(loop);
        }
        return this;
    }

    public DatetimeDialog setShowTime(boolean show) {
        showTime = show;
        return this;
    }

    public DatetimeDialog setTimeVisible(boolean show) {
        return setShowTime(show);
    }

    public DatetimeDialog setTimeEnabled(boolean show) {
        return setShowTime(show);
    }

    public DatetimeDialog setShowDate(boolean show) {
        showDate = show;
        return this;
    }

    public DatetimeDialog setDateVisible(boolean show) {
        return setShowDate(show);
    }

    public DatetimeDialog setDateEnabled(boolean show) {
        return setShowDate(show);
    }

    public DatetimeDialog setStartDate(String time) {
        parse(start, time);
        return this;
    }

    public DatetimeDialog setStartDatetime(String time) {
        return setStartDate(time);
    }

    public DatetimeDialog setMinDate(String time) {
        return setStartDate(time);
    }

    public DatetimeDialog setEndDate(String time) {
        parse(end, time);
        return this;
    }

    public DatetimeDialog setEndDatetime(String time) {
        return setEndDate(time);
    }

    public DatetimeDialog setMaxDate(String time) {
        return setEndDate(time);
    }

    /** "yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd" */
    public DatetimeDialog setSelectedDate(String time) {
        parse(selected, time);
        return this;
    }

    public DatetimeDialog setSelectedDatetime(String time) {
        return setSelectedDate(time);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDatetimeSelectedListener(OnDateSelectedListener listener) {
        setOnDateSelectedListener(listener);
    }

    public void show() {
        for (DatePickerView v : new DatePickerView[]{yearView, monthView, dayView}) {
            v.setVisibility(showDate ? View.VISIBLE : View.GONE);
        }
        hourView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minuteView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        refreshYear(this);
        dialog.show();
    }

    /** 填 [min,max] 的两位数字，选中 value（已收进范围），返回收进范围后的值 */
    private static int fill(DatePickerView view, int min, int max, int value, String format) {
        List<String> items = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            items.add(String.format(Locale.CHINA, format, i));
        }
        int v = Math.max(min, Math.min(max, value));
        view.setData(items);
        view.setSelected(String.format(Locale.CHINA, format, v));
        view.setCanScroll(max > min);
        return v;
    }

    private static boolean same(Calendar a, Calendar b, int lastField) {
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY};
        for (int f : fields) {
            if (a.get(f) != b.get(f)) {
                return false;
            }
            if (f == lastField) {
                return true;
            }
        }
        return true;
    }

    public static Calendar getCalendar(DatetimeDialog d) {
        return d.selected;
    }

    /** 年份滚轮按起止年份重填，再联动月份 */
    public static void refreshYear(DatetimeDialog d) {
        if (d.selected.before(d.start)) {
            d.selected.setTime(d.start.getTime());
        } else if (d.selected.after(d.end)) {
            d.selected.setTime(d.end.getTime());
        }
        d.selected.set(Calendar.SECOND, 0);
        d.selected.set(Calendar.MILLISECOND, 0);
        d.selected.set(Calendar.YEAR, fill(d.yearView, d.start.get(Calendar.YEAR), d.end.get(Calendar.YEAR), d.selected.get(Calendar.YEAR), "%d"));
        onYearChanged(d);
    }

    public static void onYearChanged(DatetimeDialog d) {
        Calendar s = d.selected;
        int min = s.get(Calendar.YEAR) == d.start.get(Calendar.YEAR) ? d.start.get(Calendar.MONTH) + 1 : 1;
        int max = s.get(Calendar.YEAR) == d.end.get(Calendar.YEAR) ? d.end.get(Calendar.MONTH) + 1 : 12;
        int day = s.get(Calendar.DAY_OF_MONTH);
        s.set(Calendar.DAY_OF_MONTH, 1);
        s.set(Calendar.MONTH, fill(d.monthView, min, max, s.get(Calendar.MONTH) + 1, "%02d") - 1);
        s.set(Calendar.DAY_OF_MONTH, Math.min(day, s.getActualMaximum(Calendar.DAY_OF_MONTH)));
        onMonthChanged(d);
    }

    public static void onMonthChanged(DatetimeDialog d) {
        Calendar s = d.selected;
        int min = same(s, d.start, Calendar.MONTH) ? d.start.get(Calendar.DAY_OF_MONTH) : 1;
        int max = same(s, d.end, Calendar.MONTH) ? d.end.get(Calendar.DAY_OF_MONTH) : s.getActualMaximum(Calendar.DAY_OF_MONTH);
        s.set(Calendar.DAY_OF_MONTH, fill(d.dayView, min, max, s.get(Calendar.DAY_OF_MONTH), "%02d"));
        refreshDay(d);
    }

    /** 选定日后重填小时（未显示时间时不动） */
    public static void refreshDay(DatetimeDialog d) {
        if (!d.showTime) {
            return;
        }
        Calendar s = d.selected;
        int min = same(s, d.start, Calendar.DAY_OF_MONTH) ? d.start.get(Calendar.HOUR_OF_DAY) : 0;
        int max = same(s, d.end, Calendar.DAY_OF_MONTH) ? d.end.get(Calendar.HOUR_OF_DAY) : 23;
        s.set(Calendar.HOUR_OF_DAY, fill(d.hourView, min, max, s.get(Calendar.HOUR_OF_DAY), "%02d"));
        refreshTime(d);
    }

    public static void refreshTime(DatetimeDialog d) {
        if (!d.showTime) {
            return;
        }
        Calendar s = d.selected;
        int min = same(s, d.start, Calendar.HOUR_OF_DAY) ? d.start.get(Calendar.MINUTE) : 0;
        int max = same(s, d.end, Calendar.HOUR_OF_DAY) ? d.end.get(Calendar.MINUTE) : 59;
        s.set(Calendar.MINUTE, fill(d.minuteView, min, max, s.get(Calendar.MINUTE), "%02d"));
    }
}
