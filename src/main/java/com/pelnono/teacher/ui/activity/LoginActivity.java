/*
 * Drives the phone-number login screen, where a number comes from the typed field, the field's own
 * success callback, or the device after phone permissions are granted. Each of these paths goes
 * through submitPhone, which needs the agreement checkbox ticked, or else shows the
 * AuthorizationDialog with a LoginPolicyListener. requestSmsCode creates the shared loadingDialog
 * and then reads the first local sign-in captcha record. A record under 60 seconds old brings up a
 * captcha dialog, an older one asks the server for the lock state, and no record goes straight to
 * the code-input screen. showCaptchaDialog, queryLockState and navigateToInputCode all dismiss the
 * loadingDialog, so requestSmsCode must create it before any of them runs. Static accessors let
 * the external dialog listeners reach private members.
 */
package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.data.util.AppInfoUtils;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.DeviceUuid;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.chat.im.PhoneInfoUtils;
import app.input.KeyboardUtils;
import app.teacher.listener.LoginCaptchaListener;
import app.teacher.listener.LoginPolicyListener;
import app.ui.dialog.AuthorizationDialog;
import app.ui.dialog.CaptchaDialog;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.LoadingDialog;
import app.util.AppHelper;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.pelnono.library.view.PhoneInputEditText;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.CodeEnum;
import com.pelnono.teacher.db.entity.CaptchaRecordsEntity;

import java.util.List;

public class LoginActivity extends BaseActivity {
    public MaterialCheckBox agreementCheckBox;
    public String phone;
    public PhoneInputEditText phoneInput;
    public LoadingDialog loadingDialog;
    /**
     * Holds the activity itself, which is why requestPermissions can cast it to Activity.
     */
    public Context mContext = this;
    /**
     * HTML rendered into the agreement checkbox. Its two anchors are later replaced by
     * AgreementLinkSpan, and their URLs are only checked for the substrings "policy" and
     * "agreement".
     */
    public String agreementText = "<font color=\"#000000\">我同意</font><a href=\"https://www.site.example/agreement.html/\"><u> <font color=\"#576B95\">《用户服务协议》</font></u></a><font color=\"#000000\">及</font><a href=\"https://www.site.example/policy.html/\"><u><font color=\"#576B95\">《隐私政策》</font></u></a>";
    @SuppressLint({"HardwareIds"})
    private void initViews() {
        TextView textView = findViewById(R.id.login_local_acc_login_btn);
        textView.setOnClickListener(v -> {
            requestPhonePermission();
        });
        phoneInput = findViewById(R.id.login_telephone_input);
        phoneInput.setOnSuccessListener(phone -> {
            // Spaces are stripped only for validation. The spaced value is stored and submitted,
            // and queryLockState and navigateToInputCode strip spaces again before use.
            if (!CommonUtils.isValidPhone(phone.replace(" ",""))) {
                Toast.makeText(mContext, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                return;
            } else {
                this.phone = phone;
                submitPhone(this.phone);
            }
        });


        findViewById(R.id.login_next_btn).setOnClickListener(v -> {
            AppHelper.hideKeyboard(mContext, v);
            // The phone is trimmed before the blank and format checks, so an input of only spaces
            // gives the blank-input toast.
            String inputphone = phoneInput.getPhone().trim();
            if (CommonUtils.isBlank(inputphone)) {
                Toast.makeText(mContext, "请输入手机号再操作", Toast.LENGTH_SHORT).show();
            } else if (!CommonUtils.isValidPhone(inputphone)) {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                submitPhone(inputphone);
            }
        });
        findViewById(R.id.login_account_login_btn).setOnClickListener(v -> {
            AppHelper.hideKeyboard(mContext, v);
            // When AppUtils.isRefreshDue returns false, the click does nothing.
            if (!AppUtils.isRefreshDue(mContext)) {
                return;
            }
            startActivity(new Intent(mContext, LoginAccountActivity.class));
        });
    }
    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
    @Override
    public void initContent(Bundle bundle) {
        // The checkbox must be bound before setupAgreementText and before any submitPhone call
        // reads it.
        agreementCheckBox = findViewById(R.id.chb_agreement);
        initViews();
        setupAgreementText();
    }

    private void setupAgreementText() {
        // From Android 7.0 the mode-taking fromHtml overload is used; older releases fall back to
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            agreementCheckBox.setText(Html.fromHtml(agreementText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            agreementCheckBox.setText(Html.fromHtml(agreementText));
        }
        // LinkMovementMethod is what lets taps reach the clickable spans that
        // linkifyAgreementSpans installs next.
        agreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        linkifyAgreementSpans(mContext, agreementCheckBox);
    }

    private void requestPhonePermission() {
        // On releases before Android 6.0 the method returns at once, so the local-number button
        // does nothing there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        String[] permissions = new String[]{Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE};
        // Reading the number goes ahead as soon as any one of the three permissions is granted.
        // Otherwise a non-cancelable explanation dialog appears, and only its positive button
        // makes the system request with code 0x101.
        if (checkSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            //有权限执行的代码
            handleLocalPhone(PhoneInfoUtils.getInstance(mContext).getSafePhoneNumber());

        } else {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext).builder();
            customAlertDialog.setTitle("权限说明");
            customAlertDialog.setMsg("本机登录功能需要您授权获取设备电话信息等相关权限！");
            customAlertDialog.setCancelable(false);
            customAlertDialog.setPositiveButton("同意", view -> ActivityCompat.requestPermissions((Activity) mContext, permissions, 0X101));
            customAlertDialog.setNegativeButton("拒绝", view -> {
            });
            customAlertDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, which belongs to READ_PHONE_NUMBERS, decides the outcome. When it
        // is granted for request 0x101, requestPhonePermission runs again, finds the permission
        // and reads the number.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, "用户已拒绝", Toast.LENGTH_SHORT).show();

        } else {
            // Permission Granted
            if (requestCode == 0x101) {
                requestPhonePermission();
            }
        }
    }


    /**
     * Posts a device description to the configuration endpoint and, on code 0, toasts
     * data.message. It is reached through the static uploadDeviceInfo(activity) wrapper.
     */
    private void uploadDeviceInfo() {
        //设备信息上报接口
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("uid", TeacherPrefs.getTeacherUid());
        jsonObj.put("token", TeacherPrefs.getTeacherToken());
        jsonObj.put("tel", phoneInput.getPhone());
        jsonObj.put("datatype", "EquipmentLockingSealing");
        // Brand and model joined by one space.
        jsonObj.put("model", String.format("%s %s", Build.BRAND, Build.MODEL));
        jsonObj.put("vercode", AppInfoUtils.getVersionCode(mContext));
        jsonObj.put("vername", AppInfoUtils.getVersionName(mContext));
        jsonObj.put("deviceid", DeviceUuid.getInstance(mContext).getUuidString());
        jsonObj.put("devicemodel", "Android");
        jsonObj.put("system_version", Build.VERSION.RELEASE);
        String json = jsonObj.toJSONString();

        WebService.postJson("ConfigurationController/main", json, result -> {
            Logger.error("login", "result:" + result);
            JSONObject resultJson = JSON.parseObject(result);
            int code = resultJson.getIntValue("code");
            if (code == 0) {
                JSONObject resultInfo = resultJson.getJSONObject("data");
                Toast.makeText(mContext, resultInfo.getString("message"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Entry points used by the dialog listeners
    public static Context contextOf(LoginActivity activity) {
        return activity.mContext;
    }

    public static MaterialCheckBox agreementCheckBoxOf(LoginActivity activity) {
        return activity.agreementCheckBox;
    }

    /**
     * The static wrappers let the listener classes call these private methods.
     */
    public static void uploadDeviceInfo(LoginActivity activity) {
        activity.uploadDeviceInfo();
    }

    public static void requestSmsCode(LoginActivity activity, String phone) {
        activity.requestSmsCode(phone);
    }

    /**
     * Swaps every URLSpan in the checkbox text for an AgreementLinkSpan over the same range; text
     * that is not Spannable is left unchanged.
     */
    private void linkifyAgreementSpans(Context context, TextView textView) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        int end = text.length();
        Spannable spannableText = (Spannable) textView.getText();
        URLSpan[] spans = spannableText.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // clearSpans also removes the colour and underline spans that came from the HTML, so the
        // link styling comes only from AgreementLinkSpan.updateDrawState.
        ssb.clearSpans();
        // Loop through the URLSpan array and create a new ClickableSpan for each loaded element.
        for (URLSpan span : spans) {
            // Ranges are read from the original text, because ssb no longer holds any spans.
            ssb.setSpan(new AgreementLinkSpan(context, span.getURL()), spannableText.getSpanStart(span), spannableText.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);
    }

    /**
     * Opens the in-app policy or agreement screen instead of following the link's URL.
     */
    private class AgreementLinkSpan extends ClickableSpan {
        public String url;
        public Context mContext;

        public AgreementLinkSpan(Context context, String url) {
            this.mContext = context;
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent();
            if (url.contains("policy")) {
                intent.setClass(mContext, PolicyActivity.class);
            }
            // This check runs second, so a URL containing both substrings opens AgreementActivity.
            if (url.contains("agreement")) {
                intent.setClass(mContext, AgreementActivity.class);
            }
            // The target screen receives key_show set to false.
            intent.putExtra("key_show", false);
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Link colour comes from a colour resource, and the underline is turned off.
            ds.setColor(ContextCompat.getColor(mContext, R.color.login_bottom_rich_span_textcolor));
            ds.setUnderlineText(false);
        }
    }

    /**
     * A ticked checkbox goes straight to requestSmsCode; otherwise a non-cancelable authorization
     * dialog is shown, and its LoginPolicyListener receives this activity and the phone.
     */
    private void submitPhone(String inputPhone) {
     if (agreementCheckBox.isChecked()) {
         // 用户已勾选协议，直接请求短信验证码
         requestSmsCode(inputPhone);
     } else {
         // 显示隐私政策弹窗
         AuthorizationDialog xieyiDialog = new AuthorizationDialog(mContext).builder();
         xieyiDialog.setCancelable(false);
         xieyiDialog.setCanceledOnTouchOutside(false);
         xieyiDialog.setListener(new LoginPolicyListener(this, inputPhone));
         xieyiDialog.show();
     }
 }



    /**
     * Shows a captcha in mode 1 and then dismisses the loading dialog that requestSmsCode opened.
     * LoginCaptchaListener receives both the activity and the dialog.
     */
    private void showCaptchaDialog() {
        CaptchaDialog captchaDialog = new CaptchaDialog(mContext).builder();
        captchaDialog.setMsg("系统需要确认您不是机器人！");
        captchaDialog.setCancelable(false);
        captchaDialog.setCaptchaMode(1);
        captchaDialog.setCaptchaListener(new LoginCaptchaListener(this, captchaDialog));
        captchaDialog.show();
        loadingDialog.dismiss();
    }



    /**
     * Stores the phone for queryLockState and opens the loadingDialog that every branch below
     * later dismisses.
     */
    private void requestSmsCode(String phone) {
        this.phone = phone;
        loadingDialog = new LoadingDialog(mContext).builder();
        loadingDialog.setMessage("正在验证手机号……");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        //检测是否有验证过期的情况
        String deviceid = new DeviceUuid(mContext).getDeviceUuid().toString();
        // Records are looked up by device UUID and the SIGNIN type, and only the datetime of the
        // first record is checked.
        List<CaptchaRecordsEntity> recordsEntities = ChatRegionDb.getInstance().queryCaptchaRecords(deviceid, CodeEnum.SIGNIN);
        if (recordsEntities != null && recordsEntities.size() > 0) {
            Logger.error("dbhelper", "本地有验证码获取记录");
            long reqCodeMills = recordsEntities.get(0).getDatetime();
            //判断类型为登录的上一次验证码获取是否超过1分钟
            Logger.error("dbhelper", "上次获取同类验证码的时间：" + reqCodeMills);
            Logger.error("dbhelper", "上次获取同类验证码的时间：" + DateUtil.formatSeconds(reqCodeMills, "yyyy-MM-dd HH:mm:ss"));
            // With the DateUtil second-based helpers: a record 30 s old is not expired at 60, so
            // the captcha appears. At 5 minutes it is past 60 but within 600, and at 20 minutes it
            // is past both. Both of those later cases call queryLockState and differ only in their
            // log line.
            if (!DateUtil.isExpiredSeconds(reqCodeMills, 60)) {
                //没超过1分钟
                Logger.error("dbhelper", "上次获取验证码没超过一分钟");

                //弹出验证框
                showCaptchaDialog();
            } else if (!DateUtil.isExpiredSeconds(reqCodeMills, 60 * 10)) {
                //没超过10分钟，查询锁定状态
                Logger.error("dbhelper", "上次获取验证码没超过10分钟");

                queryLockState();
            } else {
                //超过10分钟
                Logger.error("dbhelper", "上次获取验证码 超过5分钟");

                queryLockState();
            }
        } else {
            //本地没记录
            navigateToInputCode(phone);
        }
    }

    /**
     * Sends the space-stripped stored phone and the device id, then decides from locktime and
     * duration whether the number may go on to the code screen.
     */
    public void queryLockState() {
        String url = "ConfigurationController/main";
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("uid", TeacherPrefs.getTeacherUid());
        jsonObj.put("token", TeacherPrefs.getTeacherToken());
        jsonObj.put("tel", phone.replace(" ",""));
        jsonObj.put("datatype", "QueryLockingState");
        jsonObj.put("deviceid", DeviceUuid.getInstance(mContext).getUuidString());
        String params = jsonObj.toJSONString();
        WebService.postJson(url, params, result -> {
            Logger.error("login", "params:" + jsonObj.toJSONString());
            Logger.error("login", "result:" + result);
            JSONObject jsonData = JSON.parseObject(result);
            int code = jsonData.getIntValue("code");
            if (code == 0) {
                //锁定信息
                JSONObject dataObj = JSON.parseObject(result).getJSONObject("data");
                String str_locktime = dataObj.getString("locktime");
                long duration = dataObj.getLongValue("duration");
                Logger.error("login", String.format("最新查封时间：%s,持续：%s秒", str_locktime, duration));
                // The server's locktime text is converted to seconds so it can be compared with
                // currentTimeMillis / 1000.
                long lockTime = DateUtil.toSeconds(str_locktime, "yyyy-MM-dd HH:mm:ss");
                Logger.error("login", String.format("最新查封时间：%s,持续：%s秒", lockTime, duration));
                Logger.error("login", String.format("最新查封时间：%s,当前时间：%s：%s秒", lockTime, System.currentTimeMillis() / 1000, duration));
                //验证码判断逻辑：如果（现在时间-查询上一次封锁时间）小于封锁时间,查询是否被封锁
                if (!(System.currentTimeMillis() / 1000 - lockTime > duration)) {
                    Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                    //不让登录
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext).builder();
                    customAlertDialog.setTitle("系统提示");
                    customAlertDialog.setMsg("短信发送失败，请稍后再试！");
                    // Both buttons only show a toast and dismiss the loading dialog, leaving the
                    // user on this screen.
                    customAlertDialog.setPositiveButton("联系客服", v -> {
                        Toast.makeText(mContext, "联系客服", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    });
                    customAlertDialog.setNegativeButton("取消", v -> {
                        Toast.makeText(mContext, "取消", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    });
                    customAlertDialog.show();
                    return;
                }
                //锁定已过期，跳转到输入验证码界面
                navigateToInputCode(phone);

            } else {
                // A non-zero code shows the server message and still goes on to the code-input
                // screen.
                Toast.makeText(mContext, jsonData.getString("msg"), Toast.LENGTH_SHORT).show();
                navigateToInputCode(phone);
                //跳转到输入验证码界面
            }
        });
    }

    /**
     * Normalises a number read from the device and submits it. A blank number, the value "N/A", or
     * a number that fails validation after prefix removal only shows a toast.
     */
    private void handleLocalPhone(String localPhone) {
        if (CommonUtils.isBlank(localPhone)) {
            Toast.makeText(mContext, "验证码发送失败：未能获取到本机号码，请手动输入。", Toast.LENGTH_SHORT).show();

            return;
        }
        if ("N/A".equals(localPhone)) {
            Toast.makeText(mContext, "验证码发送失败：未能获取到本机号码，请手动输入。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (localPhone.startsWith("+86")) {
            // replace removes every "+86" in the string, while the "86" branch below drops only
            // the first two characters.
            phone = localPhone.replace("+86", "");
        } else if (localPhone.startsWith("86")) {
            phone = localPhone.substring(2);
        } else {
            phone = localPhone;
        }
        if (CommonUtils.isValidPhone(phone)) {
            submitPhone(phone);
        } else {
            Toast.makeText(mContext, "验证码发送失败：未能获取到本机号码，请手动输入。", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Strips spaces and checks the number. When it passes, the code screen opens after 1 s and the
     * loading dialog closes about 1 s after that; otherwise the dialog closes at once. The
     * keyboard is hidden either way.
     */
    private void navigateToInputCode(String phone) {
        String tel = phone.replace(" ", "");
        if (AppUtils.isRefreshDue(mContext) && CommonUtils.isValidPhone(tel)) {
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(mContext, LoginActivityInputCode.class);
                intent.putExtra("tel", tel);
                startActivity(intent);
                new Handler().postDelayed(() -> loadingDialog.dismiss(), 1000L);

            }, 1000L);
        } else {
            loadingDialog.dismiss();
        }
        KeyboardUtils.hideSoftInput(LoginActivity.this);
    }

}
