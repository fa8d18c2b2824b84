/*
 * Runs an account-cancellation flow as three fixed pages in a pager that cannot be swiped: choose
 * a way to verify, enter a code or password, then confirm. Choosing phone or email records the
 * choice in verificationType, refills page 1 through updateStepView, and then either requests a
 * code and advances or first shows a captcha dialog. A correct code, checked by the server, moves
 * to the confirm page, where a ticked checkbox allows the cancellation request. On success
 * cancelStatus turns non-zero, which blocks the back key, and a delayed task clears stored data,
 * closes related screens, opens login and logs out of chat.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.util.CommonUtils;
import app.util.Logger;
import app.input.KeyboardUtils;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.CaptchaDialog;
import app.data.util.WebService;
import app.data.util.CodeCountdownTimer;
import app.data.util.DataMasker;
import app.data.util.TeacherPrefs;
import app.data.util.PrefsStore;
import app.data.util.ProfilePrefs;
import app.data.util.AppUtils;
import app.data.util.ChatPrefs;
import app.teacher.listener.CancellationPageChangeListener;
import app.teacher.listener.CancellationCodeInputListener;
import app.teacher.listener.CancellationPasswordEyeListener;
import app.teacher.listener.CancellationCaptchaListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.adapter.ViewPagerAdapter;
import com.pelnono.library.view.DepthPageTransformer;
import com.pelnono.library.view.NoScrollViewPager;
import com.pelnono.library.view.vciiv.VerificationCodeInputView;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描  述：注销账号页面
 */
public class CancellationOfAccountActivity extends BaseActivity {
    public NoScrollViewPager viewPager;
    public List<View> pageViews;
    public RelativeLayout verification_method_email_layout;
    public RelativeLayout verification_method_tel_layout;
    public RelativeLayout verification_method_account_layout;
    public TextView verification_method_email_val;
    public TextView verification_method_tel_val;
    public TextView reset_step_2_title_tv;
    public TextView reset_step_2_subtitle_tv;
    public LinearLayout verification_code_input_layout;
    public RelativeLayout original_password_input_layout;
    public TextView reset_step_2_code_resend_btn;
    public ImageView reset_step_2_pwd_eyes;
    public EditText reset_step_2_pwd_input;
    public TextView reset_step_2_commit_btn;
    public VerificationCodeInputView reset_step_2_code_input;
    public TextView cancellation_of_btn;
    public TextView cancellation_of_cancel;
    public CheckBox chb_cancellation_of_btn;

    /**
     * Selected verification method; -1 until an option on page 0 is tapped, then one of telType,
     * emailType or accountType, which updateStepView, requestVerificationCode and
     * checkVerificationCode compare against.
     */
    public int verificationType = -1;
    public int telType = 1;
    public int emailType = 2;
    public int accountType = 3;

    /**
     * Built in initViews before any click can reach it; the phone, email and resend handlers call
     * start, and onDestroy cancels it.
     */
    public CodeCountdownTimer codeTimer;

    @Override
    public void initContent(final Bundle savedInstanceState) {
        setTitle("注销账号");
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));

        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancellation_of_account;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    // 注销请求成功后非 0，此时不再响应返回键
    public int cancelStatus = 0;

    /**
     * The order in which the three pages are added to pageViews fixes their indices 0, 1 and 2,
     * which goToNextStep and goBackPage rely on.
     */
    private void initViews() {
        viewPager = findViewById(R.id.in_viewpager);
        pageViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        View step1 = inflater.inflate(R.layout.layout_user_authentication_step_1, null);
        View step2 = inflater.inflate(R.layout.layout_user_authentication_step_2, null);
        View cancellationPage = inflater.inflate(R.layout.layout_cancellation_of_account, null);

        verification_method_tel_layout = step1.findViewById(R.id.verification_method_tel_layout);
        // updateStepView must run before the page changes so that page 1 already shows the code
        // input and phone text when it slides in.
        verification_method_tel_layout.setOnClickListener(view -> {
            verificationType = telType;
            updateStepView();
            // When AppUtils.isMinuteElapsed returns false, no code is requested and the pager
            // stays on page 0; the captcha dialog is shown instead.
            if (AppUtils.isMinuteElapsed(mContext)) {
                codeTimer.start();
                requestVerificationCode();
                goToNextStep();
            } else {
                showCaptchaDialog();
            }
        });
        verification_method_email_layout = step1.findViewById(R.id.verification_method_email_layout);
        verification_method_email_layout.setOnClickListener(view -> {
            verificationType = emailType;
            updateStepView();
            if (AppUtils.isMinuteElapsed(mContext)) {
                codeTimer.start();
                requestVerificationCode();
                goToNextStep();
            } else {
                showCaptchaDialog();
            }
        });
        verification_method_account_layout = step1.findViewById(R.id.verification_method_account_layout);
        // Password verification needs no code and no timer, so it only reconfigures page 1 and
        // advances.
        verification_method_account_layout.setOnClickListener(view -> {
            verificationType = accountType;
            updateStepView();
            goToNextStep();
        });

        verification_method_email_val = step1.findViewById(R.id.verification_method_email_val);
        verification_method_tel_val = step1.findViewById(R.id.verification_method_tel_val);

        // An option with no stored phone or email is hidden, so it cannot be chosen with an empty
        // value.
        String userPhone = TeacherPrefs.getTeacherPhone();
        if (!CommonUtils.isBlank(userPhone)) {
            verification_method_tel_val.setText(DataMasker.maskPhone(userPhone));
        } else {
            verification_method_tel_layout.setVisibility(View.GONE);
        }
        String eMail;
        // The email source depends on AppUtils.isMechanismType; the same choice is repeated in
        // updateStepView, requestVerificationCode and checkVerificationCode, so the value sent
        // always matches the masked value shown.
        if (AppUtils.isMechanismType()) {
            eMail = PrefsStore.getTeacherEmail();
        } else {
            eMail = ProfilePrefs.getTeacherEmail();
        }

        if (!CommonUtils.isBlank(eMail)) {
            verification_method_email_val.setText(DataMasker.maskEmail(eMail));
        } else {
            verification_method_email_layout.setVisibility(View.GONE);
        }

        reset_step_2_title_tv = step2.findViewById(R.id.reset_step_2_title_tv);
        reset_step_2_subtitle_tv = step2.findViewById(R.id.reset_step_2_subtitle_tv);
        reset_step_2_code_resend_btn = step2.findViewById(R.id.reset_step_2_code_resend_btn);
        // Resend asks for a new code first and then restarts the countdown shown on the same
        // button.
        reset_step_2_code_resend_btn.setOnClickListener(view -> {
            requestVerificationCode();
            codeTimer.start();
        });

        reset_step_2_pwd_eyes = step2.findViewById(R.id.reset_step_2_pwd_eyes);
        reset_step_2_pwd_eyes.setOnClickListener(passwordEyesListener);

        reset_step_2_code_input = step2.findViewById(R.id.reset_step_2_code_input);
        reset_step_2_code_input.setOnInputListener(codeInputListener);

        verification_code_input_layout = step2.findViewById(R.id.verification_code_input_layout);
        original_password_input_layout = step2.findViewById(R.id.original_password_input_layout);

        // Verification code timer
        codeTimer = new CodeCountdownTimer(reset_step_2_code_resend_btn, 60000, 1000);
        codeTimer.setSuffix("后可重新获取");

        reset_step_2_pwd_input = step2.findViewById(R.id.reset_step_2_pwd_input);
        reset_step_2_commit_btn = step2.findViewById(R.id.reset_step_2_commit_btn);
        // The commit button only checks the password text locally through checkPasswordInput.
        reset_step_2_commit_btn.setOnClickListener(v -> checkPasswordInput());

        chb_cancellation_of_btn = cancellationPage.findViewById(R.id.chb_cancellation_of_btn);

        cancellation_of_btn = cancellationPage.findViewById(R.id.cancellation_of_btn);
        cancellation_of_btn.setOnClickListener(cancelBtnListener);

        cancellation_of_cancel = cancellationPage.findViewById(R.id.cancellation_of_cancel);
        cancellation_of_cancel.setOnClickListener(closeListener);

        // Initialize page data
        pageViews.add(step1);
        pageViews.add(step2);
        pageViews.add(cancellationPage);

        // Set the adapter
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        // Disable swiping between pages
        viewPager.setNoScroll(true);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setFocusableInTouchMode(false);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
    }

    /**
     * Switches page 1 between the code input and the password input and sets its title; a
     * verificationType of -1 matches no branch and leaves the page as it was.
     */
    private void updateStepView() {
        if (verificationType == accountType) {
            verification_code_input_layout.setVisibility(View.GONE);
            original_password_input_layout.setVisibility(View.VISIBLE);
            reset_step_2_title_tv.setText("验证登录帐号的登录密码");
            reset_step_2_subtitle_tv.setText("");
        } else if (verificationType == telType) {
            verification_code_input_layout.setVisibility(View.VISIBLE);
            original_password_input_layout.setVisibility(View.GONE);
            // The phone is read again and masked here, so the subtitle shows the same masked value
            // as page 0.
            String phone = DataMasker.maskPhone(TeacherPrefs.getTeacherPhone());
            reset_step_2_title_tv.setText("为了确认您的身份，需要验证手机号");
            reset_step_2_subtitle_tv.setText(String.format("验证码已发送至您的手机 %s", phone));
        } else if (verificationType == emailType) {
            verification_code_input_layout.setVisibility(View.VISIBLE);
            original_password_input_layout.setVisibility(View.GONE);
            String eMail;
            if (AppUtils.isMechanismType()) {
                eMail = PrefsStore.getTeacherEmail();
            } else {
                eMail = ProfilePrefs.getTeacherEmail();
            }
            String email = DataMasker.maskEmail(eMail);
            reset_step_2_title_tv.setText("为了确认您的身份，需要验证电子邮箱");
            reset_step_2_subtitle_tv.setText(String.format("验证码已发送至您的邮箱 %s", email));
        }
    }

    /**
     * Moves one page forward from the current index, so page 0 goes to 1 and page 1 goes to 2,
     * then hides the soft keyboard left open by the code or password input.
     */
    public void goToNextStep() {
        int current = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(current, true);

        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * The listener receives the activity itself, so it can read and change the public fields
     * above.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new CancellationPageChangeListener(this);

    /**
     * Saves the chat user name and avatar path before JMessageClient.logout; when getMyInfo
     * returns null, nothing in this method runs, including finish and clearing teacher data.
     */
    public void logout() {
        //退出成功后清除session,返回登录界面
        UserInfo info = JMessageClient.getMyInfo();
        if (info != null) {
            ChatPrefs.saveUserName(info.getUserName());
            if (info.getAvatarFile() != null) {
                ChatPrefs.saveAvatarPath(info.getAvatarFile().getAbsolutePath());
            }

            JMessageClient.logout();
            finish();
            TeacherPrefs.clearTeacherData();
            Toast.makeText(mContext, "账号已退出", Toast.LENGTH_SHORT).show();
        }
    }

    //请求验证码前显示人机验证弹窗
    private void showCaptchaDialog() {
        // The dialog cannot be dismissed by cancelling; its listener gets both this activity and
        // the dialog, so it can close the dialog and continue the flow.
        CaptchaDialog dialog = new CaptchaDialog(mContext).builder();
        dialog.setMsg("系统需要确认您不是机器人！");
        dialog.setCancelable(false);
        dialog.setCaptchaMode(1);
        dialog.setCaptchaListener(new CancellationCaptchaListener(this, dialog));
        dialog.show();
    }

    /**
     * Filled from data.code in a successful code-request response; stays empty until then.
     */
    public String verificationCode = "";

    /**
     * 请求验证码
     */
    public void requestVerificationCode() {
        // For accountType neither branch matches, so the request would carry an empty type.
        String verifyType = "";
        if (verificationType == telType) {
            verifyType = "tel";
        } else if (verificationType == emailType) {
            verifyType = "email";
        }

        JSONObject json = new JSONObject();
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("tel", TeacherPrefs.getTeacherPhone());
        String eMail;
        if (AppUtils.isMechanismType()) {
            eMail = PrefsStore.getTeacherEmail();
        } else {
            eMail = ProfilePrefs.getTeacherEmail();
        }
        json.put("email",eMail);
        json.put("type", verifyType);
        json.put("mobile", "Android");
        json.put("sign", TeacherPrefs.getTeacherSignType());
        json.put("name", TeacherPrefs.getTeacherNickname());
        json.put("uid", TeacherPrefs.getTeacherUid());

        Logger.error("reset", json.toJSONString());
        // The callback parses the JSON reply; code 0 stores the returned code, any other code
        // shows the server's msg as a toast.
        WebService.postJson("SigninController/doCancellationGetVerificationCode", json.toJSONString(), (result) -> {
            Logger.error("reset", result);
            JSONObject data = JSON.parseObject(result);
            int statusCode = data.getIntValue("code");
            if (statusCode == 0) {
                verificationCode =  data.getJSONObject("data").getString("code");
            } else {
                Toast.makeText(mContext, data.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starting value of the password visibility state that CancellationPasswordEyeListener works
     * with through this activity.
     */
    public boolean passwordVisible = true;
    public View.OnClickListener passwordEyesListener = new CancellationPasswordEyeListener(this);
    /**
     * 取消注销, 关闭 SetupActivity 和当前页面
     */
    public View.OnClickListener closeListener = v -> {
        FinishActivityHelper.getInstance().finishActivitiesOfClass(SetupActivity.class);
        FinishActivityHelper.getInstance().finishActivitiesOfClass(CancellationOfAccountActivity.class);
    };
    //退出提示对话框
    private void showExitDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
        dialog.setTitle("你确定要退出吗？");
        dialog.setMsg("退出将终止操作！\n您确定要退出吗？");
        dialog.setPositiveButton("确定", v -> finish());
        dialog.setNegativeButton("取消", v -> {});
        if (dialog != null) {
            dialog.show();
        }

    }
    // 是否勾选checkbox
    public View.OnClickListener cancelBtnListener = v -> {
        if (chb_cancellation_of_btn.isChecked()) {
            requestCancellation();
        } else {
            Toast.makeText(mContext, "请先勾选同意注销按钮,再执行注销操作。", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 注销操作
     */
    private void requestCancellation() {
        // Sends uid, token and sign type; the reply decides whether the exit sequence starts.
        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        json.put("token", TeacherPrefs.getTeacherToken());
        json.put("signtype", TeacherPrefs.getTeacherSignType());

        WebService.postJson("SigninController/doCancellation", json.toJSONString(), (result) -> {
            Logger.error("result", result);
            JSONObject data = JSON.parseObject(result);
            int statusCode = data.getIntValue("code");
            if (statusCode == 0) {
                // cancelStatus becomes non-zero on any reply with code 0, even one without a data
                // key, and from then on onKeyDown refuses the back key.
                cancelStatus++;
                if (data.containsKey("data")) {

                    String successMsg = data.getString("data");
                    Toast.makeText(mContext, successMsg, Toast.LENGTH_SHORT).show();


                    FinishActivityHelper.getInstance().finishActivitiesOfClass(LoginActivity.class);

                    // The Handler posts to the looper of the thread running this callback; the
                    // 1000 ms delay runs the exit steps after the success toast has been shown.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        Toast.makeText(mContext, "正在退出", Toast.LENGTH_SHORT).show();
                        // Stored teacher data is cleared and MainActivity, SetupActivity and this
                        // activity are closed before LoginActivity starts, and logout runs last to
                        // end the chat session.
                        TeacherPrefs.clearTeacherData();
                        FinishActivityHelper.getInstance().finishActivitiesOfClass(MainActivity.class);
                        MobclickAgent.onEvent(mContext, EventEnum.SWITCH_ACCOUNT.toString());

                        FinishActivityHelper.getInstance().finishActivitiesOfClass(SetupActivity.class);
                        FinishActivityHelper.getInstance().finishActivitiesOfClass(CancellationOfAccountActivity.class);

                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);

                        logout();
                    }, 1000);
                }
            } else {
                // A failed request sets cancelStatus back to 0 so the back key works again.
                cancelStatus = 0;
            }
        });
    }

    /**
     * 提交验证码
     */
    public VerificationCodeInputView.VerificationCodeInputListener codeInputListener = new CancellationCodeInputListener(this);

    /**
     * Sends the entered code with the same type mapping as requestVerificationCode, but in
     * email-then-tel order, plus a fixed datatype value.
     */
    public void checkVerificationCode(final String code) {

        String verifyType = "";
        if (verificationType == emailType) {
            verifyType = "email";
        } else if (verificationType == telType) {
            verifyType = "tel";
        }

        JSONObject json = new JSONObject();
        json.put("uid", TeacherPrefs.getTeacherUid());
        String email;
        if (AppUtils.isMechanismType()) {
            email = PrefsStore.getTeacherEmail();
        } else {
            email = ProfilePrefs.getTeacherEmail();
        }
        json.put("email", email);
        json.put("tel", TeacherPrefs.getTeacherPhone());
        json.put("code", code);
        json.put("type", verifyType);
        json.put("datatype", "doCheckResetPwdCode");

        WebService.postJson("SigninController/doCancellationCheckVerificationCode", json.toJSONString(), (result) -> {
            Logger.error("reset", result);
            JSONObject resultJson = JSON.parseObject(result);
            int status = resultJson.getIntValue("code");
            // Success moves from page 1 to the confirm page; failure shows the server message and
            // clears the entered code so it can be typed again.
            if (status == 0) {
                goToNextStep();
            } else {
                String msg = resultJson.getString("msg");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // remove the code at the verification input panel
                reset_step_2_code_input.clearCode();
            }
        });
    }

    //检查密码输入框输入的值
    private void checkPasswordInput() {
        // The input is trimmed first, so a password of only spaces counts as blank.
        String pwd = reset_step_2_pwd_input.getText().toString().trim();
        if (CommonUtils.isBlank(pwd)) {
            Toast.makeText(mContext, "请输入您的账户密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The format check uses CommonUtils.isValidUsername on the password; when both checks
        // pass, this method returns without showing anything.
        if (!CommonUtils.isValidUsername(pwd)) {
            Toast.makeText(mContext, "密码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Back is always consumed here (result stays true); every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While cancelStatus is 0 the back key steps back through the pages; after a
                // successful cancellation it only shows a toast.
                if (cancelStatus == 0) {
                    goBackPage();
                } else {
                    Toast.makeText(mContext, "正在退出，不能执行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * On page 0 back asks for confirmation before finishing; on other pages it moves back one
     * page, e.g. page 2 goes to 1 and page 1 goes to 0.
     */
    private void goBackPage() {
        if (viewPager.getCurrentItem() == 0) {
            //如果当前为第一页显示视图 弹窗提示用户
            showExitDialog();
        } else {
            // Leaving page 1 clears any half-typed code, so returning to it starts from an empty
            // input.
            if (viewPager.getCurrentItem() == 1) {
                reset_step_2_code_input.clearCode();
            }

            int current = viewPager.getCurrentItem() - 1;
            viewPager.setCurrentItem(current, true);
        }
    }

    @Override
    public void onDestroy() {
        // codeTimer is null only if initViews never ran; cancelling stops further ticks on the
        // resend button after the activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
