/*
 * Reacts to the login captcha. A pass closes the dialog and calls queryLockState. A failure shows
 * the failure count and resets the dialog. Reaching the limit calls uploadDeviceInfo. Each method
 * returns a status text to the Captcha.
 */
package app.teacher.listener;

import android.widget.Toast;

import app.ui.dialog.CaptchaDialog;

import com.pelnono.library.widget.captcha.Captcha;
import com.pelnono.teacher.ui.activity.LoginActivity;

public class LoginCaptchaListener implements Captcha.CaptchaListener {

    public final LoginActivity activity;
    public final CaptchaDialog dialog;

    public LoginCaptchaListener(LoginActivity activity, CaptchaDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public String onAccess(long result) {
        Toast.makeText(LoginActivity.contextOf(activity), "验证成功", Toast.LENGTH_SHORT).show();
        dialog.dismissDialog();

        activity.queryLockState();
        return "验证通过";
    }

    @Override
    public String onFailed(int failTime) {
        // The five attempts and two hours are only message text; this class counts nothing and
        // gets failTime from the Captcha.
        Toast.makeText(LoginActivity.contextOf(activity), String.format("验证失败,失败次数%s,\n超过5次将会强制锁定帐号2小时不能登录", failTime), Toast.LENGTH_SHORT).show();
        dialog.reset();
        return "验证失败";
    }

    @Override
    public String onMaxFailed() {
        Toast.makeText(LoginActivity.contextOf(activity), "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        LoginActivity.uploadDeviceInfo(activity);

        return "验证超过最大次数，您的账号将被锁";
    }

}
