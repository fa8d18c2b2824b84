/*
 * Handles a click by scrolling the owning CalendarDialog's CalendarView back to the current date,
 * reached through the dialog's static accessor.
 */
package app.calendar.dialog;

import android.view.View;

public class ResetClickListener implements  View.OnClickListener {
    public final CalendarDialog calendarDialog;

    public ResetClickListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
    }

    @Override
    public void onClick(View v) {
        CalendarDialog.getCalendarView(calendarDialog).scrollToCurrent();
    }
}
