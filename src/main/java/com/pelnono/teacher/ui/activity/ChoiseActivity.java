/*
 * Lets the user pick or switch between a job-seeking account role (sign type 1, "personal") and a
 * hiring one (sign type 2, "mechanism"). The "sign" extra read in initContent decides which panels
 * show. The two click listeners then either open a registration screen (sign 0) or call
 * submitSignin with the chosen type. submitSignin posts the "tel" extra and device details to the
 * sign-in endpoint, stores the returned account in TeacherPrefs and logs into IM. After a
 * two-second delay it starts MainActivity and finishes this screen; a 1010 reply routes to
 * registration instead.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.CommonUtils;
import app.util.Logger;
import app.chat.im.ImAccountManager;
import app.data.util.AppInfoUtils;
import app.data.util.AppUtils;
import app.data.util.DeviceUuid;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.ui.MainActivity;

public class ChoiseActivity extends BaseActivity {

    public Context      mContext = this;
    public TextView     tv_title;
    public TextView     tv_sub_title;
    public ImageView    choise_close_btn;
    public RelativeLayout rl_choice_personal_layout;
    public RelativeLayout rl_choice_mechanism_layout;
    public LinearLayout rl_choice_line_layout;
    public TextView     tv_choice_current_sign_hint;
    public TextView     choise_btn_find_job;
    public TextView     choise_btn_find_personal;
    /**
     * Stays -1 until initContent reads the "sign" extra; 1 and 2 select the switch layouts, and
     * any other value selects the first-time layout with both choices.
     */
    public int          sign     = -1;

    /**
     * 首次 0，个人1，公司2互换
     */

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Falls back to -1 when the launching intent has no "sign" extra.
        sign=getIntent().getIntExtra("sign",-1);
        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        choise_close_btn = findViewById(R.id.choise_close_btn);
        rl_choice_personal_layout = findViewById(R.id.rl_choice_personal_layout);
        rl_choice_mechanism_layout = findViewById(R.id.rl_choice_mechanism_layout);
        rl_choice_line_layout = findViewById(R.id.rl_choice_line_layout);
        tv_choice_current_sign_hint = findViewById(R.id.tv_choice_current_sign_hint);
        choise_btn_find_job = findViewById(R.id.choise_btn_find_job);
        choise_btn_find_personal = findViewById(R.id.choise_btn_find_personal);

        // Currently job-seeking: only the hiring panel remains, relabelled as a switch, and the
        // close button appears so the user can keep the current role.
        if (sign == 1) {
            choise_close_btn.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            tv_sub_title.setVisibility(View.GONE);
            rl_choice_personal_layout.setVisibility(View.GONE);
            rl_choice_line_layout.setVisibility(View.GONE);
            rl_choice_mechanism_layout.setVisibility(View.VISIBLE);
            tv_choice_current_sign_hint.setVisibility(View.VISIBLE);
            tv_choice_current_sign_hint.setText("当前状态：我要找工作");
            choise_btn_find_personal.setText("切换至我要招人才");
        } else if (sign == 2) {
            choise_close_btn.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            tv_sub_title.setVisibility(View.GONE);
            rl_choice_personal_layout.setVisibility(View.VISIBLE);
            rl_choice_line_layout.setVisibility(View.GONE);
            rl_choice_mechanism_layout.setVisibility(View.GONE);
            tv_choice_current_sign_hint.setVisibility(View.VISIBLE);
            tv_choice_current_sign_hint.setText("当前状态：我要招人才");
            choise_btn_find_job.setText("切换至我要找工作");
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_sub_title.setVisibility(View.VISIBLE);
            rl_choice_personal_layout.setVisibility(View.VISIBLE);
            rl_choice_line_layout.setVisibility(View.VISIBLE);
            rl_choice_mechanism_layout.setVisibility(View.VISIBLE);
            tv_choice_current_sign_hint.setVisibility(View.GONE);
        }

        // Icon and text button share one listener, so tapping either takes the same path.
        findViewById(R.id.choise_iv_find_job).setOnClickListener(findJobClickListener);
        findViewById(R.id.choise_btn_find_job).setOnClickListener(findJobClickListener);

        findViewById(R.id.choise_iv_find_personal).setOnClickListener(findPersonalClickListener);
        findViewById(R.id.choise_btn_find_personal).setOnClickListener(findPersonalClickListener);

        choise_close_btn.setOnClickListener(v -> finish());
    }

    /**
     * With sign 0 the user has no account in either role yet, so registration opens; otherwise the
     * same phone signs in again as type 1.
     */
    public View.OnClickListener findJobClickListener = (v) -> {
        if (sign == 0) {
            openPersonalRegister();
        } else {
            submitSignin(1);
        }
    };

    /**
     * Same rule for the hiring side: registration when sign is 0, otherwise sign-in as type 2.
     */
    public View.OnClickListener findPersonalClickListener = (v) -> {
        if (sign == 0) {
            openMechanismRegister();
        } else {
            submitSignin(2);
        }
    };

    /**
     * signtype is 1 for personal or 2 for mechanism; the request is sent asynchronously, and all
     * results are handled in the response callback.
     */
    private void submitSignin(int signtype) {
        JSONObject obj = new JSONObject();
        // The phone number comes only from the intent that launched this screen, so callers must
        // put a "tel" extra.
        obj.put("tel", this.getIntent().getStringExtra("tel"));
        obj.put("devid", new DeviceUuid(mContext).getUuidString());
        obj.put("signtype", signtype);
        obj.put("brand", Build.BRAND);
        obj.put("model", Build.MODEL);
        obj.put("devicemodel", "Android");
        obj.put("vercode", AppInfoUtils.getVersionCode(mContext));
        obj.put("datatype", "getAccountInfmation");

        // The callback branches on "code": 0 stores the account and restarts the main screen, 1010
        // opens the registration screen for the requested type, and anything else shows the
        // server's "msg" as a toast.
        WebService.postJson("SigninController/main", obj.toJSONString(),
                response -> {
                    JSONObject rst = JSON.parseObject(response);
                    if (rst.getIntValue("code") == 0) {
                        // Existing MainActivity screens are finished here, before the new one is
                        // started after the delay below.
                        FinishActivityHelper.getInstance().finishActivitiesOfClass(MainActivity.class);
                        JSONArray arr = rst.getJSONArray("data");
                        // An empty or missing "data" array stores nothing and starts nothing,
                        // leaving this screen open.
                        if (arr != null && arr.size() > 0) {
                            JSONObject accountJson = (JSONObject) arr.get(0);
                            String uid = accountJson.getString("uid");//用户id
                            // The sign type returned by the server, not the requested signtype,
                            // decides the stored role and the IM key below.
                            int type = accountJson.getIntValue("signtype");
                            Logger.error("signinreg", "uid:" + uid);
                            Logger.error("signinreg", "phone:" + accountJson.getString("phone"));
                            Logger.error("signinreg", "signtype:" + accountJson.getString("signtype"));
                            Logger.error("signinreg", "email:" + accountJson.getString("email"));
                            Logger.error("signinreg", "username:" + accountJson.getString("username")); //name

                            String city = accountJson.getString("city");
                            // A blank city gives area id 0; otherwise the string is parsed as an
                            // integer, e.g. "110" becomes 110.
                            TeacherPrefs.setAreaId(!CommonUtils.isBlank(city) ? Integer.parseInt(city) : 0);
                            TeacherPrefs.setTeacherPhone(accountJson.getString("phone"));
                            TeacherPrefs.setTeacherUid(uid);
                            TeacherPrefs.setTeacherEmail(accountJson.getString("email"));
                            TeacherPrefs.setTeacherUsername(accountJson.getString("username"));
                            TeacherPrefs.setTeacherToken(accountJson.getString("token"));

                            // Type 1 stores "personal" and logs into IM with the personal key
                            // derived from uid.
                            if (type == 1) {
                                TeacherPrefs.setTeacherSignType("personal");
                                //登录到个人
                                ImAccountManager.getInstance().loginWithCredentials(AppUtils.personalKey(uid), AppUtils.encodeValue(uid));
                            }
                            // Type 2 stores the string exactly as written here, and code comparing
                            // the stored sign type must match that spelling. Types other than 1 or
                            // 2 store no sign type and skip the IM login.
                            if (type == 2) {
                                TeacherPrefs.setTeacherSignType("mechainsm");
                                //登录到机构
                                ImAccountManager.getInstance().loginWithCredentials(AppUtils.mechanismKey(uid), AppUtils.encodeValue(uid));
                            }

                            // Waits 2000 ms after the account is stored before opening
                            // MainActivity and closing this screen.
                            new Handler().postDelayed(() -> {
                                startActivity(new Intent(mContext, MainActivity.class));
                                finish();
                            }, 2000);
                        }
                    } else if (rst.getIntValue("code") == 1010) {
                        if (signtype == 1) {
                            openPersonalRegister();
                        } else {
                            openMechanismRegister();
                        }
                    } else {
                        Toast.makeText(mContext, rst.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 打开机构注册
     */
    private void openMechanismRegister() {
        // Reuses the launching intent, so its extras such as "tel" and "sign" reach the
        // registration screen; setClass only changes its target.
        Intent intent = getIntent();
        intent.setClass(mContext, RegMechanismActivity.class);
        startActivity(intent);
    }

    /**
     * 打开个人注册
     */
    private void openPersonalRegister() {
        // Same reuse of the launching intent and its extras, aimed at the personal registration
        // screen.
        Intent intent = getIntent();
        intent.setClass(mContext, RegPersonalActivity.class);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choise;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }
}
