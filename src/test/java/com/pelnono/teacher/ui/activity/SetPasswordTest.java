package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.data.util.TeacherPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Setting a password (twice the same), then changing it, which asks for the old one. */
public class SetPasswordTest extends AccountsTestBase {

    static void submitPassword(String old, String pwd, String again) {
        SetPasswordActivity s = open(SetPasswordActivity.class, new Intent());
        if (old != null) s.set_password_activity_old_password_et.setText(old);
        s.set_password_activity_password_et.setText(pwd);
        s.set_password_activity_rePassword_et.setText(again);
        tap(s.set_password_activity_submit_bt);
    }

    @Test
    public void passwordIsSetThenChangedOnlyWithTheOldOne() {
        signedIn("13933330003", 1, "nickname", "李老师");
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
