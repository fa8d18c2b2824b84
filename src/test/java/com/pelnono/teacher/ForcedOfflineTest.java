/*
 * Simulates the IM server ending the session of a signed-in personal account while the search
 * screen is open. The test stores uid 5 and logs in to IM with the key and value derived from it.
 * Once IM user info exists, it opens SearchActivity for a position search and ends the session
 * with reason user_logout. It waits for the dialog, checks its message and taps 退出. It then
 * expects LoginActivity as the next screen, an empty stored uid and no IM user info.
 */
package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.chat.im.ImAccountManager;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.pelnono.teacher.common.enums.SearchEnum;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.SearchActivity;

import org.junit.Test;

/** Signed in on another device, the IM server ends the session; the search screen (which follows the IM login state) offers to sign in again or leave. */
public class ForcedOfflineTest extends AccountsTestBase {

    @Test
    public void loginElsewhereOffersReloginOrSignsOut() {
        // This stored uid is what the end of the test expects to be emptied by signing out.
        TeacherPrefs.setTeacherUid("5");
        ImAccountManager.getInstance().loginWithCredentials(AppUtils.personalKey("5"), AppUtils.encodeValue("5"));
        // The search screen is opened only after the IM login has produced user info, so that
        // screen starts signed in.
        waitFor(() -> JMessageClient.getMyInfo() != null);
        open(SearchActivity.class, new Intent().putExtra("flag", SearchEnum.POSITION));
        // Ends the session for the same key used to log in, with the reason user_logout.
        JMessageClient.endSession(AppUtils.personalKey("5"), LoginStateChangeEvent.Reason.user_logout);
        // Runs the looper until the state change has produced a dialog.
        waitFor(() -> dialog() != null);

        Dialog offline = dialog();
        assertTrue(offline.isShowing());
        // contentEquals compares the characters whatever CharSequence type getText returns.
        assertNotNull(find(offline.getWindow().getDecorView(), v -> v instanceof TextView && "您的账号在其他设备登录".contentEquals(((TextView) v).getText())));
        find(offline.getWindow().getDecorView(), v -> v instanceof TextView && "退出".contentEquals(((TextView) v).getText())).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // After signing out the stored uid reads as an empty string, not null.
        assertEquals("", TeacherPrefs.getTeacherUid());
        assertNull(JMessageClient.getMyInfo());
    }
}
