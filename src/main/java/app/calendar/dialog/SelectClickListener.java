/*
 * Two-step button for the single-date dialog. A click while the calendar layout is collapsed only
 * expands it. A click while expanded opens the year grid at the stored selected year, hides the
 * lunar and year labels, and shows the year in the month/day label until DateSelectListener
 * restores them.
 */
package app.calendar.dialog;

import android.view.View;

/**
 *
 * 选择事件
 *
 */
public class SelectClickListener implements View.OnClickListener {
    public final CalendarDialog calendarDialog;

    public SelectClickListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
    }

    @Override
    public void onClick(View v) {
        if (!CalendarDialog.getCalendarLayout(calendarDialog).isExpand()) {
            CalendarDialog.getCalendarLayout(calendarDialog).expand();
            return;
        }
        CalendarDialog.getCalendarView(calendarDialog).showYearSelectLayout(CalendarDialog.getSelectedYear(calendarDialog));
        CalendarDialog.getLunarView(calendarDialog).setVisibility(View.GONE);
        CalendarDialog.getYearView(calendarDialog).setVisibility(View.GONE);
        CalendarDialog.getMonthDayView(calendarDialog).setText(String.valueOf(CalendarDialog.getSelectedYear(calendarDialog)));
    }
}
