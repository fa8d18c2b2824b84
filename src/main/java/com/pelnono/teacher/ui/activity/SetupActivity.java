/*
 * Settings screen that shows the stored phone and email and opens the account, email, password,
 * about, agreement, policy and account-cancellation screens. It also switches between dark and
 * light themes and signs the user out. A theme change saves and applies the preference, then
 * relaunches this activity with restart=true. That instance finishes MainActivity through
 * FinishActivityHelper and launches one more copy with swich=true, whose back action opens
 * MainActivity at index 2 instead of just finishing. On open it also asks the server whether a
 * password exists and caches the answer in TeacherPrefs, where SetPasswordActivity reads it to
 * pick its mode.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.util.CommonUtils;
import app.util.ThemeUtils;
import app.util.Logger;
import app.ui.dialog.CustomAlertDialog;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.data.model.EventKeys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.widget.SwitchButton;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.ui.MainActivity;

public class SetupActivity extends BaseActivity {

    public LinearLayout setup_activity_my_account_layout, setup_activity_email_layout, setup_activity_set_password_layout, setup_activity_about_us_layout, setup_activity_agreement_layout, setup_activity_policy_layout;
    public TextView setup_activity_my_account_tv, setup_activity_email_tv, setup_activity_sign_out_tv;
    public SwitchButton setup_activity_theme_switch;
    /**
     * Read from the "swich" extra; it decides what goBack does.
     */
    public boolean isSwitchingTheme = false;

    @Override
    public boolean shouldUseTranslucentStatusBar() { return false; }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        boolean restart = getIntent().getBooleanExtra("restart",false);
        isSwitchingTheme = getIntent().getBooleanExtra("swich",false);
        Logger.error("tag","restart:"+restart);
        Logger.error("tag","isSwitchThemes:"+isSwitchingTheme);
        // finish() does not end this method, so the title, password query and views below are
        // still set up for the instance being closed.
        if (restart){
            FinishActivityHelper.getInstance().finishActivitiesOfClass(MainActivity.class);
            Intent intent = new Intent(mContext,SetupActivity.class);
            intent.putExtra("restart", false);
            intent.putExtra("swich", true);
            startActivity(intent);
            finish();
        }
        setTitle("设置");
        queryPassword();
        initViews();
        bindListeners();
        // Sends the inherited backListener through goBack, so the toolbar back action and the
        // hardware back key behave the same.
        backListener = v -> goBack();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that the default finish does not bypass goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack(){
        // After a theme switch, back opens MainActivity with index 2; otherwise it just closes
        // this screen.
        if (isSwitchingTheme){
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("index", 2);
            startActivity(intent);
        }else{
            finish();
        }
    }

    /**
     * On a reply with code 0, any data above 0 stores true (for example 1), and 0 or less stores
     * false. Any other code leaves the cached flag as it was.
     */
    private void queryPassword() {
        JSONObject requestObject = new JSONObject();
        requestObject.put("uid", TeacherPrefs.getTeacherUid());
        requestObject.put("token", TeacherPrefs.getTeacherToken());
        String url = AppUtils.isMechanismType() ? "EducationalController/main" : "PersonalController/main";
        requestObject.put("datatype", "doQueryPassword");
        WebService.postJson(url, requestObject.toJSONString(), res -> {
            JSONObject object = JSON.parseObject(res);
            int code = object.getInteger("code");
            if (code == 0) {
                int data = object.getInteger("data");
                if (data > 0) {
                    TeacherPrefs.setHasPassword(true);
                } else {
                    TeacherPrefs.setHasPassword(false);
                }
            }
        });
    }

    private void initViews() {
        //帐号
        setup_activity_my_account_layout = findViewById(R.id.setup_activity_my_account_layout);
        setup_activity_my_account_tv = findViewById(R.id.setup_activity_my_account_tv);
        // A blank stored phone shows an empty label; the email row below follows the same rule.
        setup_activity_my_account_tv.setText(CommonUtils.isBlank(TeacherPrefs.getTeacherPhone()) ? "" : TeacherPrefs.getTeacherPhone());
        //邮箱
        setup_activity_email_layout = findViewById(R.id.setup_activity_email_layout);
        setup_activity_email_tv = findViewById(R.id.setup_activity_email_tv);
        setup_activity_email_tv.setText(CommonUtils.isBlank(TeacherPrefs.getTeacherEmail()) ? "" : TeacherPrefs.getTeacherEmail());
        setup_activity_set_password_layout = findViewById(R.id.setup_activity_set_password_layout);
        setup_activity_about_us_layout = findViewById(R.id.setup_activity_about_us_layout);
        setup_activity_sign_out_tv = findViewById(R.id.setup_activity_sign_out_tv);
        //用户协议
        setup_activity_agreement_layout = findViewById(R.id.setup_activity_agreement_layout);
        setup_activity_agreement_layout.setOnClickListener(v -> {
            Intent intent_data = new Intent();
            intent_data.setClass(mContext, AgreementActivity.class);
            intent_data.putExtra("key_show", false);
            mContext.startActivity(intent_data);
        });
        //隐私政策
        setup_activity_policy_layout = findViewById(R.id.setup_activity_policy_layout);
        setup_activity_policy_layout.setOnClickListener(v -> {
            Intent intent_data = new Intent();
            intent_data.setClass(mContext, PolicyActivity.class);
            intent_data.putExtra("key_show", false);
            mContext.startActivity(intent_data);
        });

        setup_activity_theme_switch = findViewById(R.id.setup_activity_theme_switch);
        // Both branches differ only in the theme name. Each saves the preference, applies it,
        // relaunches this screen with restart=true using the same fade animation in and out, and
        // finishes this instance.
        setup_activity_theme_switch.setOnCheckedChangeListener((button,isChecked) -> {
            if (isChecked){
                ThemeUtils.setThemePref(mContext,"dark");
                ThemeUtils.applyTheme("dark",mContext);
                Intent intent = new Intent();
                intent.setClass(mContext, SetupActivity.class);
                intent.putExtra("restart", true);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_alph_close, R.anim.anim_alph_close);
                finish();
            } else{
                ThemeUtils.setThemePref(mContext,"light");
                ThemeUtils.applyTheme("light",mContext);
                Intent intent = new Intent();
                intent.setClass(mContext, SetupActivity.class);
                intent.putExtra("restart", true);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_alph_close, R.anim.anim_alph_close);
                finish();
            }
        });

        // An explicit "dark" or "light" preference decides the switch state; any other stored
        // value follows the system dark mode.
        if ("dark".equals(ThemeUtils.getThemePref(mContext))){
            setup_activity_theme_switch.setChecked(true);
        }else if("light".equals(ThemeUtils.getThemePref(mContext))){
            setup_activity_theme_switch.setChecked(false);
        }else{
            setup_activity_theme_switch.setChecked(ThemeUtils.isSystemDarkMode(mContext));
        }

        //注销账号
        findViewById(R.id.setup_activity_cancellation_of_account_layout).setOnClickListener(v -> {
            startActivity(new Intent(mContext,CancellationOfAccountActivity.class));
        });
    }

    private void bindListeners() {
        // The ACCOUNT_CHANGED observer is registered on each click and is bound to this activity's
        // lifecycle. A value it receives updates both the label and the phone stored in
        // TeacherPrefs.
        this.setup_activity_my_account_layout.setOnClickListener((view) -> {
            startActivity(new Intent(mContext, MyAccountActivity.class));
            LiveEventBus.get(EventKeys.ACCOUNT_CHANGED, String.class).observe((LifecycleOwner) mContext, val -> {
                setup_activity_my_account_tv.setText(val);
                TeacherPrefs.setTeacherPhone(val);
            });
        });

        // Mirrors the account row, using EMAIL_CHANGED to refresh the email label and
        // TeacherPrefs.
        this.setup_activity_email_layout.setOnClickListener((view) -> {
            startActivity(new Intent(mContext, ModifyEmailActivity.class));
            LiveEventBus.get(EventKeys.EMAIL_CHANGED, String.class).observe((LifecycleOwner) mContext, val -> {
                setup_activity_email_tv.setText(val);
                TeacherPrefs.setTeacherEmail(val);
            });
        });
        this.setup_activity_set_password_layout.setOnClickListener((view) -> startActivity(new Intent(mContext, SetPasswordActivity.class)));

        this.setup_activity_about_us_layout.setOnClickListener((view) -> startActivity(new Intent(mContext, AboutUsActivity.class)));

        // Sign-out needs confirmation. The positive button opens LoginActivity, clears the stored
        // teacher data, finishes MainActivity and records a SWITCH_ACCOUNT analytics event. The
        // negative button only logs.
        this.setup_activity_sign_out_tv.setOnClickListener((view) -> {
            CustomAlertDialog alertDialog = new CustomAlertDialog(mContext).builder();
            alertDialog.setTitle("退出账号");
            alertDialog.setMsg("您确定要退出当前账号吗？");
            alertDialog.setPositiveButtonWithColor("退出", ContextCompat.getColor(mContext, R.color.alertdialog_right_bt_textcolor), view1 -> {
                startActivity(new Intent(mContext, LoginActivity.class));
                TeacherPrefs.clearTeacherData();
                FinishActivityHelper.getInstance().finishActivitiesOfClass(MainActivity.class);
                MobclickAgent.onEvent(mContext, EventEnum.SWITCH_ACCOUNT.toString());
            });
            alertDialog.setNegativeButton("取消", view1 -> Logger.error("personal", "用户取消退出"));
            alertDialog.show();
        });
    }

}
