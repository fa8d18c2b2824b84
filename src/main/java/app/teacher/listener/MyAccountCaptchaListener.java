/*
 * Reacts to the three outcomes of the captcha shown in MyAccountActivity's dialog, and each
 * returns a status string to the captcha widget. Success closes the dialog and queries the lock
 * state. A failure resets the puzzle for another try, and reaching the failure limit submits a
 * device lock.
 */
package app.teacher.listener;

import android.widget.Toast;

import app.ui.dialog.CaptchaDialog;

import com.pelnono.library.widget.captcha.Captcha;
import com.pelnono.teacher.ui.activity.MyAccountActivity;

public class MyAccountCaptchaListener implements Captcha.CaptchaListener {
    private final MyAccountActivity activity;
    private final CaptchaDialog dialog;

    public MyAccountCaptchaListener(MyAccountActivity activity, CaptchaDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public String onAccess(long time) {
        Toast.makeText(MyAccountActivity.getContext(activity), "验证成功", Toast.LENGTH_SHORT).show();
        dialog.dismissDialog();
        activity.queryLockState();
        return "验证通过";
    }

    @Override
    public String onFailed(int errorCount) {
        // The toast shows the failure count and warns that more than 5 failures lock the account
        // for 2 hours.
        Toast.makeText(MyAccountActivity.getContext(activity), String.format("验证失败,失败次数%s,\n超过5次将会强制锁定帐号2小时不能登录",errorCount), Toast.LENGTH_SHORT).show();
        dialog.reset();
        return "验证失败";
    }

    @Override
    public String onMaxFailed() {
        Toast.makeText(MyAccountActivity.getContext(activity), "验证超过次数，你的帐号被封锁", Toast.LENGTH_SHORT).show();
        MyAccountActivity.callSubmitDeviceLock(activity);
        return "验证超过最大次数，您的账号将被锁";
    }
}
