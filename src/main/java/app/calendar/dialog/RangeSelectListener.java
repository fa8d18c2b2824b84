/*
 * Mirrors range selection from the CalendarView into the dialog's labels and stored date strings,
 * and shows a toast when the library reports a range-size limit. A start pick (isEnd false) sets
 * the start labels, resets the end labels and stores the same day as both leftDate and rightDate.
 * An end pick updates only the end label and rightDate.
 */
package app.calendar.dialog;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.pelnono.library.selector.calendar.Calendar;
import com.pelnono.library.selector.calendar.CalendarView;

/**
 *
 * 范围选择
 *
 */
public class RangeSelectListener implements CalendarView.OnCalendarRangeSelectListener {
    public final RangeCalendarDialog rangeCalendarDialog;

    public RangeSelectListener(RangeCalendarDialog rangeCalendarDialog) {
        this.rangeCalendarDialog = rangeCalendarDialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isEnd) {
        if (!isEnd) {
            RangeCalendarDialog.getLeftDateView(rangeCalendarDialog).setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
            // getWeek() indexes WEEK directly, so it must stay within 0..6, with 0 meaning Sunday.
            RangeCalendarDialog.getLeftWeekView(rangeCalendarDialog).setText(RangeCalendarDialog.WEEK[calendar.getWeek()]);
            RangeCalendarDialog.getRightWeekView(rangeCalendarDialog).setText("结束日期");
            RangeCalendarDialog.getRightDateView(rangeCalendarDialog).setText("");
            RangeCalendarDialog.setLeftDate(rangeCalendarDialog, String.format("%s-%s-%s", calendar.getYear(), calendar.getMonth(), calendar.getDay()));
            // Setting rightDate to the start day as well means rightDate never keeps the end of an
            // earlier range.
            RangeCalendarDialog.setRightDate(rangeCalendarDialog, String.format("%s-%s-%s", calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        } else {
            RangeCalendarDialog.getRightDateView(rangeCalendarDialog).setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
            RangeCalendarDialog.getRightWeekView(rangeCalendarDialog).setText(RangeCalendarDialog.WEEK[calendar.getWeek()]);
            RangeCalendarDialog.setRightDate(rangeCalendarDialog, String.format("%s-%s-%s", calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        }
    }

    @Override
    public void onRangeLimitToast(Calendar calendar, boolean b) {
        // b chooses the message: true means below the minimum range, false means above the
        // maximum.
        Toast.makeText(RangeCalendarDialog.getContext(rangeCalendarDialog), calendar.toString()+(b ?"小于最小选择范围":"超过最大选择范围"), Toast.LENGTH_SHORT).show();
    }


    //日历点击事件
    @Override
    public void onCalendarClick(Calendar calendar) {
    }

}
