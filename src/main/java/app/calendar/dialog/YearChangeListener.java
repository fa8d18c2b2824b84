/*
 * Each time the calendar reports a new year, writes its number as plain digits into the dialog's
 * month/day label; other labels are left untouched.
 */
package app.calendar.dialog;

import com.pelnono.library.selector.calendar.CalendarView;

/**
 *
 * 年份改变调用
 *
 */
public class YearChangeListener implements CalendarView.OnYearChangeListener {
    public final CalendarDialog calendarDialog;

    public YearChangeListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
    }

    @Override
    public void onYearChanged(int year) {
        CalendarDialog.getMonthDayView(calendarDialog).setText(String.valueOf(year));

    }
}
