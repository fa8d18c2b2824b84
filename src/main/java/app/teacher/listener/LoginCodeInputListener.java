/*
 * Handles a completed login verification code by first hiding the keyboard. Only when
 * AppUtils.isRefreshDue reports true for the activity's context does it compare the code with the
 * one the activity holds, then submit a match or toast a mismatch. When isRefreshDue is false, the
 * entry is dropped with no message.
 */
package app.teacher.listener;

import android.widget.Toast;

import app.input.KeyboardUtils;
import app.data.util.AppUtils;

import com.pelnono.library.view.vciiv.VerificationCodeInputView;
import com.pelnono.teacher.ui.activity.LoginActivityInputCode;

/**
 * 验证码输入监听器
 */
public class LoginCodeInputListener implements VerificationCodeInputView.OnCodeInputListener {
    public final LoginActivityInputCode activity;

    public LoginCodeInputListener(LoginActivityInputCode activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(String code) {
        KeyboardUtils.hideSoftInputFromView(LoginActivityInputCode.contextOf(activity), LoginActivityInputCode.codeInputViewOf(activity));
        if (AppUtils.isRefreshDue(LoginActivityInputCode.contextOf(activity))) {
            if (code.equals(LoginActivityInputCode.verifyCodeOf(activity))) {
                LoginActivityInputCode.submitVerificationCode(activity, code);
            } else {
                Toast.makeText(LoginActivityInputCode.contextOf(activity), "验证码输入不匹配，请重新获取", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
