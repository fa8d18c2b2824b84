/*
 * Lets the signed-in teacher set a password, or change an existing one, and posts it to the
 * server. getLayoutId decides the mode from TeacherPrefs.hasPassword and records it in
 * hasOldPassword. It must therefore run before initContent, which uses the flag to pick the title,
 * the views to look up and the fields to send. On submit, the inputs are checked locally, the
 * passwords are encrypted with EncryptUtils, and the request goes to one of two controller
 * endpoints with datatype "doSetPassword". SetPasswordResultCallback handles the reply.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.crypto.EncryptUtils;
import app.util.AppHelper;
import app.util.CommonUtils;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.SetPasswordResultCallback;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

public class SetPasswordActivity extends BaseActivity {

    /**
     * Written only in getLayoutId. When false, the old-password field is never looked up and stays
     * null.
     */
    public boolean hasOldPassword = false;
    public EditText set_password_activity_old_password_et, set_password_activity_password_et, set_password_activity_rePassword_et;
    public TextView set_password_activity_submit_bt;

    @Override
    public int getLayoutId() {
        // Set mode uses activity_setup_password; change mode uses activity_setup_password_1.
        if (!TeacherPrefs.hasPassword()) {
            hasOldPassword = false;
            return R.layout.activity_setup_password;
        } else {
            hasOldPassword = true;
            return R.layout.activity_setup_password_1;
        }
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        if (hasOldPassword) {
            setTitle("修改密码");
        } else {
            setTitle("设置密码");
        }

        initViews();

        bindListeners();
    }

    private void initViews() {
        // Looked up only in change mode; submitPassword checks the same flag before touching it.
        if (hasOldPassword) {
            this.set_password_activity_old_password_et = this.findViewById(R.id.set_password_activity_old_password_et);
        }

        this.set_password_activity_password_et = this.findViewById(R.id.set_password_activity_password_et);
        this.set_password_activity_rePassword_et = this.findViewById(R.id.set_password_activity_rePassword_et);
        this.set_password_activity_submit_bt = this.findViewById(R.id.set_password_activity_submit_bt);
    }

    private void bindListeners() {
        this.set_password_activity_submit_bt.setOnClickListener((view) -> {
            // The click submits only when AppUtils.isRefreshDue returns true; otherwise it is
            // ignored.
            if (AppUtils.isRefreshDue(mContext))
                submitPassword();
        });
    }

    private void submitPassword() {
        JSONObject requestObject = new JSONObject();
        if (hasOldPassword) {
            // Focus is cleared and the keyboard hidden before the text is read. A blank old
            // password shows a toast and returns before any request is sent.
            this.set_password_activity_old_password_et.clearFocus();
            AppHelper.hideKeyboard(mContext, this.set_password_activity_old_password_et);
            String oldPassword = this.set_password_activity_old_password_et.getText().toString();
            // The old password is encrypted with the same second argument that is used for the new
            // password.
            requestObject.put("oldpwd", EncryptUtils.getInstance().encrypt(oldPassword, "accountPwdSignIn"));
            if (CommonUtils.isBlank(oldPassword)) {
                Toast.makeText(mContext, "请输入旧密码！", Toast.LENGTH_SHORT).show();
                return;
            }

        }
        this.set_password_activity_password_et.clearFocus();
        this.set_password_activity_rePassword_et.clearFocus();
        AppHelper.hideKeyboard(mContext, this.set_password_activity_password_et);
        AppHelper.hideKeyboard(mContext, this.set_password_activity_rePassword_et);
        String password = this.set_password_activity_password_et.getText().toString();
        String rePassword = this.set_password_activity_rePassword_et.getText().toString();
        // Format is checked before the match, so an entry that is both invalid and mismatched
        // shows only the format message. Each failed check returns without posting.
        if (!CommonUtils.isValidUsername(password)) {
            Toast.makeText(mContext, "密码格式不正确！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!rePassword.equals(password)) {
            Toast.makeText(mContext, "两次输入密码不一致！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The session uid and token go with the encrypted new password.
        requestObject.put("pwd", EncryptUtils.getInstance().encrypt(password, "accountPwdSignIn"));
        requestObject.put("uid", TeacherPrefs.getTeacherUid());
        requestObject.put("token", TeacherPrefs.getTeacherToken());
        // The endpoint depends on the account type reported by AppUtils.isMechanismType.
        String url = AppUtils.isMechanismType() ? "EducationalController/main" : "PersonalController/main";
        requestObject.put("datatype", "doSetPassword");
        WebService.postJson(url, requestObject.toJSONString(), new SetPasswordResultCallback(this));
    }

}
