/*
 * Handles the login button of LoginAccountActivity. It checks the trimmed username and password in
 * order and marks the first field that fails. It then logs in if the agreement box is ticked;
 * otherwise it shows an authorization dialog whose PolicyDialogListener can tick the box and log
 * in.
 */
package app.teacher.listener;

import android.view.View;

import app.ui.dialog.AuthorizationDialog;
import app.util.CommonUtils;

import com.pelnono.teacher.ui.activity.LoginAccountActivity;

public class LoginClickListener implements View.OnClickListener {

    public final LoginAccountActivity activity;

    public LoginClickListener(LoginAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input of only spaces counts as blank.
        if (CommonUtils.isBlank(activity.login_input_username.getText().toString().trim())) {
            activity.login_input_username.setError("请输出入用户名或邮箱账号");

        } else if (CommonUtils.isBlank(activity.login_input_password.getText().toString().trim())) {
            activity.login_input_password.setError("请输入密码");

        } else if (!CommonUtils.isValidUsername(activity.login_input_password.getText().toString().trim())) {
            activity.login_input_password.setError("密码格式不正确");

        } else {
            if (activity.agreementCheckBox.isChecked()) {
                LoginAccountActivity.triggerLogin(activity);
            } else {
                AuthorizationDialog dialog = new AuthorizationDialog(activity.mContext).builder();
                // With both set false, the dialog cannot be dismissed by cancelling or by touching
                // outside it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new PolicyDialogListener(LoginClickListener.this));
                dialog.show();
            }
        }
    }
}
