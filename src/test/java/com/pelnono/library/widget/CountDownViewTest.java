package com.pelnono.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.data.util.AgreementPrefs;

import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.WelcomeActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The splash ad's skip ring runs over the ad's seconds; a tap skips the rest and the app goes on. The ring's end: StartTest. */
public class CountDownViewTest extends AccountsTestBase {

    @Test
    public void tapOnTheRingSkipsTheSplashAd() {
        ShadowChoreographer.setPaused(true);   // animation frames follow the looper's clock
        signedIn("13900000081", 1, "nickname", "李老师");
        AgreementPrefs.setAgreementFlag(RuntimeEnvironment.getApplication(), 1);
        CountDownView skip = open(WelcomeActivity.class, null).skipCountDownView;
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals("跳过", skip.text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tap(skip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));   // the start page checks once a second
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
