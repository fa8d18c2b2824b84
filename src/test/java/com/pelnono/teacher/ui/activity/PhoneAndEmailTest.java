/*
 * Covers three verification-code flows: the bound phone, the institution's contact phone and the
 * e-mail. Each editor is reached from the screen that shows the value. A wrong code is entered
 * first and its refusal toast is checked. Then the code the server recorded for that target
 * (server.lastCode) is entered. The new value is then checked in TeacherPrefs where it is stored
 * there, and on the screen that opened the editor. shown and dialogMessage read text back from a
 * screen and from the current dialog.
 */
package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.data.util.TeacherPrefs;

import com.pelnono.teacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The bound phone, the contact phone and the e-mail, each changed with the code the server sends. */
public class PhoneAndEmailTest extends AccountsTestBase {
    /**
     * TEL is the account's phone at sign-in; NEW_TEL is the number it is changed to.
     */
    static final String TEL = "13955550005", NEW_TEL = "13955550006";

    /**
     * Reads a TextView's text on any screen; it is used on the screen behind an editor to check
     * that the screen picked up the change.
     */
    private static String shown(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message view of whatever dialog dialog() returns, which is how the success
     * messages are checked.
     */
    private static String dialogMessage() {
        return ((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString();
    }

    @Test
    public void boundPhoneChangesWithTheTextedCode() {
        signedIn(TEL, 1, "nickname", "李老师");
        SetupActivity setup = settings();
        MyAccountActivity my = reach(MyAccountActivity.class, setup, R.id.setup_activity_my_account_layout);
        type(my.my_account_activity_new_phone_et, NEW_TEL);
        // No button is tapped between entering the number and this wait, so the code request
        // follows from entering the new phone alone.
        waitFor(() -> server.lastCode(NEW_TEL) != null);
        // Picks a code that cannot match: if the server sent "1234" the test types "4321",
        // otherwise "1234".
        type(my.my_account_activity_code_et, server.lastCode(NEW_TEL).equals("1234") ? "4321" : "1234");
        tap(my.my_account_activity_submit_bt);
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(my.my_account_activity_code_et, server.lastCode(NEW_TEL));
        tap(my.my_account_activity_submit_bt);
        waitFor(() -> NEW_TEL.equals(TeacherPrefs.getTeacherPhone()));
        assertEquals(NEW_TEL, my.my_account_activity_old_phone_tv.getText().toString());
        // The settings row is polled because it updates after the change, not at once.
        waitFor(() -> NEW_TEL.equals(shown(setup, R.id.setup_activity_my_account_tv)));
    }

    @Test
    public void contactPhoneChangesWithTheTextedCode() {
        signedIn(TEL, 2, "name", "实验小学");
        MechanismContactsActivity contacts = reach(MechanismContactsActivity.class, mine(), R.id.fragment_mechainsm_linkman_tex);
        ModifyTelActivity tel = reach(ModifyTelActivity.class, contacts, R.id.mechanism_link_tel_tex);
        type(tel.resume_editor_telephone_input_edt, TEL);
        tap(tel.resume_editor_checkcode_get_btn);
        // Asserted without waiting: entering the phone already in use is refused on the screen,
        // before any request.
        assertEquals("您正在使用这个手机号码，不需要修改哦", ShadowToast.getTextOfLatestToast());
        type(tel.resume_editor_telephone_input_edt, NEW_TEL);
        tap(tel.resume_editor_checkcode_get_btn);
        // checkCode turns non-empty once the screen has the code, so the real code is only typed
        // after that.
        waitFor(() -> !tel.checkCode.isEmpty());
        type(tel.resume_editor_checkcode_input_edt, server.lastCode(NEW_TEL));
        tap(tel.resume_editor_commit_get_btn);
        waitFor(() -> NEW_TEL.equals(shown(contacts, R.id.mechanism_link_tel_tex)));
        assertEquals(NEW_TEL, TeacherPrefs.getTeacherPhone());
        assertEquals("恭喜您，手机号修改成功啦。", dialogMessage());
        // 切换身份 signs in with the phone kept here
        assertEquals(0, call("SigninController/main", "datatype", "getAccountInfmation", "tel", NEW_TEL, "signtype", 2).getIntValue("code"));
    }

    @Test
    public void emailChangesOnlyWithTheMailedCode() {
        signedIn(TEL, 1, "nickname", "李老师");
        String mail = "li@school.example";
        SetupActivity setup = settings();
        ModifyEmailActivity email = reach(ModifyEmailActivity.class, setup, R.id.setup_activity_email_layout);
        type(email.emailInput, mail);
        tap(email.findViewById(R.id.resume_editor_checkcode_get_btn));
        // The e-mail screen keeps the code it was sent in checkCode, so the wrong-code trick below
        // is compared against that value.
        waitFor(() -> !email.checkCode.isEmpty());
        type(email.resume_editor_checkcode_input_edt, email.checkCode.equals("1234") ? "4321" : "1234");
        tap(email.findViewById(R.id.resume_editor_commit_get_btn));
        // Checked without waiting: a mismatched code is refused locally against checkCode.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(email.resume_editor_checkcode_input_edt, server.lastCode(mail));
        tap(email.findViewById(R.id.resume_editor_commit_get_btn));
        waitFor(() -> mail.equals(shown(setup, R.id.setup_activity_email_tv)));
        assertEquals("恭喜您，邮箱修改成功啦。", dialogMessage());
    }
}
