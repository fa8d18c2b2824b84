/*
 * Checks the switch widget inside a bare Robolectric activity. A state set through setChecked
 * before measure and layout is expected to reach no listener, while one down-up touch pair inside
 * the view flips the state and reports it once. The test first attaches a listener that records
 * each state, then sets the start state and lays the view out at 120 by 60. It then dispatches the
 * touch and runs the main looper for a second, so any posted animation or callback finishes before
 * the asserts.
 */
package com.pelnono.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The theme switch: a state set before layout stays silent, a tap toggles and tells the listener. */
@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    @Test
    public void tapTogglesAndNotifiesButInitialStateDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchButton sb = new SwitchButton(activity, null);
        List<Boolean> heard = new ArrayList<>();
        // Each reported state is appended in order, so both the number of calls and the value of
        // each can be asserted afterwards.
        sb.setOnCheckedChangeListener((view, isChecked) -> heard.add(isChecked));
        // This happens before the view has bounds. The later check that heard holds one entry
        // shows that this call notified nobody.
        sb.setChecked(true);
        assertTrue(sb.isChecked());
        // Measure and layout give the view its bounds, so the touch at (30, 30) falls inside the
        // 120 by 60 area.
        sb.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        sb.layout(0, 0, 120, 60);

        long t = SystemClock.uptimeMillis();
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 30, 0));
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 30, 30, 0));
        // Runs a second of main-looper time, so work the tap posted has run before the checks.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        assertEquals(1, heard.size());
        assertEquals(false, heard.get(0));
        assertEquals(false, sb.isChecked());
        // The animation state read through getAnimState is expected to be 0 once the looper has
        // idled.
        assertEquals(0, SwitchButton.getAnimState(sb));
    }
}
