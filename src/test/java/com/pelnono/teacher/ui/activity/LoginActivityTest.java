/*
 * Walks the SMS sign-in. askCode opens the sign-in screen, types a phone with the agreement
 * ticked, and opens the code screen that follows once that screen holds its requested code. The
 * code typed back is read from the test server's log. Other tests cover phone checks, the consent
 * dialog, the device's own number, and the slider shown when a second code is asked for within a
 * minute. The slider is solved by reading the hole's position out of the picture view. The class
 * runs in native graphics mode.
 */
package com.pelnono.teacher.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

import app.data.util.TeacherPrefs;

import captcha.view.CaptchaPoint;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.widget.captcha.Captcha;
import com.pelnono.library.widget.captcha.PictureVertifyView;
import com.pelnono.teacher.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** SMS sign-in: phone, code from the server's log, then the role choice (new phone) or the main screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest extends AccountsTestBase {
    /**
     * A fixed 11-digit phone shared by the tests.
     */
    static final String TEL = "13912345678";

    /** Enters the phone on the sign-in screen (agreement ticked) and opens the code screen the app asks for. */
    private LoginActivityInputCode askCode(String tel) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.agreementCheckBox.setChecked(true);
        // Typing the full phone alone starts the code screen, with no button tap.
        type(login.phoneInput, tel);
        Intent next = nextScreen();
        assertEquals(LoginActivityInputCode.class.getName(), next.getComponent().getClassName());
        assertEquals(tel, next.getStringExtra("tel"));
        LoginActivityInputCode code = open(LoginActivityInputCode.class, next);
        // The code screen is usable only once it holds the code it asked for.
        waitFor(() -> !code.verifyCode.isEmpty());
        return code;
    }

    @Test
    public void newPhoneSignsInWithTheTextedCodeAndChoosesARole() {
        LoginActivityInputCode code = askCode(TEL);
        typeCode(code.codeInputView, server.lastCode(TEL));
        Intent next = nextScreen();
        assertEquals(ChoiseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TEL, next.getStringExtra("tel"));
        // sign 0 marks a phone with no account yet.
        assertEquals(0, next.getIntExtra("sign", -1));
    }

    @Test
    public void registeredPhoneGoesToTheMainScreenAndAWrongCodeIsRefused() {
        // A registered institution with city codes, whose local data is then cleared while the
        // server keeps the account.
        JSONObject account = signedIn(TEL, 2, "name", "实验小学", "city", "1000 1001");
        TeacherPrefs.clearTeacherData();
        LoginActivityInputCode code = askCode(TEL);
        String texted = server.lastCode(TEL);
        // Chooses a code that surely differs from the texted one: if that is 1234, 4321 is typed.
        typeCode(code.codeInputView, texted.equals("1234") ? "4321" : "1234");
        assertEquals("验证码输入不匹配，请重新获取", ShadowToast.getTextOfLatestToast());
        // The first attempt is cleared before the right code is typed.
        code.codeInputView.clearCode();
        typeCode(code.codeInputView, texted);
        // A registered phone skips the role choice and fills the prefs with the uid, role and
        // phone.
        assertEquals(MAIN, nextScreen().getComponent().getClassName());
        assertEquals(account.getString("uid"), TeacherPrefs.getTeacherUid());
        assertEquals("mechainsm", TeacherPrefs.getTeacherSignType());
        assertEquals(TEL, TeacherPrefs.getTeacherPhone());
    }

    @Test
    public void shortOrEmptyPhoneIsNotSent() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.agreementCheckBox.setChecked(true);
        // Tapping next with no phone gives the first toast, and seven digits give the second.
        tap(login.findViewById(R.id.login_next_btn));
        assertEquals("请输入手机号再操作", ShadowToast.getTextOfLatestToast());
        type(login.phoneInput, "1391234");
        tap(login.findViewById(R.id.login_next_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No code was requested for the short number.
        assertNull(server.lastCode("1391234"));
    }

    @Test
    public void agreementAskedFirstThenTheCodeIsSent() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // Without the box ticked, typing the phone opens the consent dialog first.
        type(login.phoneInput, TEL);
        Dialog consent = dialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.authorization_btn_agree).performClick();
        assertTrue(login.agreementCheckBox.isChecked());
        assertEquals(LoginActivityInputCode.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void thisDevicesNumberIsUsedForTheCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The device number carries +86, but the intent extra holds the bare 11 digits.
        shadowOf(tm).setLine1Number("+86" + TEL);
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.agreementCheckBox.setChecked(true);
        tap(login.findViewById(R.id.login_local_acc_login_btn));
        assertEquals(TEL, nextScreen().getStringExtra("tel"));
    }

    /**
     * Sends a slide as start, progress 1, progress at the target, then stop. A target of 0 leaves
     * the piece at the left edge.
     */
    private static void slide(Captcha captcha, int progress) {
        SeekBar bar = Captcha.getSeekBar(captcha);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(1);
        bar.setProgress(progress);
        l.onStopTrackingTouch(bar);
    }

    /** Slides the piece onto the hole cut in the picture as the slide starts. */
    private static void solve(Captcha captcha) throws ReflectiveOperationException {
        SeekBar bar = Captcha.getSeekBar(captcha);
        PictureVertifyView picture = Captcha.getPictureVertifyView(captcha);
        // The picture must be laid out, because its width is used in the ratio below.
        waitFor(() -> picture.getWidth() > 0);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        // Starting the slide cuts the hole, so shadeInfo is read only after this step.
        bar.setProgress(1);
        Field hole = PictureVertifyView.class.getDeclaredField("shadeInfo"), size = PictureVertifyView.class.getDeclaredField("blockSize");
        hole.setAccessible(true);
        size.setAccessible(true);
        // Maps the hole's left edge onto the 0 to 100 bar. For example, a hole at x 150 in a 400
        // px picture with a 100 px block gives 150 × 100 / 300 = 50.
        bar.setProgress(Math.round(((CaptchaPoint) hole.get(picture)).left * 100f / (picture.getWidth() - size.getInt(picture))));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** A second code within a minute: the slider comes first; solved, the code screen opens. */
    @Test
    public void secondCodeWithinAMinuteNeedsTheSlider() throws Exception {
        // The first request starts the one-minute window, so the second request below gets the
        // slider.
        askCode(TEL);
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.agreementCheckBox.setChecked(true);
        type(login.phoneInput, TEL);
        Captcha captcha = dialog().findViewById(R.id.captCha);
        solve(captcha);
        assertEquals(LoginActivityInputCode.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** Too many misses lock the device at the server; the slider then solved only reports the lock. */
    @Test
    public void tooManyMissesLockTheDevice() throws Exception {
        askCode(TEL);
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.agreementCheckBox.setChecked(true);
        type(login.phoneInput, TEL);
        Dialog slider = dialog();
        Captcha captcha = slider.findViewById(R.id.captCha);
        waitFor(() -> captcha.getWidth() > 0);
        // Misses as many times as the captcha allows, to reach the server's lock.
        for (int i = 0; i < Captcha.getMaxVerifyCount(captcha); i++) slide(captcha, 0);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("锁定"));
        // The captcha is reset before it is solved correctly.
        captcha.reset(true);
        solve(captcha);
        // A new dialog replaces the slider once the locked device is refused.
        waitFor(() -> dialog() != slider);
        assertEquals("短信发送失败，请稍后再试！", ((android.widget.TextView) dialog().findViewById(R.id.txt_msg)).getText().toString());
        // No screen is started after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
