/*
 * Signs in a personal account, registers its IM user and walks the cancellation screen reached
 * from settings. It picks phone verification, types a wrong code then the right one, and taps
 * cancel first without the confirmation tick, then with it. Afterwards it checks that one sign-in
 * screen was opened, the IM and the stored uid are cleared, and how the server now answers for the
 * old account and phone.
 */
package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import app.chat.im.ImAccountManager;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.util.CommonUtils;

import cn.jpush.im.android.api.JMessageClient;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Cancelling the account: code texted to the phone, confirmation ticked; the account is gone. */
public class CancellationTest extends AccountsTestBase {
    /**
     * Used for the sign-in, for the SMS code lookup and for the final phone check.
     */
    static final String TEL = "13966660006";

    @Test
    public void cancelledAccountIsGone() {
        JSONObject account = signedIn(TEL, 1, "nickname", "李老师");
        String uid = account.getString("uid");
        // Gives the account an IM user, so the cancellation has an IM sign-in to end; the wait
        // below makes sure that sign-in has happened.
        ImAccountManager.getInstance().registerWithNickname(AppUtils.personalKey(uid), AppUtils.encodeValue(uid), "李老师");
        waitFor(() -> JMessageClient.getMyInfo() != null);
        CancellationOfAccountActivity c = reach(CancellationOfAccountActivity.class, settings(), R.id.setup_activity_cancellation_of_account_layout);
        tap(c.verification_method_tel_layout);
        // Choosing phone verification moves the pager to page 1, the code step.
        assertEquals(1, c.viewPager.getCurrentItem());
        waitFor(() -> !c.verificationCode.isEmpty());
        // Picks whichever of the two codes differs from the loaded one, e.g. loaded "1234" gives
        // "4321", so the code is always wrong.
        typeCode(c.reset_step_2_code_input, c.verificationCode.equals("1234") ? "4321" : "1234");
        assertEquals("验证码输入不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // The box is emptied first so the right code does not get added to the wrong one.
        c.reset_step_2_code_input.clearCode();
        typeCode(c.reset_step_2_code_input, server.lastCode(TEL));
        waitFor(() -> c.viewPager.getCurrentItem() == 2);
        tap(c.cancellation_of_btn);
        // Without the tick the first tap only shows this toast.
        assertEquals("请先勾选同意注销按钮,再执行注销操作。", ShadowToast.getTextOfLatestToast());
        c.chb_cancellation_of_btn.setChecked(true);
        tap(c.cancellation_of_btn);

        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The queue is empty after the first screen is taken, so only one sign-in screen was
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // one sign-in screen
        assertNull(JMessageClient.getMyInfo());
        assertTrue(CommonUtils.isBlank(TeacherPrefs.getTeacherUid()));
        // The old uid and token are sent again, and the server's reply code for them is pinned.
        assertEquals(266344, call("PersonalController/main", "datatype", "doQueryPassword",
                "uid", account.getString("uid"), "token", account.getString("token")).getIntValue("code"));
        assertEquals(0, call("SigninController/main", "datatype", "telephoneSignIn", "tel", TEL)
                .getJSONObject("data").getIntValue("sign"));
    }
}
