/*
 * Builds and drives a bottom-sheet month calendar dialog whose one piece of shared state is the
 * date string, kept as yyyy-MM-dd text. builder() inflates the layout, wires the arrow and OK
 * clicks to onClick, hands the grid to CalendarItemClickListener and CalendarTouchListener, and
 * routes touches through a GestureDetector fed by CalendarFlingListener, which calls switchMonth.
 * Each month change rebuilds the adapter's data from date and relabels the header; OK passes date
 * to the confirm listener and closes. setPresetDate must come before builder(), and builder()
 * before setCancelable, setCanceledOnTouchOutside or show, since the views and dialog only exist
 * after it.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.example.app.ui.calendar.adapter.CalendarAdapter;
import com.pelnono.teacher.R;
import calendar.util.CalendarUtils;

/**
 * 日历对话框
 */
public class CalendarDialog implements View.OnClickListener {
    /**
     * Orientation codes for switchMonth: RIGHT steps one month back, LEFT one month forward.
     */
    public final int RIGHT = 0, LEFT = 1;
    public Context context;
    public Dialog dialog;
    public TextView ok;
    public View dialogView;
    public GridView gridView;
    public TextView nowMonthText;
    public TextView frontMonthView;
    public TextView nextMonthView;
    public CalendarAdapter adapter;

    public int currentPosition = -1;
    public DateConfirmListener listener;
    public DateChangeListener dateChangeListener;
    /**
     * Date currently shown and reported on OK; month arrows, flings and grid taps all rewrite it.
     */
    public String date;
    public String presetDate;

    public CalendarDialog(Context context) {
        this.context = context;
    }

    /**
     * Static accessors let the separate listener classes reach this dialog's listener, adapter,
     * header and detector.
     */
    public static DateConfirmListener getListener(CalendarDialog calendarDialog) {
        return calendarDialog.listener;
    }

    public static CalendarAdapter getAdapter(CalendarDialog calendarDialog) {
        return calendarDialog.adapter;
    }

    public static TextView getNowMonthText(CalendarDialog calendarDialog) {
        return calendarDialog.nowMonthText;
    }

    public static GestureDetector getGestureDetector(CalendarDialog calendarDialog) {
        return calendarDialog.gestureDetector;
    }

    public CalendarDialog setPresetDate(String presetDate) {
        this.presetDate = presetDate;
        return this;
    }

    @SuppressLint("NewApi")
    public CalendarDialog builder() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        dialogView = layoutInflater.inflate(R.layout.layout_dialog_calendar_view_2, null);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        dialogView.setMinimumWidth(dm.widthPixels);
        dialogView.setMinimumHeight(dm.heightPixels / 2);

        gridView = dialogView.findViewById(R.id.list);
        frontMonthView = dialogView.findViewById(R.id.front_month);
        frontMonthView.setOnClickListener(this);
        nextMonthView = dialogView.findViewById(R.id.next_month);
        nextMonthView.setOnClickListener(this);
        ok = dialogView.findViewById(R.id.ok);
        ok.setOnClickListener(this);
        // gestureListener is a field initializer, so it already exists here; the detector it feeds
        // is what CalendarTouchListener forwards grid touches to.
        gestureDetector = new GestureDetector(context, gestureListener);
        nowMonthText = dialogView.findViewById(R.id.now_month);

        date = presetDate;
        // With no preset date the dialog opens on today.
        if (TextUtils.isEmpty(date)) {
            date = CalendarUtils.formatNow("yyyy-MM-dd");
        }
        nowMonthText.setText(String.format("当前月份：%s", CalendarUtils.reformatDate(date, "yyyy-MM")));


        adapter = new CalendarAdapter(context);
        // The grid shows the month containing date; the highlighted cell index comes from
        // CalendarUtils rather than from this class.
        adapter.setData(CalendarUtils.getMonthEntities(date));

        gridView.setAdapter(adapter);
        adapter.setCurrentDate(date);
        adapter.setSelectedPosition(CalendarUtils.getSelectedPosition());
        gridView.setOnItemClickListener(new CalendarItemClickListener(this));
        gridView.setOnTouchListener(new CalendarTouchListener(this));

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom edge at full width with no offset, so the calendar sits like a
        // sheet; the view's minimum size is the full screen width and half its height.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id: the previous arrow moves date one month back and the next arrow
        // one month forward, each rebuilding the grid and header the same way builder() does.
        if (v.getId() == frontMonthView.getId()) {
            date = CalendarUtils.addMonths(date, -1);
            adapter.setData(CalendarUtils.getMonthEntities(date));
            adapter.setCurrentDate(date);
            adapter.setSelectedPosition(CalendarUtils.getSelectedPosition());
            nowMonthText.setText(String.format("当前月份：%s", CalendarUtils.reformatDate(date, "yyyy-MM")));

        } else if (v.getId() == nextMonthView.getId()) {
            date = CalendarUtils.addMonths(date, 1);
            adapter.setData(CalendarUtils.getMonthEntities(date));
            adapter.setCurrentDate(date);
            adapter.setSelectedPosition(CalendarUtils.getSelectedPosition());
            nowMonthText.setText(String.format("当前月份：%s", CalendarUtils.reformatDate(date, "yyyy-MM")));

        } else if (v.getId() == ok.getId()) {
            // OK always dismisses, but only reports date when a confirm listener was set.
            if (null != listener) {
                listener.onDateConfirmed(date);
            }
            dialog.dismiss();
        }
    }

    public CalendarDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CalendarDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void setConfirmListener(DateConfirmListener listener) {
        // The first non-null listener sticks; later calls are ignored while one is set.
        if (null == this.listener) {
            this.listener = listener;
        }
    }

    public void setDateChangeListener(DateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    public interface DateConfirmListener {
        void onDateConfirmed(String date);
    }

    public interface DateChangeListener {
        void onDateChanged(String date);
    }

    public GestureDetector gestureDetector;

    //滑动手势监听器
    public GestureDetector.OnGestureListener gestureListener = new CalendarFlingListener(this);

    /**
     * 利用左右手势实现月份切换
     */
    public void switchMonth(int orientation) {
        // Same refresh as the arrow clicks; a fling to the right (RIGHT) goes to the previous
        // month, to the left (LEFT) the next, and any other value changes nothing.
        if (orientation == RIGHT) {

            date = CalendarUtils.addMonths(date, -1);
            adapter.setData(CalendarUtils.getMonthEntities(date));
            adapter.setCurrentDate(date);
            adapter.setSelectedPosition(CalendarUtils.getSelectedPosition());
            nowMonthText.setText("当前月份：" + CalendarUtils.reformatDate(date, "yyyy-MM"));
            Log.e("calendar_debug", "go right");

        } else if (orientation == LEFT) {

            date = CalendarUtils.addMonths(date, 1);
            adapter.setData(CalendarUtils.getMonthEntities(date));
            adapter.setCurrentDate(date);
            adapter.setSelectedPosition(CalendarUtils.getSelectedPosition());
            nowMonthText.setText("当前月份：" + CalendarUtils.reformatDate(date, "yyyy-MM"));
            Log.e("calendar_debug", "go left");
        }
    }

}
