/*
 * Handles account-and-password login for a personal or an organisation account. initContent wires
 * the input fields, the password visibility toggle, the account-type radio group that sets
 * signtype, and the agreement checkbox, whose link is turned into an in-app AgreementSpan. The
 * login button's listener calls the static triggerLogin, which runs doLogin. After a one-second
 * delay, doLogin posts the credentials and device details and stores the returned account in
 * TeacherPrefs. It then registers the IM account for the chosen type, closes the login pages and
 * opens MainActivity.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.crypto.EncryptUtils;
import app.util.CommonUtils;
import app.util.Logger;
import app.ui.dialog.LoadingDialog;
import app.data.util.WebService;
import app.data.util.AppInfoUtils;
import app.data.util.DeviceUuid;
import app.data.util.TeacherPrefs;
import app.data.util.AppUtils;
import app.chat.im.ImAccountManager;
import app.teacher.listener.LoginClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.ui.MainActivity;

/**
 * 登录页
 *
 * @Description 登录界面
 */

public class LoginAccountActivity extends BaseActivity {

    public EditText login_input_username;
    public EditText login_input_password;
    public TextView bt_login_account;
    public Context mContext = this;
    /**
     * Read by the eye toggle: when true, a click switches the field to visible-password input and
     * sets it false; when false, a click masks the field again and sets it true.
     */
    public boolean passwordVisible = true;
    /**
     * 1 means a personal account and 2 an organisation; it is sent as sign and decides which IM
     * account key is registered.
     */
    public int signtype = 1;
    //check box
    public CheckBox agreementCheckBox;

    /**
     * HTML whose anchor becomes a URLSpan; linkifyUrls replaces that span with an AgreementSpan,
     * so tapping the link opens AgreementActivity.
     */
    public String agreementText = "<font color= \"#0078ff\">阅读</font>" +
            "<a href=\"" + "https://www.teacher-app.example/agreement.html/" + "\"><u><font color='#0078ff'>《用户服务协议条款》</font></u></a>";

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_account;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        setTitle("");

        // This button leaves account login by finishing the page.
        findViewById(R.id.login_tel_code_btn).setOnClickListener(v -> {
            finish();
        });

        login_input_username = findViewById(R.id.login_input_username);
        login_input_password = findViewById(R.id.login_input_password);

        agreementCheckBox = findViewById(R.id.chb_agreement);

        bt_login_account = findViewById(R.id.bt_login_account);
        bt_login_account.setOnClickListener(loginClickListener);

        // Clears only the account field; the password is untouched.
        findViewById(R.id.login_input_clear_btn).setOnClickListener(v -> login_input_username.setText(""));

        ImageView login_toggle_eyes = findViewById(R.id.login_toggle_eyes);
        login_toggle_eyes.setOnClickListener(v -> {
            if (passwordVisible) {
                passwordVisible = false;
                login_toggle_eyes.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_toggle_show));
                login_input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                passwordVisible = true;
                login_toggle_eyes.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_toggle_hide));
                login_input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Puts the cursor after the text once the input type has changed; the trimmed length
            // never exceeds the text length, so the index stays in range.
            login_input_password.setSelection(login_input_password.getText().toString().trim().length());
        });

        RadioGroup rg_signtype_layout = findViewById(R.id.rg_signtype_layout);
        RadioButton rb_signtype_mechainsm = findViewById(R.id.rb_signtype_mechainsm);
        RadioButton rb_signtype_personal = findViewById(R.id.rb_signtype_personal);

        // The button is checked before the group listener is attached, so no callback fires, and
        // the initial signtype of 1 already matches.
        rb_signtype_personal.setChecked(true);

        rg_signtype_layout.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_signtype_personal) {
                signtype = 1;
            }
            if (checkedId == R.id.rb_signtype_mechainsm) {
                signtype = 2;
            }
        });

        setupAgreementText();

    }

    private void setupAgreementText() {
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY exists from Android N on; older versions use the one-argument
            // form.
            spanned = Html.fromHtml(agreementText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(agreementText);
        }
        // The parsed HTML is set first, because linkifyUrls reads it back from the checkbox.
        agreementCheckBox.setText(spanned);
        // The movement method routes taps to clickable spans and makes the TextView hold a
        // Spannable; linkifyUrls needs that to change anything.
        agreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        linkifyUrls(mContext, agreementCheckBox);
    }

    // 登录UI操作
    public View.OnClickListener loginClickListener = new LoginClickListener(this);


    /**
     * login
     */
    public static void triggerLogin(LoginAccountActivity loginAccountActivity) {

        // Static bridge so the click listener, which is built with this activity, can start the
        // private doLogin.
        loginAccountActivity.doLogin();

    }

    // 账号密码登录
    private void doLogin() {

        // The dialog cannot be cancelled by back or by touching outside, so it stays up until the
        // reply handler changes it.
        final LoadingDialog loadingDialog = new LoadingDialog(mContext).builder();

        loadingDialog.showLoading("正在登录,请稍后……");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        // Inputs are read only when the delayed task runs, one second later; the Handler posts to
        // the looper of the thread that created it, the click's UI thread.
        new Handler().postDelayed(() -> {

            // 密码
            String password = login_input_password.getText().toString().trim();
            JSONObject jsonObject = new JSONObject();
            // 账号
            jsonObject.put("account", login_input_username.getText().toString().trim());
            // The password is sent encrypted by EncryptUtils, with the same string used as
            // datatype as the second argument; the account goes out trimmed.
            jsonObject.put("pwd", EncryptUtils.getInstance().encrypt(password, "accountPwdSignIn"));
            jsonObject.put("sign", signtype);

            jsonObject.put("datatype", "accountPwdSignIn");

            // 手机品牌和型号
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);

            // App版本信息
            jsonObject.put("vercode", AppInfoUtils.getVersionCode(mContext));
            jsonObject.put("vername", AppInfoUtils.getVersionName(mContext));
            jsonObject.put("deviceid", DeviceUuid.getInstance(mContext).getUuidString());

            jsonObject.put("devicemodel", "Android");

            // 手机系统版本号
            jsonObject.put("system_version", Build.VERSION.RELEASE);

            WebService.postJson("SigninController/main",
                    jsonObject.toJSONString(),
                    result -> {
                        loadingDialog.dismiss();

                        JSONObject jo = JSON.parseObject(result);
                        // Code 0 means success; any other code shows the server's msg as a toast.
                        int code = jo.getIntValue("code");
                        if (0 == code) {

                            JSONArray dataJa = jo.getJSONArray("data");

                            // A success reply with a missing or empty data array is shown as a
                            // failed login; only the first element is used.
                            if (dataJa != null && dataJa.size() > 0) {
                                JSONObject account = (JSONObject) dataJa.get(0);
                                String uid = account.getString("uid");
                                String province = account.getString("province");
                                String phone = account.getString("phone");
                                String city = account.getString("city");
                                String email = account.getString("email");
                                String username = account.getString("username");
                                String token = account.getString("token");

                                Logger.error("signin", "uid:" + uid);
                                Logger.error("signin", "province:" + province);
                                Logger.error("signin", "phone:" + phone);
                                Logger.error("signin", "city:" + city);
                                Logger.error("signin", "email:" + email);
                                Logger.error("signin", "username:" + username);

                                //City ID
                                TeacherPrefs.setAreaId(!CommonUtils.isBlank(city) ? Integer.parseInt(city) : 0);

                                TeacherPrefs.setTeacherPhone(phone);
                                TeacherPrefs.setTeacherUid(uid);
                                TeacherPrefs.setTeacherEmail(email);
                                //如果返回的用户名为空则使用登录名称
                                if (CommonUtils.isBlank(username)) {
                                    TeacherPrefs.setTeacherUsername(login_input_username.getText().toString().trim());
                                } else {
                                    TeacherPrefs.setTeacherUsername(username);
                                }

                                TeacherPrefs.setTeacherToken(token);

                                //个人
                                if (1 == signtype) {

                                    TeacherPrefs.setTeacherSignType("personal");
                                    //注册IM个人账号
                                    ImAccountManager.getInstance().registerUser(AppUtils.personalKey(uid),AppUtils.encodeValue(uid));
                                }

                                //机构
                                if (2 == signtype) {

                                    TeacherPrefs.setTeacherSignType("mechainsm");
                                    //注册IM机构账号
                                    ImAccountManager.getInstance().registerUser(AppUtils.mechanismKey(uid),AppUtils.encodeValue(uid));
                                }

                                //登录相关页
                                FinishActivityHelper.getInstance().finishActivitiesOfClass(LoginActivity.class);
                                //登录主页
                                Intent intent = new Intent(mContext, MainActivity.class);
                                // Login pages are closed first; then MainActivity starts and this
                                // page finishes.
                                startActivity(intent);
                                finish();
                                //登录成功动画
                                loadingDialog.showStateWithResource("登录成功", R.mipmap.load_smile);

                            } else {
                                //登录失败.
                                loadingDialog.showStateWithIcon("登录失败", R.mipmap.load_weep);
                            }

                        } else {
                            //提示服务器返回的消息
                            Toast.makeText(mContext, jo.getString("msg"), Toast.LENGTH_SHORT).show();

                        }

                    });


        }, 1000);

    }

    /**
     * Rebuilds the text with every span cleared, then puts an AgreementSpan over each original
     * URLSpan's range; the colour and underline spans from the HTML are dropped as well, so
     * updateDrawState supplies the link's look.
     */
    private void linkifyUrls(Context context, TextView tv) {
        CharSequence text = tv.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        int end = text.length();
        Spannable sp = (Spannable) tv.getText();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();
        for (URLSpan url : urls) {
            // Exclusive flags on both ends keep text inserted at the edges out of the link.
            style.setSpan(new AgreementSpan(context, url.getURL()), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(style);
    }

    /**
     * Clickable span for the agreement link; onClick starts AgreementActivity with key_show set to
     * true.
     */
    private class AgreementSpan extends ClickableSpan {
        public Context mContext;
        public String url;

        public AgreementSpan(Context context, String url) {
            mContext = context;
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(mContext, AgreementActivity.class);
            intent.putExtra("key_show", true);
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The link is drawn in the login span colour with no underline, replacing the default
            // link style set by super.
            ds.setColor(ContextCompat.getColor(mContext, R.color.login_bottom_rich_span_textcolor));
            ds.setUnderlineText(false);
        }

    }


}
