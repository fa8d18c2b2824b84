/*
 * Validates the new email typed on the modify-email screen and requests a verification code for
 * it. Blank or badly formed input stops with a toast. Otherwise the countdown starts, and a JSON
 * body with the email and the stored teacher sign, nickname, uid and token is posted to
 * SigninController/main. A success reply stores the checked email and code on the activity; any
 * other reply shows the server's message.
 */
package app.teacher.listener;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.util.CommonUtils;
import app.util.Logger;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.ui.activity.ModifyEmailActivity;

/**
 * 修改邮箱按钮点击监听器
 */

public class ModifyEmailClickListener implements View.OnClickListener {
    public final ModifyEmailActivity activity;

    public ModifyEmailClickListener(ModifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String email = activity.emailInput.getText().toString().trim();
        if (CommonUtils.isBlank(email)) {
            Toast.makeText(activity.mContext, "请输入新的邮箱号码", Toast.LENGTH_SHORT).show();
        } else {
            if (!CommonUtils.isValidEmail(email)) {
                Toast.makeText(activity.mContext, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
            } else {
                // The countdown starts before the request is sent. If the server rejects the
                // email, the failure branch below ends the countdown early.
                activity.countDownTimer.start();
                JSONObject json = new JSONObject();
                // Makes the check-code input focusable once a code has been requested.
                activity.resume_editor_checkcode_input_edt.setFocusable(true);
                json.put("email", email);
                json.put("mobile", "Android");
                json.put("sign", TeacherPrefs.getTeacherSignType());
                json.put("name", TeacherPrefs.getTeacherNickname());
                json.put("uid", TeacherPrefs.getTeacherUid());
                json.put("token", TeacherPrefs.getTeacherToken());
                json.put("datatype", "doGetModifyLinkMailAccountCode");
                // 日志中不输出 token
                JSONObject logJson = (JSONObject) json.clone();
                logJson.put("token", "***");
                Logger.error("rebind", logJson.toJSONString());
                WebService.postJson("SigninController/main", json.toJSONString(), resultData -> {
                    Logger.error("rebind", resultData);
                    JSONObject jsonObject = JSON.parseObject(resultData);
                    // Code 0 means the email can be used. data.checkEmail and data.code are kept
                    // in the activity's newEmail and checkCode fields.
                    if (jsonObject.getInteger("code") == 0) {
                        Toast.makeText(activity.mContext, "邮箱号码可以使用", Toast.LENGTH_SHORT).show();
                        JSONObject result = jsonObject.getJSONObject("data");
                        activity.newEmail = result.getString("checkEmail");
                        activity.checkCode = result.getString("code");
                    } else {
                        Toast.makeText(activity.mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // On failure, onFinish is called directly after 9000 ms instead of waiting
                        // for the timer to run out.
                        new Handler().postDelayed(() -> activity.countDownTimer.onFinish(), 9000);
                    }
                });

            }
        }
    }
}
