/*
 * Checks a completed verification code on the cancellation screen. It hides the keyboard, then
 * compares the code with the one the activity stored. Only a match is passed on to the activity
 * for checking, and a mismatch just shows a toast and keeps the current step.
 */
package app.teacher.listener;

import android.widget.Toast;

import app.input.KeyboardUtils;

import com.pelnono.library.view.vciiv.VerificationCodeInputView;
import com.pelnono.teacher.ui.activity.CancellationOfAccountActivity;

/**
 * 验证码输入监听器
 */
public class CancellationCodeInputListener implements VerificationCodeInputView.OnCodeInputListener {
    public final CancellationOfAccountActivity activity;

    public CancellationCodeInputListener(CancellationOfAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(String code) {
        KeyboardUtils.hideSoftInputFromView(activity.mContext, activity.reset_step_2_code_input);
        // The comparison is exact, so "1234" and "1234 " differ.
        if (activity.verificationCode.equals(code)) {
            activity.checkVerificationCode(code);
        } else {
            Toast.makeText(activity.mContext, "验证码输入不正确，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }
}
