package com.pelnono.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.UserPrivacyPolicyAuthorizationActivity;

import app.data.util.AgreementPrefs;
import app.data.util.AppInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** The launcher: first the privacy consent, then (no account stored) the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherAsksForConsentFirstThenGoesToSignIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(UserPrivacyPolicyAuthorizationActivity.class.getName(), next.getComponent().getClassName());

        android.content.Context context = RuntimeEnvironment.getApplication();
        AgreementPrefs.setAgreementFlag(context, AppInfoUtils.getVersionCode(context) / 10);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
