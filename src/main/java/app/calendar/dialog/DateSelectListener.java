/*
 * Reacts to a day being picked in the single-date calendar dialog. It shows the lunar and year
 * labels, fills in the month/day, year and lunar text, and stores the chosen year and a
 * year-month-day string on the owning CalendarDialog through its static setters. Later handlers,
 * such as the year-select button, then read the same year.
 */
package app.calendar.dialog;

import android.util.Log;
import android.view.View;

import com.pelnono.library.selector.calendar.Calendar;
import com.pelnono.library.selector.calendar.CalendarView;

/**
 *
 * 日期选择监听
 *
 */
public class DateSelectListener implements CalendarView.OnCalendarSelectListener {
    public final CalendarDialog calendarDialog;

    public DateSelectListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // Makes visible again the lunar and year labels that SelectClickListener hides when it
        // opens the year grid.
        CalendarDialog.getLunarView(calendarDialog).setVisibility(View.VISIBLE);
        CalendarDialog.getYearView(calendarDialog).setVisibility(View.VISIBLE);
        CalendarDialog.getMonthDayView(calendarDialog).setText(String.format("%s月%s日", calendar.getMonth(), calendar.getDay()));
        CalendarDialog.getYearView(calendarDialog).setText(String.valueOf(calendar.getYear()));
        CalendarDialog.getLunarView(calendarDialog).setText(calendar.getLunar());
        CalendarDialog.setSelectedYear(calendarDialog,calendar.getYear());
        // Month and day are not zero-padded, so month 3 and day 5 end in -3-5 rather than -03-05.
        CalendarDialog.setSelectedDate(calendarDialog,String.format("%s-%s-%s",calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() +
                "  --  " + isClick + "  --   " + calendar.getScheme());
    }

    /**
     * Nothing is reset on unselect, so the labels and stored year keep the last picked day.
     */
    @Override
    public void onDateUnselected(Calendar calendar) {

    }
}
