/*
 * Turns a horizontal fling on the month view into a month change. A drag of more than 100 px to
 * the right calls changeMonth(0), and one of more than 100 px to the left calls changeMonth(1).
 */
package calendar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 描述：月View日历滑动
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener{

    public final CalendarPanel calendarPanel;

    public SwipeGestureListener(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();
        if (diffX > 100) {
            calendarPanel.changeMonth(0);
        } else if (diffX < -100) {
            calendarPanel.changeMonth(1);
        }
        // Every fling is reported as consumed, including short ones that change nothing.
        return true;
    }
}
