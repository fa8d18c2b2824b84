/*
 * Signs in with phone and password against the server the test base talks to. The account is
 * created and given a password through a direct server call, the local prefs are cleared so the
 * app starts signed out, and the login screen is reached from LoginActivity. A wrong password and
 * then the right one are submitted, and the test checks the main screen, the stored uid and sign
 * type, and the chat sign-in that follows. The second test only checks the clear button.
 */
package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.crypto.EncryptUtils;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with phone and password on the account screen. */
public class PasswordLoginTest extends AccountsTestBase {
    /**
     * A phone number that no other test class here uses, shared by both tests.
     */
    static final String TEL = "13933330003";

    @Test
    public void passwordSignsInAndAWrongOneIsRefused() {
        JSONObject account = signedIn(TEL, 1, "nickname", "李老师");
        // The password is set through the server API rather than the settings screen, passed
        // through EncryptUtils.encrypt with the key name shown, so the login screen is later
        // checked against this stored value.
        call("PersonalController/main", "datatype", "doSetPassword", "uid", account.getString("uid"), "token", account.getString("token"),
                "pwd", EncryptUtils.getInstance().encrypt("abc123", "accountPwdSignIn"));
        // Clearing the stored teacher data leaves the app signed out, so the uid and sign type
        // asserted after login can only have been written by that login.
        TeacherPrefs.clearTeacherData();
        // The chat user name and password are both derived from the uid through AppUtils; the same
        // personalKey is what getMyInfo and getTeacherJid are compared with at the end.
        JMessageClient.register(AppUtils.personalKey(account.getString("uid")), AppUtils.encodeValue(account.getString("uid")), null); // used the chat before
        LoginAccountActivity login = reach(LoginAccountActivity.class, open(LoginActivity.class, new Intent()), R.id.login_account_login_btn);
        login.agreementCheckBox.setChecked(true);
        login.login_input_username.setText(TEL);
        // "abc124" differs from the stored "abc123" in one character, so the refusal toast is seen
        // before the right password is tried.
        login.login_input_password.setText("abc124");
        tap(login.bt_login_account);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login.login_input_password.setText("abc123");
        tap(login.bt_login_account);
        assertEquals(MAIN, nextScreen().getComponent().getClassName());
        assertEquals(account.getString("uid"), TeacherPrefs.getTeacherUid());
        assertEquals("personal", TeacherPrefs.getTeacherSignType());
        assertTrue(login.isFinishing());
        // Chat sign-in finishes after the main screen is started, so it is polled; the logout
        // below leaves no chat session behind after the test.
        waitFor(() -> JMessageClient.getMyInfo() != null && AppUtils.personalKey(account.getString("uid")).equals(JMessageClient.getMyInfo().getUserName()));
        assertEquals(AppUtils.personalKey(account.getString("uid")), TeacherPrefs.getTeacherJid()); // the next start signs in to chat with it
        JMessageClient.logout();
    }

    @Test
    public void clearButtonEmptiesTheAccountField() {
        LoginAccountActivity login = open(LoginAccountActivity.class, new Intent());
        login.login_input_username.setText(TEL);
        // Only the account field is cleared; the button below keeps its "登录" label.
        tap(login.findViewById(R.id.login_input_clear_btn));
        assertEquals("", login.login_input_username.getText().toString());
        assertEquals("登录", login.bt_login_account.getText().toString());
    }
}
