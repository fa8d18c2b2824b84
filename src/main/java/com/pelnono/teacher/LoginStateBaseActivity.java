/*
 * Base activity for screens that react to JMessage login-state changes. It also passes
 * BaseActivity's content-setup and status-bar hooks to abstract methods on the subclass. When a
 * state-change event arrives, it caches the user's name and avatar path and logs out of JMessage.
 * It then opens the login screen or shows an offline dialog, depending on the reason. The dialog
 * is kept in a field so that onDestroy can dismiss it.
 */
package com.pelnono.teacher;

import android.content.Intent;
import android.os.Bundle;

import app.ui.dialog.CustomAlertDialog;
import app.storage.ImageStorage;
import app.core.chat.im.util.UserCache;
import app.core.chat.im.DialogHelper;
import app.chat.ui.ReloginClickListener;
import app.chat.ui.LogoutClickListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.pelnono.teacher.ui.activity.LoginActivity;

import java.io.File;

/**
 * 需要监听极光登录状态，则继承此类
 *
 */
public abstract class LoginStateBaseActivity extends BaseActivity {

    /**
     * 对话框
     **/
    public CustomAlertDialog dialog;

    public abstract void initData(Bundle savedInstanceState);

    public abstract boolean shouldUseTransparentStatusBar();

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Subclasses put their setup in initData, which receives the saved state unchanged.
        initData(savedInstanceState);
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return shouldUseTransparentStatusBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dialog is only assigned in the user_logout branch, so it is still null if that event
        // never arrived.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Starts an activity or shows a dialog, so it has to run on the main thread.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {

        LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();

        String path = null;
        // With no user info, the caching and the logout are skipped, but the reason is still
        // handled below.
        if (myInfo != null) {
            File avatar = myInfo.getAvatarFile();
            if (avatar != null && avatar.exists()) {
                path = avatar.getAbsolutePath();
            } else {
                // If there is no avatar file on disk, a storage path keyed by the user name is
                // cached instead.
                path = ImageStorage.getImagePath(myInfo.getUserName());
            }
            UserCache.setUserName(myInfo.getUserName());
            UserCache.setAvatarPath(path);

            /**
             * 退出登录
             */
            JMessageClient.logout();
        }
        // Only a password change or a logout leads to further action; other reasons stop after the
        // caching and the logout above.
        switch (reason) {
            case user_password_change:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case user_logout:
                dialog = DialogHelper.createOfflineDialog(mContext, "您的账号在其他设备登录");
                // The dialog cannot be cancelled, so the user must choose either to log in again
                // or to exit.
                dialog.setCancelable(false);
                dialog.setPositiveButton("重新登录", new ReloginClickListener(LoginStateBaseActivity.this));
                dialog.setNegativeButton("退出", new LogoutClickListener(LoginStateBaseActivity.this));
                dialog.show();
                break;
        }

    }

}
