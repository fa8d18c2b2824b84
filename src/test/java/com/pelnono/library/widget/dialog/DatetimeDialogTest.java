/*
 * Drives the birthday picker of the resume editor. The editor is built with a JSON resume in the
 * FLAG_Serializable extra, and its birthday row is clicked. The test takes the latest dialog and
 * gathers its DatePickerView wheels by walking the view tree. It drags the first wheel down by 1.2
 * item spacings and waits until the wheel's scroll task is gone. Finally it clicks the dialog's
 * third TextView and expects the birthday row to show today's date one year back, in yyyy年MM月dd日
 * form.
 */
package com.pelnono.library.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.util.AppUtils;

import com.pelnono.library.view.DatePickerView;
import com.pelnono.library.view.item.InputItemLayout;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.ResumeEditorBaseInfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The resume's birthday wheels start at today; the year wheel dragged down one year gives the date a year back. */
@RunWith(RobolectricTestRunner.class)
public class DatetimeDialogTest {

    /**
     * Visits depth-first, each parent before its children, so out keeps tree order. That order is
     * what makes wheels.get(0) and texts.get(2) point at fixed views.
     */
    private static void collect(View v, List<View> out, Class<?> type) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, type);
            }
        }
    }

    @Test
    public void birthdayFollowsTheDraggedYearWheel() throws Exception {
        ResumeEditorBaseInfActivity editor = Robolectric.buildActivity(ResumeEditorBaseInfActivity.class,
                new Intent().putExtra("FLAG_Serializable", "{\"name\":\"李老师\",\"sex\":\"2\",\"province\":\"440000\",\"city\":\"440100\",\"district\":\"440106\",\"edu\":\"4\",\"exp\":\"2\"}")).setup().get();
        InputItemLayout birthday = editor.findViewById(R.id.resume_editor_birthday_input);
        // Cleared right before the click, as AppServer's fromMine and tapRow do before their taps.
        AppUtils.lastRefreshTime = 0;
        birthday.performClick();
        // Runs the posted work so the picker dialog is showing before it is looked up.
        ShadowLooper.idleMainLooper();

        Dialog shown = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        collect(shown.getWindow().getDecorView(), wheels, DatePickerView.class);
        DatePickerView year = (DatePickerView) wheels.get(0);
        // The wheel is sized by hand. This gives it bounds that contain the touch at (100, 300)
        // and a height to scroll in.
        year.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        year.layout(0, 0, 200, 700);
        // drag down by one item: the year before
        float spacing = year.minTextSize * DatePickerView.ITEM_SPACING;
        long t = SystemClock.uptimeMillis();
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300 + spacing * 1.2f, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300 + spacing * 1.2f, 0));
        // Sleeps real time and drains the looper until getScrollTask returns null, meaning the
        // settling scroll has ended. The loop stops after 100 rounds of 20 ms, about two seconds,
        // either way.
        for (int i = 0; i < 100 && DatePickerView.getScrollTask(year) != null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        List<View> texts = new ArrayList<>();
        collect(shown.getWindow().getDecorView(), texts, TextView.class);
        texts.get(2).performClick(); // 确定
        // Today minus one year through Calendar.add. On 29 February this gives 28 February, so the
        // expected text follows Calendar's rule for that date.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(yearAgo.getTime()), birthday.getContent());
    }
}
