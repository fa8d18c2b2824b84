package com.pelnono.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Splash skip ring: runs for the ad's seconds, then tells the screen it is over. */
@RunWith(RobolectricTestRunner.class)
public class CountDownViewTest {

    @Test
    public void countdownEndsAfterItsSecondsAndNotifies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownView view = new CountDownView(activity);
        int[] finished = {0};
        view.setCountdownTime(3);
        view.setText("跳过");
        view.startCountDown();
        view.setAddCountDownListener(() -> finished[0]++);
        assertFalse(view.isClickable());
        assertEquals(0, finished[0]);

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);
        assertTrue(view.isClickable());
    }
}
