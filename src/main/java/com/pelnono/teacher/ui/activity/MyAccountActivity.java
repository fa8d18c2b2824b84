/*
 * Lets the signed-in teacher replace the bound phone number: the user enters a new number, passes
 * a captcha, requests a verification code and submits it to change the number on the server. When
 * a complete number is entered, local captcha records for this device decide the next step. A
 * record within 60 seconds goes straight to the captcha, an older record queries the device lock
 * state, and no record schedules a code request. The tel field carries the new number through
 * these steps. progressDialog must exist before showCaptcha or sendCodeAfterDelay dismiss it.
 * Static helpers expose private members to outside code, and the handler, captcha listener,
 * lock-state callback and timer task are all handed this activity.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Logger;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.AppHelper;
import app.input.KeyboardUtils;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.CaptchaDialog;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.AppInfoUtils;
import app.data.util.ChatRegionDb;
import app.data.util.DataMasker;
import app.data.util.TeacherPrefs;
import app.data.util.DeviceUuid;
import app.data.model.EventKeys;
import app.teacher.listener.MyAccountHandler;
import app.teacher.listener.MyAccountCaptchaListener;
import app.teacher.listener.LoginResultCallback;
import app.teacher.listener.HandlerPingTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.view.PhoneInputEditText;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.CodeEnum;
import com.pelnono.teacher.db.entity.CaptchaRecordsEntity;

import java.util.List;
import java.util.Timer;

public class MyAccountActivity extends BaseActivity {


    public TextView my_account_activity_old_phone_tv;
    public PhoneInputEditText my_account_activity_new_phone_et;
    public EditText my_account_activity_code_et;
    public TextView my_account_activity_get_code_bt;
    public TextView my_account_activity_submit_bt;

    public LoadingDialog progressDialog;

    public Context mContext = this;

    public boolean codeEnabled = true;

    /**
     * A MyAccountHandler given this activity, created at field initialisation, so it exists before
     * initContent runs.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new MyAccountHandler(this);

    public int time = 60; //验证码倒计时 60秒
    /**
     * New phone number, without spaces when set by verifyPhoneNumber. getCode, submitNewPhone and
     * queryLockState read it, while submitDeviceLock reads the input field instead.
     */
    public String tel = "";
    /**
     * Replaced by a new Timer on each getCode call.
     */
    public Timer timer ;

    /**
     * These static accessors let code outside the activity that holds its instance reach its
     * private views, context and methods.
     */
    public static TextView getGetCodeButton(MyAccountActivity activity) {
        return activity.my_account_activity_get_code_bt;
    }


    public static Context getContext(MyAccountActivity activity) {
        return activity.mContext;
    }


    public static void callSubmitDeviceLock(MyAccountActivity activity) {
        activity.submitDeviceLock();
    }

    public static void callSendCodeAfterDelay(MyAccountActivity activity) {
        activity.sendCodeAfterDelay();
    }

    /**
     * Returns the value it just set, so a caller can assign and test in one expression.
     */
    public static boolean setCodeEnabled(MyAccountActivity activity, boolean codeEnabled) {
        activity.codeEnabled = codeEnabled;
        return codeEnabled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }


    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("修改绑定手机号码");
        // Views must be found before bindListeners attaches listeners to them.
        initViews();
        bindListeners();
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }


    private void initViews() {
        // This local hides the tel field. A blank stored number shows 未绑定; any other number is
        // shown masked.
        String tel = TeacherPrefs.getTeacherPhone();
        my_account_activity_old_phone_tv = findViewById(R.id.my_account_activity_old_phone_tv);
        my_account_activity_old_phone_tv.setText(CommonUtils.isBlank(tel) ? "未绑定" : String.format("当前绑定手机号%s", DataMasker.maskPhone(tel)));
        my_account_activity_new_phone_et = findViewById(R.id.my_account_activity_new_phone_et);
        my_account_activity_code_et = findViewById(R.id.my_account_activity_code_et);

        my_account_activity_get_code_bt = findViewById(R.id.my_account_activity_get_code_bt);
        my_account_activity_submit_bt = findViewById(R.id.my_account_activity_submit_bt);
    }

    private void bindListeners(){
        // Finishing the phone input runs the full verification flow. The get-code button instead
        // validates the number and goes straight to the captcha.
        my_account_activity_new_phone_et.setOnSuccessListener(tel -> verifyPhoneNumber(tel));
        my_account_activity_get_code_bt.setOnClickListener(view -> {
            if(AppUtils.isRefreshDue(mContext)){
                if(CommonUtils.isValidPhone(my_account_activity_new_phone_et.getPhone())){
                    tel = my_account_activity_new_phone_et.getPhone();
                    // A dialog is built here because showCaptcha dismisses progressDialog at its
                    // end.
                    progressDialog = new LoadingDialog(mContext).builder();
                    showCaptcha();
                }else{
                    Toast.makeText(mContext,"手机号码有误！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        my_account_activity_submit_bt.setOnClickListener(view -> {
            if(AppUtils.isRefreshDue(mContext)){
                submitNewPhone();
            }
        });

    }


    private void verifyPhoneNumber(String tel){
        // Spaces are stripped before storing, e.g. "138 0000 0000" becomes "13800000000", so that
        // later checks and requests use the bare digits.
        this.tel = tel.replace(" ","");

        // Non-cancelable and not closed by touches outside. On these paths it is closed by
        // showCaptcha or by sendCodeAfterDelay.
        progressDialog = new LoadingDialog(mContext).builder();
        progressDialog.setMessage("正在验证手机号……");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        DeviceUuid deviceUuid = new DeviceUuid(mContext);
        String deviceId = deviceUuid.getDeviceUuid().toString();
        // Looks up this device's captcha records of type CodeEnum.SIGNIN. A null or empty result
        // counts as no record, and only the first record's datetime is used.
        List<CaptchaRecordsEntity> queryRecords = ChatRegionDb.getInstance().queryCaptchaRecords(deviceId, CodeEnum.SIGNIN);
        if (queryRecords != null && queryRecords.size() > 0) {
            Logger.error("dbhelper", "本地有验证码获取记录");
            long datetime = queryRecords.get(0).getDatetime();
            Logger.error("dbhelper", "上次获取同类验证码的时间：" + datetime);
            Logger.error("dbhelper", "上次获取同类验证码的时间：" + DateUtil.formatSeconds(datetime, "yyyy-MM-dd HH:mm:ss"));
            // Within 60 seconds of that record the captcha is shown again. After that, the lock
            // state is queried whether or not the 10-minute check has passed, since both of its
            // branches call queryLockState.
            boolean oneMinuteExpired = DateUtil.isExpiredSeconds(datetime, 60);
            if (!oneMinuteExpired) {
                /**
                 * 60秒内获取过验证码，当前点击直接弹出验证码
                 */
                Logger.error("dbhelper", "上次获取验证码没超过一分钟");
                showCaptcha();
            } else {
                /**
                 * 超过1分钟了，需要判断被锁定状态
                 */
                boolean tenminuteExpired = DateUtil.isExpiredSeconds(datetime, 60*10);
                if (!tenminuteExpired) {
                    //判断锁定状态
                    Logger.error("dbhelper", "上次获取验证码没超过10分钟");
                    queryLockState();
                } else {
                    Logger.error("dbhelper", "上次获取验证码 超过5分钟");
                    queryLockState();
                }
            }
        }else{
            // No local record, so the code request is scheduled directly.
            sendCodeAfterDelay();
        }

    }

    /**
     * Expects progressDialog to be built already, because every branch dismisses it.
     */
    private void sendCodeAfterDelay() {
        if(AppUtils.isRefreshDue(mContext)){
            if (CommonUtils.isValidPhone(tel)) {
                // Timing: getCode runs 1 s after this call and the dialog closes 1 s after that,
                // about 2 s in all. If the throttle check or the phone check fails, the dialog
                // closes at once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getCode();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 1000);
                    }
                }, 1000);
            } else {
                progressDialog.dismiss();
            }
        } else {
            progressDialog.dismiss();
        }

        // Runs in every branch, so the keyboard is hidden even when no code is requested.
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 显示验证码
     */
    private void showCaptcha() {
        CaptchaDialog captchaDialog = new CaptchaDialog(mContext).builder();
        captchaDialog.setMsg("系统需要确认您不是机器人！");
        captchaDialog.setCancelable(false);
        captchaDialog.setCaptchaMode(1);
        // The listener receives both this activity and the dialog it is attached to.
        captchaDialog.setCaptchaListener(new MyAccountCaptchaListener(this,captchaDialog));
        captchaDialog.show();
        // Dismissed only after the captcha is shown. Both bindListeners and verifyPhoneNumber
        // therefore build progressDialog before calling this.
        progressDialog.dismiss();
    }


    private void getCode() {
         // A fresh Timer on each call. The HandlerPingTask scheduled below starts immediately and
         // repeats every 1000 ms, whatever the request's outcome.
         timer = new Timer();
        final JSONObject obj = new JSONObject();
        obj.put("tel", tel);
        // Sends both the new number and the stored current number. The endpoint depends on
        // AppUtils.isMechanismType.
        obj.put("oldtel", TeacherPrefs.getTeacherPhone());
        obj.put("uid", TeacherPrefs.getTeacherUid());
        obj.put("token", TeacherPrefs.getTeacherToken());
        obj.put("mobile", "Android");

        String url = AppUtils.isMechanismType() ? "EducationalController/main" : "PersonalController/main";
        obj.put("datatype", "doSendCode");
        WebService.postJson(url, obj.toJSONString(), new WebService.RequestResult() {
            @Override
            public void onRequestSuccess(String result) {
                Log.e("code", result);
                final com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(result);
                Integer errCode = resultJson.getInteger("code");
                // code 0 shows the data field as a toast; any other code shows msg.
                if (errCode == 0) {
                    Toast.makeText(mContext, resultJson.getString("data"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        timer.schedule(new HandlerPingTask(this),0,1000);
    }

    private void submitNewPhone() {
        my_account_activity_new_phone_et.clearFocus();
        // Focus is cleared and the keyboard hidden before the code text is read.
        my_account_activity_code_et.clearFocus();

        AppHelper.hideKeyboard(mContext, my_account_activity_code_et);
        String code = my_account_activity_code_et.getText().toString();

        // A blank code stops here with a toast, and no request is sent.
        if (CommonUtils.isBlank(code)) {
            Toast.makeText(mContext, "请填写验证码!", Toast.LENGTH_SHORT).show();
        } else {
            final JSONObject obj = new JSONObject();
            // Uses the tel stored earlier by verifyPhoneNumber or the get-code button; the input
            // field is not read again.
            obj.put("tel", tel);
            obj.put("uid", TeacherPrefs.getTeacherUid());
            obj.put("token", TeacherPrefs.getTeacherToken());
            obj.put("code", code);

            String url = AppUtils.isMechanismType() ? "EducationalController/main" : "PersonalController/main";
            obj.put("datatype", "doChangePhone");
            // 日志中不输出token
            JSONObject logObj = (JSONObject) obj.clone();
            logObj.remove("token");
            Log.e("code", logObj.toJSONString());
            WebService.postJson(url, obj.toJSONString(), new WebService.RequestResult() {
                @Override
                public void onRequestSuccess(String result) {

                    Log.e("code", result);
                    final com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(result);
                    Integer errCode = resultJson.getInteger("code");
                    if (errCode == 0) {
                        String msg = resultJson.getString("data");
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        // The number is saved locally only when the success text contains 成功. The
                        // old-phone label then shows the new number unmasked, TeacherPrefs is
                        // updated, and tel is posted on USERNAME_CHANGED.
                        if(msg.contains("成功")){
                            my_account_activity_old_phone_tv.setText( tel);
                            TeacherPrefs.setTeacherPhone(tel);
                            //发送username改变消息
                            LiveEventBus.get(EventKeys.USERNAME_CHANGED).post(tel);
                        }
                    } else {
                        Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    private void submitDeviceLock() {
        final JSONObject obj = new JSONObject();
        obj.put("uid", TeacherPrefs.getTeacherUid());
        obj.put("token", TeacherPrefs.getTeacherToken());
        // Reads the number from the input field rather than from the tel field.
        obj.put("tel", my_account_activity_new_phone_et.getPhone());

        obj.put("datatype", "EquipmentLockingSealing"); //设备锁
        // Describes the device: brand and model, app version code and name, this device's UUID,
        // the platform and the OS release.
        obj.put("model", String.format("%s %s", Build.BRAND, Build.MODEL));
        obj.put("vercode", AppInfoUtils.getVersionCode(mContext));
        obj.put("vername", AppInfoUtils.getVersionName(mContext));
        obj.put("deviceid", DeviceUuid.getInstance(mContext).getUuidString()); //设备id
        obj.put("devicemodel", "Android"); //设备型号
        obj.put("system_version", android.os.Build.VERSION.RELEASE); //系统版本
        WebService.postJson("ConfigurationController/main", obj.toJSONString(), new WebService.RequestResult() {
            @Override
            public void onRequestSuccess(String result) {
                Logger.error("login", "result:" + result);
                final com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(result);
                Integer errCode = resultJson.getIntValue("code");
                // On code 0 the message inside the data object is shown; otherwise msg is shown.
                if (errCode == 0) {
                    JSONObject lockinfo = resultJson.getJSONObject("data");
                    String msg = lockinfo.getString("message");
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 设备锁
     */
    public void queryLockState() {
        /**
         * 查询锁状态信息
         */
        final JSONObject obj = new JSONObject();
        // Reached from verifyPhoneNumber when an older captcha record exists. The response goes to
        // a LoginResultCallback built with this activity.
        obj.put("tel", tel);
        obj.put("datatype", "QueryLockingState");
        obj.put("deviceid", DeviceUuid.getInstance(mContext).getUuidString());
        obj.put("uid", TeacherPrefs.getTeacherUid());
        obj.put("token", TeacherPrefs.getTeacherToken());

        WebService.postJson("ConfigurationController/main", obj.toJSONString(), new LoginResultCallback(this));
    }



}
