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
public class ModifyEmailClickListener2 implements View.OnClickListener {
    /**
     * Validates in order: new email, a requested code, the entered code. Only then does it submit
     * the change.
     */
    private final ModifyEmailActivity activity;

    public ModifyEmailClickListener2(ModifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.error("rebind", "获取到的：" + ModifyEmailActivity.getNewEmail(activity));
        Logger.error("rebind", "获取到的：" + ModifyEmailActivity.getCheckCode(activity));
        String mNewPhoneNumber = ModifyEmailActivity.getEmailInput(activity).getText().toString().trim();
        String mCheckNumber = ModifyEmailActivity.getResumeEditorCheckcodeInputEdt(activity).getText().toString().trim();
        Logger.error("rebind", "输入的：" + mNewPhoneNumber);
        Logger.error("rebind", "输入的：" + mCheckNumber);
        //检测是否输入要修改的新电子邮箱
        if (CommonUtils.isBlank(mNewPhoneNumber)) {
            Toast.makeText(ModifyEmailActivity.getContext12(activity), "请输入您想要更换的电子邮箱", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(ModifyEmailActivity.getCheckCode(activity))) {
            Toast.makeText(ModifyEmailActivity.getContext3(activity), "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(ModifyEmailActivity.getResumeEditorCheckcodeInputEdt(activity).getText().toString().trim())) {
            Toast.makeText(ModifyEmailActivity.getContext4(activity), "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            // The entered email must equal the email the code was sent to. If it differs, the
            // stored code is cleared and the user must request a new one.
            if (!mNewPhoneNumber.equals(ModifyEmailActivity.getNewEmail(activity))) {
                Toast.makeText(ModifyEmailActivity.getContext5(activity), "您输入的邮箱已更改，请重新获取验证码", Toast.LENGTH_SHORT).show();
                ModifyEmailActivity.setCheckCode(activity, "");
            } else if (ModifyEmailActivity.getNewEmail(activity).equals(ModifyEmailActivity.getResumeEditorCheckcodeInputEdt(activity).getText().toString().trim())) {
                Toast.makeText(ModifyEmailActivity.getContext6(activity), "验证码不正确", Toast.LENGTH_SHORT).show();
            } else {
                // If the account is neither type, both values stay empty strings. If both checks
                // are true, the personal values win because they are assigned last.
                String datatype = "", requestUrl = "";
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
                reqObj.put("email", mNewPhoneNumber);
                reqObj.put("code", mCheckNumber);
                reqObj.put("datatype", datatype);
                // Only code 0 is success. It updates the label, posts the new email so observers
                // of EMAIL_CHANGED refresh, and shows a dialog. Any other code toasts the server
                // "msg".
                WebService.postJson(requestUrl, reqObj.toJSONString(), response -> {
                    Logger.error("rebind", response);
                    JSONObject rloc = JSON.parseObject(response);
                    int ret_code_ = rloc.getIntValue("code");
                    if (ret_code_ == 0) {
                        ModifyEmailActivity.getResumeEditorTelephoneLabelTex(activity).setText(String.format("当前绑定邮箱：%s", mNewPhoneNumber));
                        LiveEventBus.get(EventKeys.EMAIL_CHANGED).post(mNewPhoneNumber);//发送修改请求，更新被监听者变量
                        //绑定成功
                        CustomAlertDialog alertDialog = new CustomAlertDialog(ModifyEmailActivity.getContext7(activity)).builder();
                        alertDialog.setTitle("系统提示");
                        alertDialog.setMsg("恭喜您，邮箱修改成功啦。");
                        // The dialog is not cancelable, so the activity is finished only through
                        // its button.
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("我知道了", v1 -> {
                            activity.finish();
                        });
                        alertDialog.show();
                    } else {
                        String msg = rloc.getString("msg");
                        Toast.makeText(ModifyEmailActivity.getContext8(activity), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
