/*
 * Lets a teacher change the bound phone number in two steps. The old number comes from the
 * "FLAG_Serializable" intent extra and is shown masked. The send-code button checks the new
 * number, starts a 60-second countdown and asks the server for a code. On success it keeps the tel
 * and code the server returns in newTel and checkCode. The submit button accepts the input only if
 * it matches those stored values, then posts the change to a controller chosen by account type. On
 * success it broadcasts TEL_CHANGED, saves the number and closes via a dialog. A code must
 * therefore be fetched before submit can pass.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.data.util.AppUtils;
import app.data.util.CodeCountdownTimer;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.data.model.EventKeys;
import app.teacher.listener.TelCountDownListener;
import app.ui.dialog.CustomAlertDialog;
import app.util.CommonUtils;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

/**
 * 修改绑定手机号
 */
public class ModifyTelActivity extends BaseActivity {

    public TextView resume_editor_commit_get_btn;
    public EditText resume_editor_telephone_input_edt;
    public EditText resume_editor_checkcode_input_edt;
    public TextView resume_editor_telephone_label_tex;
    public TextView resume_editor_checkcode_get_btn;

    /**
     * Shown masked, compared with the new input, and sent as "otel" on commit.
     */
    public String originalTel = "";//旧手机号码
    /**
     * Filled only by a successful code request; submit treats a blank checkCode as no code fetched
     * yet.
     */
    public String newTel = "", checkCode = "";//新的手机号码
    public CodeCountdownTimer countDownTimer;

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_editor_tel;
    }

    /**
     * 在用户改绑手机之前，是否允许的判断
     */
    private void checkBindingAllowed() {
        final JSONObject params = new JSONObject();
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("type", "tel");//判断是修改手机还是修改邮箱
        params.put("datatype", "GetLicenseToObtainAccountInformationBinding");
        WebService.postJson("SigninController/main", params.toJSONString(), result -> {
            Logger.error("rebind", result);
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.getIntValue("code") != 0) {//不是0说明当前状态不允许用户改绑
                CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
                dialog.setTitle("系统提示");
                dialog.setMsg("当前状态暂时不能改绑手机号码");
                dialog.setCancelable(false);
                dialog.setPositiveButton("我知道了", v -> finish());
                dialog.show();
            }
        });
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("修改联系电话");
        resume_editor_commit_get_btn = findViewById(R.id.resume_editor_commit_get_btn);

        resume_editor_telephone_input_edt = findViewById(R.id.resume_editor_telephone_input_edt);
        resume_editor_telephone_input_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Phone input takes digits only, at most eleven characters.
        resume_editor_telephone_input_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        resume_editor_checkcode_input_edt = findViewById(R.id.resume_editor_checkcode_input_edt);
        resume_editor_checkcode_input_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        resume_editor_checkcode_input_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        resume_editor_telephone_label_tex = findViewById(R.id.resume_editor_telephone_label_tex);
        originalTel = getIntent().getStringExtra("FLAG_Serializable");
        String tel = originalTel;
        // 手机号中间四位脱敏
        tel = tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        resume_editor_telephone_label_tex.setText(String.format("当前绑定手机号码：%s", tel));

        resume_editor_checkcode_get_btn = findViewById(R.id.resume_editor_checkcode_get_btn);
        countDownTimer = new CodeCountdownTimer(resume_editor_checkcode_get_btn, 60 * 1000L, 1000);
        countDownTimer.setSuffix("后重新获取");
        countDownTimer.setFinishListener(new TelCountDownListener(this));
        // The checks run in order: blank, same as the current number, then format. The first
        // failure shows a toast and returns before the timer or the request starts.
        resume_editor_checkcode_get_btn.setOnClickListener(v -> {
            String phone = resume_editor_telephone_input_edt.getText().toString().trim();
            if (CommonUtils.isBlank(phone)) {
                Toast.makeText(mContext, "请输入新的手机号码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (phone.equals(originalTel)) {
                    Toast.makeText(mContext, "您正在使用这个手机号码，不需要修改哦", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (!CommonUtils.isValidPhone(phone)) {
                        Toast.makeText(mContext, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            // The countdown starts before the request is sent, so the button counts down even if
            // the server then rejects the number.
            countDownTimer.start();

            final JSONObject params = new JSONObject();
            params.put("tel", phone);
            params.put("mobile", "Android");
            params.put("uid", TeacherPrefs.getTeacherUid());
            params.put("datatype", "GetVerificationCodeToModifyTelphone");
            Logger.error("modify_tel", params.toJSONString());
            WebService.postJson("SigninController/main", params.toJSONString(), result -> {
                Logger.error("modify_tel", result);
                resume_editor_checkcode_input_edt.setFocusable(true);
                JSONObject jsonObject = JSON.parseObject(result);
                // Code 0 stores the tel and code that the server echoes back. Any other code only
                // shows a toast and leaves any earlier newTel/checkCode in place.
                if (jsonObject.getInteger("code") == 0) {
                    Toast.makeText(mContext, "手机号码可以使用", Toast.LENGTH_SHORT).show();
                    JSONObject data = jsonObject.getJSONObject("data");
                    newTel = data.getString("tel");
                    checkCode = data.getString("code");
                } else {
                    Toast.makeText(mContext, "手机号码已被注册", Toast.LENGTH_SHORT).show();
                }
            });
        });

        // Submit validates in order: phone present and valid, a code already fetched, code format,
        // number unchanged since fetching, and the typed code equal to the stored one.
        resume_editor_commit_get_btn.setOnClickListener(v -> {
            String phone = resume_editor_telephone_input_edt.getText().toString().trim();
            String verifyCode = resume_editor_checkcode_input_edt.getText().toString().trim();
            if (CommonUtils.isBlank(phone)) {
                Toast.makeText(mContext, "请输入新的手机号码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (!CommonUtils.isValidPhone(phone)) {
                    Toast.makeText(mContext, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (CommonUtils.isBlank(checkCode)) {
                Toast.makeText(mContext, "请先获取验证码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The typed code must pass CommonUtils.isYearString to be accepted.
                if (!CommonUtils.isYearString(verifyCode)) {
                    Toast.makeText(mContext, "验证码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // If the number was edited after the code was fetched (code fetched for A, then B
            // typed), checkCode is cleared, so the user has to request a new code.
            if (!newTel.equals(phone)) {
                Toast.makeText(mContext, "手机号码已更改，请重新获取验证码", Toast.LENGTH_SHORT).show();
                checkCode = "";
                return;
            }

            if (!checkCode.equals(verifyCode)) {
                Toast.makeText(mContext, "验证码不正确，请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }

            final JSONObject params = new JSONObject();
            String datatype = "";
            String url = "";
            // Both account types use the same datatype and differ only in controller. If both
            // checks hold, the mechanism URL wins because it is set second. If neither holds, url
            // and datatype stay empty strings.
            if (AppUtils.isPersonalType()) {
                url = "PersonalController/main";
                datatype = "CommitToModifyTelphone";
            }
            if (AppUtils.isMechanismType()) {
                url = "EducationalController/main";
                datatype = "CommitToModifyTelphone";
            }
            params.put("datatype", datatype);
            params.put("uid", TeacherPrefs.getTeacherUid());
            params.put("sign", TeacherPrefs.getTeacherSignType());
            // The commit sends the server-echoed newTel and stored checkCode, not the raw inputs.
            // The check above has already made newTel equal to the typed phone.
            params.put("tel", newTel);
            params.put("otel", originalTel);
            params.put("code", checkCode);
            Logger.error("modify_tel", params.toJSONString());
            WebService.postJson(url, params.toJSONString(), result -> {
                Logger.error("modify_tel", result);
                // Success is detected by the substring "修改成功" in the raw response. Any other
                // response produces no message.
                if (result.contains("修改成功")) {
                    // Posts the typed phone, which by this point equals newTel, so observers of
                    // TEL_CHANGED get the new number.
                    LiveEventBus.get(EventKeys.TEL_CHANGED, String.class).post(phone);
                    TeacherPrefs.setTeacherPhone(newTel);
                    String maskedTel = newTel;
                    // 手机号中间四位脱敏
                    maskedTel = maskedTel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    resume_editor_telephone_label_tex.setText(String.format("当前绑定手机号码：%s", maskedTel));
                    CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
                    dialog.setTitle("系统提示");
                    dialog.setMsg("恭喜您，手机号修改成功啦。");
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("我知道了", v1 -> finish());
                    dialog.show();
                }
            });
        });
        // Same permission check as the email screen but with type "tel" and no token. A nonzero
        // code shows a blocking dialog that finishes the activity.
        checkBindingAllowed();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it no longer updates the button after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
