/*
 * Turns horizontal flings on the calendar grid into month changes on the dialog.
 */
package app.ui.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 日历手势滑动监听器
 */
public class CalendarFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final CalendarDialog calendarDialog;

    public CalendarFlingListener(CalendarDialog calendarDialog) {
        this.calendarDialog = calendarDialog;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Horizontal travel from the fling's start to its end, in pixels.
        float x = e2.getX() - e1.getX();
        float y = e2.getY() - e1.getY();

        // Travel must exceed 100 either way: a drag from x 50 to x 200 (150) goes back a month,
        // while one of -80 changes nothing.
        if (x > 100) {
            /**
             x轴向右：上一个月
             */
            calendarDialog.switchMonth(calendarDialog.RIGHT);
        } else if (x < -100) {
            /**
             x轴向左：下一个月
             */
            calendarDialog.switchMonth(calendarDialog.LEFT);
        }
        // Every fling is reported as consumed, whether or not it switched months.
        return true;
    }
}
