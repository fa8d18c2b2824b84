/*
 * Handles the submit click for changing the bound email address. It first checks, in order, that
 * an email is entered, that a code was fetched into activity.checkCode, and that a code is typed.
 * It then requires the entered email to equal activity.newEmail and the typed code to equal
 * checkCode before posting a JSON request whose datatype and endpoint depend on the account type.
 * A code-0 reply updates the label, posts the new email on the EMAIL_CHANGED bus and shows a
 * dialog that closes the activity.
 */
package app.teacher.listener;

import android.view.View;
import android.widget.Toast;

import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.ui.dialog.CustomAlertDialog;
import app.util.CommonUtils;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.ui.activity.ModifyEmailActivity;

/**
 * 修改邮箱点击事件
 */
public class ModifyEmailSubmitClickListener implements View.OnClickListener {
    private final ModifyEmailActivity activity;

    public ModifyEmailSubmitClickListener(ModifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.error("rebind", "获取到的：" + activity.newEmail);
        Logger.error("rebind", "获取到的：" + activity.checkCode);
        String enteredEmail = activity.emailInput.getText().toString().trim();
        String enteredCode = activity.resume_editor_checkcode_input_edt.getText().toString().trim();
        Logger.error("rebind", "输入的：" + enteredEmail);
        Logger.error("rebind", "输入的：" + enteredCode);
        //检测是否输入要修改的新电子邮箱
        if (CommonUtils.isBlank(enteredEmail)) {
            Toast.makeText(activity.mContext, "请输入您想要更换的电子邮箱", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(activity.checkCode)) {
            Toast.makeText(activity.mContext, "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(activity.resume_editor_checkcode_input_edt.getText().toString().trim())) {
            Toast.makeText(activity.mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            // The code was issued for newEmail, so a different entered email is rejected and
            // checkCode is cleared. The next click then stops at the fetch-code check until a new
            // code is requested.
            if (!enteredEmail.equals(activity.newEmail)) {
                Toast.makeText(activity.mContext, "您输入的邮箱已更改，请重新获取验证码", Toast.LENGTH_SHORT).show();
                activity.checkCode = "";
            } else if (!activity.checkCode.equals(activity.resume_editor_checkcode_input_edt.getText().toString().trim())) {
                Toast.makeText(activity.mContext, "验证码不正确", Toast.LENGTH_SHORT).show();
            } else {
                String datatype = "", requestUrl = "";
                // Both account checks run. If both are true the personal values win, and if
                // neither is, datatype and requestUrl stay empty.
                if (AppUtils.isMechanismType()) {
                    datatype = "doModifyLinkEmailCommit";
                    requestUrl = "EducationalController/main";
                }
                if (AppUtils.isPersonalType()) {
                    datatype = "doModifyPersonalEmailCommit";
                    requestUrl = "PersonalController/main";
                }
                JSONObject reqObj = new JSONObject();
                reqObj.put("uid", TeacherPrefs.getTeacherUid());
                reqObj.put("token", TeacherPrefs.getTeacherToken());
                reqObj.put("email", enteredEmail);
                reqObj.put("code", enteredCode);
                reqObj.put("datatype", datatype);
                WebService.postJson(requestUrl, reqObj.toJSONString(), response -> {
                    Logger.error("rebind", response);
                    JSONObject resultJson = JSON.parseObject(response);
                    int code = resultJson.getIntValue("code");
                    if (code == 0) {
                        activity.resume_editor_telephone_label_tex.setText(String.format("当前绑定邮箱：%s", enteredEmail));
                        // Posting on LiveEventBus lets observers of EMAIL_CHANGED receive the new
                        // address before this screen closes.
                        LiveEventBus.get(EventKeys.EMAIL_CHANGED).post(enteredEmail);//发送修改请求，更新被监听者变量
                        //绑定成功
                        CustomAlertDialog alertDialog = new CustomAlertDialog(activity.mContext).builder();
                        alertDialog.setTitle("系统提示");
                        alertDialog.setMsg("恭喜您，邮箱修改成功啦。");
                        // The dialog cannot be cancelled, so its positive button is the only way
                        // out, and that button finishes the activity.
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("我知道了", v1 -> {
                            activity.finish();
                        });
                        alertDialog.show();
                    } else {
                        // Any non-zero code shows the server's msg text and leaves the screen open
                        // for another try.
                        String msg = resultJson.getString("msg");
                        Toast.makeText(activity.mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
