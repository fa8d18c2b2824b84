/*
 * Shows a contact page with a phone row and a QQ row. initContent sets the title, binds the views
 * and then attaches the listeners. Each listener reads the displayed text at click time, so the
 * phone, name and QQ number shown on screen are exactly what gets dialed or opened. Tapping the
 * phone row shows a call dialog only when CALL_PHONE is already granted; otherwise it starts a
 * permission request handled by AboutUsPermissionCallback, which receives this activity. The
 * static accessors return the context and the name and phone views to code outside the class.
 */
package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppHelper;
import app.util.PermissionHelper;
import app.chat.im.PhoneCallHelper;
import app.chat.im.PermissionChecker;
import app.teacher.listener.AboutUsPermissionCallback;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Public view fields filled by initViews; they stay null until initContent has run.
     */
    public LinearLayout about_activity_call_phone_layout;
    public TextView about_activity_call_phone_tv;
    public TextView about_activity_call_name_tv;

    public LinearLayout about_activity_link_qq_layout;
    public TextView about_activity_link_qq_tv;

    /**
     * initViews must run before setListeners, because setListeners dereferences the layout fields
     * and would throw a NullPointerException on null views.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("关于我们");
        initViews();
        setListeners();
    }

    private void initViews() {
        about_activity_call_phone_layout = findViewById(R.id.about_activity_call_phone_layout);
        about_activity_call_phone_tv = findViewById(R.id.about_activity_call_phone_tv);
        about_activity_call_name_tv = findViewById(R.id.about_activity_call_name_tv);
        about_activity_link_qq_layout = findViewById(R.id.about_activity_link_qq_layout);
        about_activity_link_qq_tv = findViewById(R.id.about_activity_link_qq_tv);
    }

    private void setListeners() {
        //拨打电话
        about_activity_call_phone_layout.setOnClickListener(v -> dialPhone());

        //联系我们qq
        about_activity_link_qq_layout.setOnClickListener(v -> {
            // Without QQ installed, only a short toast is shown and no intent is started.
            if (AppHelper.isQqInstalled(mContext)) {
                // The uin is the trimmed text of the QQ TextView, so a displayed " 12345 " becomes
                // "...&uin=12345".
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + about_activity_link_qq_tv.getText().toString().trim();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 弹出电话卡
     */
    private void dialPhone() {
        // With the permission granted, the dialog gets the trimmed name and number from the two
        // TextViews. Otherwise this method only starts the request, and any follow-up is left to
        // the callback.
        final String permission = Manifest.permission.CALL_PHONE;
        if (PermissionChecker.getInstance().checkSelfPermission(mContext, permission)) {
            PhoneCallHelper.showCallDialog(mContext,
                    about_activity_call_name_tv.getText().toString().trim(),
                    about_activity_call_phone_tv.getText().toString().trim());
        } else {
            // Request code 100 is passed with the permission and a callback built from this
            // activity.
            PermissionHelper
                    .with(mContext)
                    .requestCode(100)
                    .permission(permission)
                    .callback(new AboutUsPermissionCallback(this))
                    .start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    /**
     * Static accessors taking the activity as a parameter, giving outside code its context and its
     * name and phone views.
     */
    public static Context getHostContext(AboutUsActivity activity) {
        return activity.mContext;
    }

    public static TextView getCallNameView(AboutUsActivity activity) {
        return activity.about_activity_call_name_tv;
    }

    public static TextView getCallPhoneView(AboutUsActivity activity) {
        return activity.about_activity_call_phone_tv;
    }

}
