/*
 * Handles the three outcomes of the captcha widget on the account cancellation screen. On success
 * it closes the dialog and moves the activity on to code entry. On a failure it resets the dialog
 * for another try, and at the limit it only shows a toast. Each callback returns a status string
 * to the widget.
 */
package app.teacher.listener;

import android.widget.Toast;

import app.ui.dialog.CaptchaDialog;

import com.pelnono.library.widget.captcha.Captcha;
import com.pelnono.teacher.ui.activity.CancellationOfAccountActivity;

/**
 * 验证码对话框回调监听器
 */
public class CancellationCaptchaListener implements Captcha.OnVerifyListener {
    public final CancellationOfAccountActivity activity;
    public final CaptchaDialog dialog;

    public CancellationCaptchaListener(CancellationOfAccountActivity activity, CaptchaDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public String onAccess(long ms) {
        Toast.makeText(activity.mContext, "验证成功", Toast.LENGTH_SHORT).show();
        // The dialog is closed first. The activity then starts its countdown, requests the code
        // and advances one step, in that order.
        dialog.dismissDialog();
        activity.codeTimer.start();
        activity.requestVerificationCode();
        activity.goToNextStep();
        return "验证通过";
    }

    @Override
    public String onFailed(int count) {

        Toast.makeText(activity.mContext, String.format("验证失败,失败次数%s", count), Toast.LENGTH_SHORT).show();
        // Reset returns the dialog to its starting state for another attempt. The count shown is
        // the failure total passed in by the widget.
        dialog.reset();
        return "验证失败";
    }

    @Override
    public String onMaxFailed() {
        // Unlike onFailed, the dialog is neither reset nor dismissed here.
        Toast.makeText(activity.mContext, "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        return "验证超过最大次数，您的账号将被锁";
    }
}
