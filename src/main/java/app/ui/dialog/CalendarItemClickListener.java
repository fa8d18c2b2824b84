/*
 * Handles a tap on a calendar cell by selecting that day and confirming it at once, without
 * closing the dialog.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import calendar.entity.DateEntity;
import calendar.util.CalendarUtils;

/**
 * 日历条目点击监听器
 */
public class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    public final CalendarDialog calendarDialog;

    public CalendarItemClickListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored unless a confirm listener is set and the cell carries a date, so blank
        // cells do nothing.
        if (CalendarDialog.getListener(calendarDialog) != null && !TextUtils.isEmpty(((DateEntity) CalendarDialog.getAdapter(calendarDialog).getItem(position)).date)) {
            CalendarDialog.getAdapter(calendarDialog).setSelectedPosition(position);
            CalendarDialog.getNowMonthText(calendarDialog).setText(String.format("当前月份：%s", CalendarUtils.reformatDate(((DateEntity) CalendarDialog.getAdapter(calendarDialog).getItem(position)).date, "yyyy-MM")));
            // The raw cell date becomes the dialog's date, so later arrow moves and OK start from
            // it, while the listener gets it reformatted to yyyy-MM-dd.
            calendarDialog.date = ((DateEntity) CalendarDialog.getAdapter(calendarDialog).getItem(position)).date;

            CalendarDialog.getListener(calendarDialog).onDateConfirmed(CalendarUtils.reformatDate(((DateEntity) CalendarDialog.getAdapter(calendarDialog).getItem(position)).date, "yyyy-MM-dd"));
        }
    }
}
