package com.pelnono.library.widget.dot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The unread badge: a short drag snaps back, a drag past 370 px bursts it and tells the listener. */
@RunWith(RobolectricTestRunner.class)
public class DotViewTest {

    private static void drag(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }

    @Test
    public void shortDragSnapsBackLongDragBursts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        DotView dot = new DotView(activity);
        root.addView(dot);
        String[] boom = new String[1];
        dot.setCountWithListener(5, 3, "chat", (tag, index) -> boom[0] = tag + index);
        ShadowLooper.idleMainLooper();

        drag(dot, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(null, boom[0]);

        drag(dot, 500);
        assertEquals("chat3", boom[0]);
        assertEquals(View.INVISIBLE, dot.getVisibility());
    }
}
