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
        String email = ModifyEmailActivity.getEmailInput(activity).getText().toString().trim();
        if (CommonUtils.isBlank(email)) {
            Toast.makeText(ModifyEmailActivity.getContext(activity), "请输入新的邮箱号码", Toast.LENGTH_SHORT).show();
        } else {
            if (!CommonUtils.isValidEmail(email)) {
                Toast.makeText(ModifyEmailActivity.getToastContext(activity), "邮箱格式不正确", Toast.LENGTH_SHORT).show();
            } else {
                ModifyEmailActivity.getCountDownTimer(activity).start();
                JSONObject json = new JSONObject();
                ModifyEmailActivity.getResumeEditorCheckcodeInputEdt(activity).setFocusable(true);
                json.put("email", email);
                json.put("mobile", "Android");
                json.put("sign", TeacherPrefs.getTeacherSignType());
                json.put("name", TeacherPrefs.getTeacherNickname());
                json.put("uid", TeacherPrefs.getTeacherUid());
                json.put("token", TeacherPrefs.getTeacherToken());
                json.put("datatype", "doGetModifyLinkMailAccountCode");
                // 日志中不输出 token
                JSONObject logJson = new JSONObject(json);
                logJson.put("token", "***");
                Logger.error("rebind", logJson.toJSONString());
                WebService.postJson("SigninController/main", json.toJSONString(), resultData -> {
                    Logger.error("rebind", resultData);
                    JSONObject jsonObject = JSON.parseObject(resultData);
                    if (jsonObject.getInteger("code") == 0) {
                        Toast.makeText(ModifyEmailActivity.getActivityContext(activity), "邮箱号码可以使用", Toast.LENGTH_SHORT).show();
                        JSONObject result = jsonObject.getJSONObject("data");
                        ModifyEmailActivity.setNewEmail(activity, result.getString("checkEmail"));
                        ModifyEmailActivity.setCheckCode(activity, result.getString("code"));
                    } else {
                        Toast.makeText(ModifyEmailActivity.getHostContext(activity), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(() -> ModifyEmailActivity.getCountDownTimer(activity).onFinish(), 9000);
                    }
                });

            }
        }
    }
}
