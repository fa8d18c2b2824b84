/*
 * Sets a password from the settings screen and then changes it. submitPassword re-enters
 * SetPasswordActivity from the stored setup screen on every call, fills the old-password field
 * only when one is given, and submits. A mismatched pair is refused, a matching pair sets the
 * password (polled through hasPassword), and after that the same screen needs the old password: a
 * wrong one is refused and the right one is accepted.
 */
package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;

import app.data.util.TeacherPrefs;

import com.pelnono.teacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Setting a password (twice the same), then changing it, which asks for the old one. */
public class SetPasswordTest extends AccountsTestBase {

    /**
     * Set by the test before the first submitPassword call, which needs it as the screen the form
     * is reached from.
     */
    private SetupActivity setup;

    private void submitPassword(String old, String pwd, String again) {
        SetPasswordActivity s = reach(SetPasswordActivity.class, setup, R.id.setup_activity_set_password_layout);
        // null leaves the old-password field untouched, as the first form has no password to
        // change yet.
        if (old != null) s.set_password_activity_old_password_et.setText(old);
        s.set_password_activity_password_et.setText(pwd);
        s.set_password_activity_rePassword_et.setText(again);
        tap(s.set_password_activity_submit_bt);
    }

    @Test
    public void passwordIsSetThenChangedOnlyWithTheOldOne() {
        signedIn("13933330013", 2, "name", "实验小学");
        setup = settings();
        submitPassword(null, "abc123", "abc124");
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());
        submitPassword(null, "abc123", "abc123");
        waitFor(TeacherPrefs::hasPassword);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        submitPassword("abc999", "xyz789", "xyz789"); // now the change form, with the old password
        waitFor(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        submitPassword("abc123", "xyz789", "xyz789");
        waitFor(() -> "密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
