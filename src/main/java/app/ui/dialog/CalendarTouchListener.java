/*
 * Feeds every touch on the calendar grid to the dialog's GestureDetector, so flings reach
 * CalendarFlingListener; the detector's result decides whether the touch is consumed.
 */
package app.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 日历触摸监听器
 */
public class CalendarTouchListener implements View.OnTouchListener {
    public final CalendarDialog calendarDialog;

    public CalendarTouchListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return CalendarDialog.getGestureDetector(calendarDialog).onTouchEvent(event);
    }
}
