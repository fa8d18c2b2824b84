/*
 * Passes each touch event on the month view to the panel's GestureDetector, and returns that
 * detector's result as whether the event was consumed.
 */
package calendar.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 描述：月view手势控制
 */
public class SwipeTouchListener implements View.OnTouchListener{
    public final CalendarPanel calendarPanel;

    public SwipeTouchListener(CalendarPanel calendarPanel) {
        this.calendarPanel = calendarPanel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return CalendarPanel.getGestureDetector(calendarPanel).onTouchEvent(event);
    }
}
