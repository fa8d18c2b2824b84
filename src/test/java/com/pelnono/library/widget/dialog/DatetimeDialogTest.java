package com.pelnono.library.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnono.library.view.DatePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Date wheels: the pick is kept inside the bounds, and a dragged month wheel changes the date handed back. */
@RunWith(RobolectricTestRunner.class)
public class DatetimeDialogTest {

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
    public void selectionIsClampedAndFollowsTheDraggedWheel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatetimeDialog dialog = new DatetimeDialog(activity).builder();
        dialog.setIsLoop(false);
        dialog.setShowTime(false);
        dialog.setShowDate(true);
        dialog.setStartDate("2020-03-15 00:00");
        dialog.setEndDate("2020-05-10 23:59");
        dialog.setSelectedDate("2020-05-20");
        dialog.show();
        Date[] picked = new Date[1];
        dialog.setOnDateSelectedListener(date -> picked[0] = date);
        ShadowLooper.idleMainLooper();

        Dialog shown = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        collect(shown.getWindow().getDecorView(), wheels, DatePickerView.class);
        DatePickerView month = (DatePickerView) wheels.get(1);
        month.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, 200, 700);
        // drag down by one item: May -> April
        float spacing = month.minTextSize * DatePickerView.ITEM_SPACING;
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300 + spacing * 1.2f, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300 + spacing * 1.2f, 0));
        for (int i = 0; i < 100 && DatePickerView.getScrollTask(month) != null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        List<View> texts = new ArrayList<>();
        collect(shown.getWindow().getDecorView(), texts, TextView.class);
        texts.get(2).performClick(); // 确定
        assertEquals("2020-04-01", new SimpleDateFormat("yyyy-MM-dd").format(picked[0]));
    }
}
