package app.calendar.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.library.selector.calendar.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The interview-date dialog: a tapped day or a swiped month reaches the screen as "yyyy-M-d". */
@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {

    private static void touch(View v, float x1, float x2, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y, 0));
    }

    @Test
    public void tappedDayAndSwipedMonthAreHandedToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarDialog dialog = new CalendarDialog(activity).builder();
        String[] picked = new String[1];
        dialog.setListener(date -> picked[0] = date);
        dialog.show();
        CalendarView calendarView = CalendarDialog.getCalendarView(dialog);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int y = now.get(java.util.Calendar.YEAR), m = now.get(java.util.Calendar.MONTH) + 1;
        assertEquals("今日", dialog.lunarView.getText().toString());

        View month = ((ViewGroup) calendarView).getChildAt(1);
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, 700, 600);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        int index = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + 14; // the 15th
        float cx = (index % 7 + .5f) * 100, cy = (index / 7 + .5f) * 100;
        touch(month, cx, cx, cy);
        assertEquals(m + "月15日", dialog.monthDayView.getText().toString());

        touch(month, 600, 100, 300); // swipe left: next month, its 1st selected
        ShadowLooper.idleMainLooper();
        dialog.container.findViewById(com.pelnono.teacher.R.id.tv_select).performClick();
        int nm = m == 12 ? 1 : m + 1, ny = m == 12 ? y + 1 : y;
        assertEquals(ny + "-" + nm + "-1", picked[0]);
    }
}
