/*
 * Drives the settings screen and the about screen under Robolectric, using the AccountsTestBase
 * helpers to sign in, open screens, tap views, poll with waitFor and read the next started intent.
 * Night mode is process-wide AppCompat state, so it is reset after every test. AppCompat's
 * registry of live activity delegates is also emptied, so that one test's theme change does not
 * try to recreate screens another test left behind. Navigation is checked by reading the intent a
 * tap starts, not by launching it.
 */
package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.data.util.TeacherPrefs;
import app.util.ThemeUtils;

import com.pelnono.library.widget.SwitchButton;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.AboutUsActivity;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.SetupActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collection;

/** Settings, theme switch, sign out and about us. */
public class SettingsTest extends AccountsTestBase {

    /**
     * A night-mode change recreates every screen AppCompat knows; screens left open by earlier tests in
     * this JVM (a real app has only its own) are dropped from that list first.
     */
    private static void forgetEarlierScreens() throws Exception {
        // getDeclaredField throws NoSuchFieldException if AppCompatDelegate has no field of this
        // name, which would fail both the dark-theme test and the @After hook of every test.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    /**
     * Runs after each test, passing or failing, so the MODE_NIGHT_YES set by the dark-theme test
     * cannot leak. The registry is cleared first, so setDefaultNightMode finds no stale screens to
     * recreate.
     */
    @After
    public void followSystemTheme() throws Exception {
        forgetEarlierScreens();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void settingsShowTheAccountAndAskWhetherAPasswordIsSet() {
        signedIn("13900000021", 1, "nickname", "李老师");
        TeacherPrefs.setHasPassword(true);
        SetupActivity setup = open(SetupActivity.class, null);
        assertEquals("13900000021", ((TextView) setup.findViewById(R.id.setup_activity_my_account_tv)).getText().toString());
        // The flag was set to true before the screen opened, so seeing it turn false shows that
        // opening settings queried the password state and stored this account's answer.
        waitFor(() -> !TeacherPrefs.hasPassword());
        tap(setup.findViewById(R.id.setup_activity_about_us_layout));
        assertEquals(AboutUsActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void darkThemeIsSavedAppliedAndTheScreenRestarted() throws Exception {
        // Cleared before opening, so that the night-mode change recreates only this SetupActivity.
        forgetEarlierScreens();
        SetupActivity setup = open(SetupActivity.class, null);
        SwitchButton theme = setup.findViewById(R.id.setup_activity_theme_switch);
        long t = SystemClock.uptimeMillis();
        // The switch is toggled by raw touch events, not a click call: a down and an up sharing
        // downTime t, with the up 40 ms later, both at point (10, 10).
        theme.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        theme.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 10, 0));
        // The preference is saved after the touch has been handled, so the test polls for the
        // stored "dark" value instead of reading it once.
        waitFor(() -> "dark".equals(ThemeUtils.getThemePref(RuntimeEnvironment.getApplication())));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The restart shows up as a new SetupActivity intent flagged restart=true, not as an
        // in-place recreation.
        Intent restart = nextScreen();
        assertEquals(SetupActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("restart", false));
    }

    @Test
    public void signingOutClearsTheAccountClosesMainAndOpensLogin() {
        signedIn("13900000022", 1, "nickname", "李老师");
        MainActivity main = open(MainActivity.class, null);
        SetupActivity setup = open(SetupActivity.class, null);
        // Drops the intents queued by opening the main and settings screens, so nextScreen returns
        // the one started by signing out.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(setup.findViewById(R.id.setup_activity_sign_out_tv));
        // The confirmation dialog's button is found by its text inside the dialog's decor view and
        // clicked.
        find(dialog().getWindow().getDecorView(), v -> v instanceof TextView && "退出".contentEquals(((TextView) v).getText())).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // After sign-out the stored uid is the empty string, not null.
        assertEquals("", TeacherPrefs.getTeacherUid());
        // The MainActivity opened earlier is finishing, so signing out also closes other screens,
        // not just settings.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutUsOffersTheListedNumberAndAsksForQq() {
        // CALL_PHONE is granted before the screen opens; the tap on the phone row is then expected
        // to show a dialog with the hotline text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AboutUsActivity about = open(AboutUsActivity.class, null);
        tap(about.findViewById(R.id.about_activity_call_phone_layout));
        assertNotNull(find(dialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "打电话联系 客服热线".contentEquals(((TextView) v).getText())));
        tap(about.findViewById(R.id.about_activity_link_qq_layout));
        // No QQ client is installed in the test environment, so tapping the QQ row only shows this
        // toast and the screen stays open.
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(about.isFinishing());
    }
}
