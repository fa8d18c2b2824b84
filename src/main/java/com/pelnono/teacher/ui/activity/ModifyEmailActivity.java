/*
 * Lets a teacher change the bound email address. It shows the current address masked (or a
 * not-bound label), sets up the email and six-digit code inputs, and wires the send-code and
 * submit buttons to listener objects that are given this activity. It also sets up a 60-second
 * countdown on the send-code button and, as the last setup step, asks the server whether rebinding
 * is allowed right now. The inputs, the timer and the newEmail/checkCode strings are public
 * fields, so those listeners can reach them.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.data.util.CodeCountdownTimer;
import app.data.util.DataMasker;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.ModifyEmailClickListener;
import app.teacher.listener.ModifyEmailSubmitClickListener;
import app.teacher.listener.ModifyEmailCountdownListener;
import app.ui.dialog.CustomAlertDialog;
import app.util.CommonUtils;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

/**
 * 修改绑定邮箱
 */
public class ModifyEmailActivity extends BaseActivity {

    public TextView resume_editor_telephone_label_tex;
    public EditText emailInput;
    public EditText resume_editor_checkcode_input_edt;

    public CodeCountdownTimer countDownTimer;

    /**
     * Both strings start empty rather than null.
     */
    public String newEmail = "", checkCode = "";

    /**
     * Created during field initialization, before initContent runs, so the view fields are still
     * null when this listener is built.
     */
    public View.OnClickListener sendCodeListener = new ModifyEmailClickListener(this);

    public View.OnClickListener submitListener = new ModifyEmailSubmitClickListener(this);

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_email;
    }

    /**
     * 在用户改绑邮箱之前，是否允许的判断
     */
    private void checkBindingAllowed() {
        // Sends uid, token, type "email" and a datatype to SigninController/main. Any nonzero code
        // shows a dialog that cannot be cancelled, and its only button finishes the activity. A
        // code of 0, or a missing code (which fastjson's getIntValue reads as 0), leaves the
        // screen usable.
        final JSONObject params = new JSONObject();
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        params.put("type", "email");//判断是修改手机还是修改邮箱
        params.put("datatype", "GetLicenseToObtainAccountInformationBinding");
        WebService.postJson("SigninController/main", params.toJSONString(), result -> {
            Logger.error("rebind", result);
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.getIntValue("code") != 0) {//不是0说明当前状态不允许用户改绑
                CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
                dialog.setTitle("系统提示");
                dialog.setMsg("当前状态暂时不能改绑电子邮箱");
                dialog.setCancelable(false);
                dialog.setPositiveButton("我知道了", v -> finish());
                dialog.show();
            }
        });
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("修改联系邮箱");
        resume_editor_telephone_label_tex = findViewById(R.id.resume_editor_telephone_label_tex);

        String currentEmail = TeacherPrefs.getTeacherEmail();
        // A blank stored address shows the plain not-bound text; only a real address goes through
        // the masker.
        if (CommonUtils.isBlank(currentEmail)) {
            currentEmail = "未绑定";
        } else {
            // 使用 DataMasker 进行邮箱脱敏
            currentEmail = DataMasker.maskEmail(currentEmail);
        }
        resume_editor_telephone_label_tex.setText(String.format("当前绑定邮箱：%s", currentEmail));

        emailInput = findViewById(R.id.resume_editor_telephone_input_edt);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        resume_editor_checkcode_input_edt = findViewById(R.id.resume_editor_checkcode_input_edt);
        resume_editor_checkcode_input_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The code field takes digits only, at most six characters.
        resume_editor_checkcode_input_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        TextView countDownBtn = findViewById(R.id.resume_editor_checkcode_get_btn);
        countDownBtn.setOnClickListener(sendCodeListener);
        // Runs 60 000 ms in 1 000 ms steps, so about 60 ticks before the finish listener gets the
        // button back.
        countDownTimer = new CodeCountdownTimer(countDownBtn, 60 * 1000L, 1000);
        countDownTimer.setSuffix("后重新获取");
        countDownTimer.setFinishListener(new ModifyEmailCountdownListener(this, countDownBtn));
        findViewById(R.id.resume_editor_commit_get_btn).setOnClickListener(submitListener);
        // Runs after every view is set up, so a refusal dialog appears over a fully built screen.
        checkBindingAllowed();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the timer from ticking against the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
