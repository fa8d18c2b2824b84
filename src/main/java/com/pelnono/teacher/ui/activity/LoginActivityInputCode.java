/*
 * Second login step: it takes tel from the intent and at once asks the server to send a sign-in
 * code. A successful reply fills verifyCode and signtype, saves a SIGNIN captcha record of the
 * kind LoginActivity checks, starts a 60 s resend countdown and wires the input, close and resend
 * views. The input listener uses the static accessors to submit the typed code.
 * submitVerificationCode posts it with signtype and, on success, either routes sign types 0 and 3
 * to ChoiseActivity or stores the profile in TeacherPrefs, logs into IM and opens MainActivity.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.im.AppConfig;
import app.chat.im.ImAccountManager;
import app.data.util.ApiResponse;
import app.data.util.AppInfoUtils;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.CodeCountdownTimer;
import app.data.util.DeviceUuid;
import app.data.util.RecruitJsonParser;
import app.data.util.ResponseChecker;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.LoginCodeInputListener;
import app.teacher.listener.LoginCodeTypeToken;
import app.ui.dialog.LoadingDialog;
import app.util.CommonUtils;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnono.library.view.vciiv.VerificationCodeInputView;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.CodeEnum;
import com.pelnono.teacher.ui.MainActivity;

import java.util.UUID;

public class LoginActivityInputCode extends BaseActivity {
    public Context mContext = this;
    public UUID uuid;
    public CodeCountdownTimer countDownTimer;
    public String tel = "";
    /**
     * Starts at 0, is set from the reply's "sign" or the last digit of an error code, and is sent
     * back with the code check.
     */
    public int signtype = 0;
    public VerificationCodeInputView codeInputView;
    public TextView resendView;
    /**
     * Four-digit, zero-padded code from the server, read by the input listener through
     * verifyCodeOf.
     */
    public String verifyCode = "";

    /**
     * Attached to codeInputView only after a successful code request.
     */
    public VerificationCodeInputView.OnInputListener inputListener = new LoginCodeInputListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_input_code;
    }

    @Override
    public void initContent(Bundle bundle) {
        // This UUID keys the captcha record saved after each successful request.
        uuid = new DeviceUuid(mContext).getDeviceUuid();
        tel = getIntent().getStringExtra("tel");
        codeInputView = findViewById(R.id.login_label_verififcation_code_input);
        resendView = findViewById(R.id.login_label_resend);
        // Counts down 60 000 ms in 1 000 ms ticks on the resend label.
        countDownTimer = new CodeCountdownTimer(resendView, 60 * 1000, 1000);
        countDownTimer.setSuffix("后重新获取");
        requestVerificationCode(tel, true);
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    // Entry points used by the code input listener
    public static Context contextOf(LoginActivityInputCode activity) {
        return activity.mContext;
    }

    public static VerificationCodeInputView codeInputViewOf(LoginActivityInputCode activity) {
        return activity.codeInputView;
    }

    public static String verifyCodeOf(LoginActivityInputCode activity) {
        return activity.verifyCode;
    }

    public static void submitVerificationCode(LoginActivityInputCode activity, String code) {
        activity.submitVerificationCode(code);
    }

    @SuppressLint("DefaultLocale")
    private void requestVerificationCode(String tel, boolean isNew) {
        //获取手机验证码 接口
        String url = "SigninController/main";
        JSONObject data = new JSONObject();
        data.put("tel", tel);
        data.put("mobile", "Android");
        data.put("deviceid", DeviceUuid.getInstance(mContext).getUuidString());
        data.put("brand", Build.BRAND);
        data.put("model", Build.MODEL);
        data.put("vercode", AppInfoUtils.getVersionCode(mContext));
        data.put("datatype", "telephoneSignIn");
        String params = data.toJSONString();

        WebService.postJson(url, params, result -> {
            Logger.error("signinreg", result);

            JSONObject jsonData = JSON.parseObject(result);
            int code = jsonData.getIntValue("code");
            if (code == 0) {
                //正确
                JSONObject jsonDataObj = JSON.parseObject(result).getJSONObject("data");
                // A code of 42 becomes "0042".
                verifyCode = String.format("%04d", jsonDataObj.getInteger("code"));
                int sign = jsonDataObj.getInteger("sign");
                //保存验证码获取记录
                ChatRegionDb.getInstance().saveCaptchaRecord(uuid.toString(), this.tel, CodeEnum.SIGNIN);
                //判断,显示验证码界面。进行后续操作
                signtype = jsonDataObj.getInteger("sign");
                if (AppConfig.debugMode) {
                    Toast.makeText(mContext, verifyCode, Toast.LENGTH_SHORT).show();
                }
                // On finish, the listener resets the resend label so it can be tapped again.
                countDownTimer.start();
                countDownTimer.setFinishListener(() -> {
                    resendView.setText("重新获取");
                    resendView.setPressed(false);
                    resendView.setSelected(false);
                });
                //截取手机号前三位和后4位
                final String maskedTel = this.tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                findViewById(R.id.login_close_btn).setOnClickListener(v -> finish());
                codeInputView.setOnInputListener(inputListener);

                TextView telHintView = findViewById(R.id.login_label_tel_hint);
                telHintView.setText(String.format("已向您的手机%s发送验证码", maskedTel));
                resendView.setOnClickListener(resendClickListener);
                // The keyboard is opened after a 1 s delay.
                new Handler().postDelayed(() -> {
                    codeInputView.showKeyboard();
                }, 1000);

            } else {
                Toast.makeText(mContext, jsonData.getString("msg"), Toast.LENGTH_SHORT).show();

                //解析code
                TextView resendLabel = findViewById(R.id.login_label_resend);
                int tempcode = jsonData.getIntValue("code");
                // Error codes pack both values: 12343 gives tcode 1234 (so verifyCode becomes
                // "1234") and sign type 3.
                int tcode = tempcode / 10;
                int sigtype = tempcode % 10;
                verifyCode = String.format("%04d", tcode);
                signtype = sigtype;
                resendLabel.setText("重新获取");
                resendLabel.setPressed(false);
                resendLabel.setSelected(false);
                TextView telHintView = findViewById(R.id.login_label_tel_hint);
                telHintView.setText(jsonData.getString("msg"));
                resendLabel.setOnClickListener(resendClickListener);

            }
        });


    }

    /**
     * Same guards as the login screen. It requests a new code, clears the typed digits and reopens
     * the keyboard after 1 s.
     */
    public View.OnClickListener resendClickListener = v -> {
        if (!AppUtils.isRefreshDue(mContext)) {
            return;
        }
        if (!CommonUtils.isValidPhone(tel)) {
            return;
        }
        requestVerificationCode(tel, false);
        codeInputView.clearCode();
        new Handler().postDelayed(() -> {
            codeInputView.showKeyboard();
        }, 1000);
    };


    /**
     * Verifies the typed code with a local, non-cancelable loading dialog that reports failure or
     * success.
     */
    private void submitVerificationCode(String code) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext).builder();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.showLoading("正在验证验证码……");
        loadingDialog.show();
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("tel", tel);
        // This request names the device id "devid", where the code request uses "deviceid".
        data.put("devid", new DeviceUuid(mContext).getUuidString());
        data.put("devicemodel", "Android");
        data.put("signtype", signtype);
        data.put("datatype", "checkVerificationCode");
        String params = data.toJSONString();
        WebService.postJson("SigninController/main", params, result -> {
            Logger.error("signinreg", result);
            Gson gson = new Gson();

            // On failure, the body is parsed as an ApiResponse with the type from
            // LoginCodeTypeToken, and its message is shown in the dialog.
            if (!ResponseChecker.isSuccess(mContext, gson, result)) {
                ApiResponse resp = gson.fromJson(result, new LoginCodeTypeToken(this).getType());
                loadingDialog.showFail(resp.getMsg());
                return;
            }
            loadingDialog.showSuccess("验证成功");
            int signType = RecruitJsonParser.getFirstInt(result, "signtype");
            // Sign types 0 and 3 go to ChoiseActivity with tel and sign, and no profile data is
            // stored on this path.
            if (signType == 0 || signType == 3) {
                //跳转到选择签约身份页面
                new Handler().postDelayed(() -> {
                    Intent intent = new Intent(mContext, ChoiseActivity.class);
                    intent.putExtra("tel", tel);
                    intent.putExtra("sign", signType);
                    startActivity(intent);
                    finish();
                }, 1000L);
                return;
            }
            //登录信息存储和本地登录标识信息存储
            String str_uid = RecruitJsonParser.getFirstString(result, "uid");
            Logger.error("signinreg", "uid:" + str_uid);
            Logger.error("signinreg", "phone:" + RecruitJsonParser.getFirstString(result, "phone"));
            Logger.error("signinreg", "signtype:" + RecruitJsonParser.getFirstString(result, "signtype"));
            Logger.error("signinreg", "email:" + RecruitJsonParser.getFirstString(result, "email"));
            Logger.error("signinreg", "username:" + RecruitJsonParser.getFirstString(result, "username"));
            String strcity = RecruitJsonParser.getFirstString(result, "city");
            // A blank city stores 0; a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            int city_code = CommonUtils.isBlank(strcity) ? 0 : Integer.parseInt(strcity);
            TeacherPrefs.setAreaId(city_code);
            TeacherPrefs.setTeacherPhone(RecruitJsonParser.getFirstString(result, "phone"));
            TeacherPrefs.setTeacherUid(str_uid);
            TeacherPrefs.setTeacherEmail(RecruitJsonParser.getFirstString(result, "email"));
            TeacherPrefs.setTeacherUsername(RecruitJsonParser.getFirstString(result, "username"));
            TeacherPrefs.setTeacherToken(RecruitJsonParser.getFirstString(result, "token"));

            // Only sign types "1" and "2" save a sign-type label and log into IM. Any other value
            // still opens MainActivity without either.
            if ("1".equals(RecruitJsonParser.getFirstString(result, "signtype"))) {
                //登录IM
                TeacherPrefs.setTeacherSignType("personal");
                ImAccountManager.getInstance().loginWithCredentials(AppUtils.personalKey(str_uid), AppUtils.encodeValue(str_uid));
            }
            if ("2".equals(RecruitJsonParser.getFirstString(result, "signtype"))) {
                TeacherPrefs.setTeacherSignType("mechainsm");
                ImAccountManager.getInstance().loginWithCredentials(AppUtils.mechanismKey(str_uid), AppUtils.encodeValue(str_uid));
            }
            // After 1 s MainActivity opens, and finish removes this screen from the back stack.
            new Handler().postDelayed(() -> {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }, 1000L);
        });
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it no longer updates the resend label once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
