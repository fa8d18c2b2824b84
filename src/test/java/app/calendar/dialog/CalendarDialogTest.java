/*
 * Opens the interview invitation as a signed-in school, opens its date dialog, and drives the
 * month view with raw touch events. monthOf lays the month view out at a fixed 700x600, so each
 * day cell is a 100 px square and a day number can be turned into touch coordinates. touch sends a
 * down and an up event: a tap when both x values match, a horizontal swipe when they differ. The
 * expected date strings are built from the current clock, so the test holds in any month,
 * including the December to January rollover.
 */
package app.calendar.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.InviteInterviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** On the interview invitation, a tapped day or a swiped month is written into the date row as "yyyy-M-d". */
public class CalendarDialogTest extends AccountsTestBase {

    /**
     * Both events share one start time and y and are 50 ms apart; equal x1 and x2 make a tap,
     * different ones a swipe.
     */
    private static void touch(View v, float x1, float x2, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y, 0));
    }

    /** The shown month of the calendar, laid out as 7 columns and 6 rows of 100 px. */
    private static View monthOf(Dialog dialog) {
        // Child 1 of the calendar view is taken as the month grid. Measure and layout must run
        // before any touch is dispatched, because a view that has not been laid out has zero size
        // and no cell under any point.
        View month = ((ViewGroup) dialog.findViewById(R.id.calendarView)).getChildAt(1);
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, 700, 600);
        return month;
    }

    @Test
    public void tappedDayAndSwipedMonthReachTheInvitation() {
        // The teacher's uid is passed as the résumé id. The second sign-in, type 2, leaves the
        // school as the signed-in account.
        String teacher = signedIn("13900000091", 1, "nickname", "李老师").getString("uid");
        signedIn("13900000092", 2, "name", "实验小学");
        InviteInterviewActivity invite = open(InviteInterviewActivity.class,
                new Intent().putExtra("resume_id", teacher).putExtra("name", "李老师").putExtra("sex", "2"));
        tap(invite.invite_modify_date_btn);
        Dialog dialog = dialog();
        java.util.Calendar now = java.util.Calendar.getInstance();
        int y = now.get(java.util.Calendar.YEAR), m = now.get(java.util.Calendar.MONTH) + 1;
        // Before any pick, the dialog labels the selected day as today.
        assertEquals("今日", ((TextView) dialog.findViewById(R.id.tv_lunar)).getText().toString());

        View month = monthOf(dialog);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        // The cell index counts from the grid's first cell. DAY_OF_WEEK is 1 for Sunday, so
        // subtracting one gives the column of the 1st in a row that starts on Sunday, and adding
        // 14 steps to the 15th. Example: if the 1st is a Wednesday (4), the index is 3 + 14 = 17,
        // which is column 3, row 2, tapped at (350, 250).
        int index = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + 14; // the 15th
        float cx = (index % 7 + .5f) * 100, cy = (index / 7 + .5f) * 100;
        touch(month, cx, cx, cy);
        assertEquals(m + "月15日", ((TextView) dialog.findViewById(R.id.tv_month_day)).getText().toString());
        dialog.findViewById(R.id.tv_select).performClick();
        assertEquals(y + "-" + m + "-15", invite.invite_date_tex.getText().toString());

        tap(invite.invite_modify_date_btn);
        dialog = dialog();
        month = monthOf(dialog);
        // Dragging from x=600 to x=100 across the fourth row moves to the next month. The looper
        // must idle so the page change and its default selection run before the dialog is
        // confirmed.
        touch(month, 600, 100, 300); // swipe left: next month, its 1st selected
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.tv_select).performClick();
        // December rolls over to month 1 of the next year.
        int nm = m == 12 ? 1 : m + 1, ny = m == 12 ? y + 1 : y;
        assertEquals(ny + "-" + nm + "-1", invite.invite_date_tex.getText().toString());
    }
}
