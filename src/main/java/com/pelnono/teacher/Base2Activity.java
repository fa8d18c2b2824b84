package com.pelnono.teacher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.ThemeUtils;
import app.ui.dialog.CustomAlertDialog;
import app.storage.ImageStorage;
import app.ui.library.widget.dot.DisplayUtils;
import app.core.chat.im.util.UserCache;
import app.core.chat.im.DialogHelper;
import app.chat.ui.ReloginClickListener;
import app.chat.ui.LogoutClickListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.umeng.analytics.MobclickAgent;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.ui.activity.LoginActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 需要监听极光登录状态，则继承此类
 *
 */
public abstract class Base2Activity extends AppCompatActivity {

    public Context mContext;

    public RelativeLayout activity_header_layout;

    /**
     * 状态栏
     **/
    public View statusBarView;
    /**
     * 状态栏高度
     **/
    public int statusBarHeight = 0;
    //是否透明状态栏
    public boolean transparentStatusBar = true;
    /**
     * 对话框
     **/
    public CustomAlertDialog dialog;
    // 是否为MIUI系统
    public static boolean miui;

    /**
     * Called last in onCreate, after the layout, header views and statusBarHeight are set.
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 获得布局
     */
    public abstract int getLayoutId();

    /**
     * Read once in onCreate to pick between transparent and adaptive status bar styling.
     */
    public abstract boolean shouldUseTransparentStatusBar();

    static {
        // 判断是否为MIUI
        try {
            // Any failure in this lookup is caught and leaves miui false.
            Class<?> sysClass = Class.forName("android.os.SystemProperties");
            Method getProp = sysClass.getDeclaredMethod("get", String.class);
            String broad = (String) getProp.invoke(sysClass, "ro.miui.ui.version.name");
            // MIUI handling is only enabled below API 24.
            miui = (broad.compareTo("V6") >= 0 && Build.VERSION.SDK_INT < 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置魅族手机状体栏图标颜色
     * @param dark 是否把状态栏图标颜色改为深色
     * @return 是否成功
     */
    public static boolean setMeizuDarkStatusBarIcon(Window window, boolean dark) {
        // Not attempted from API 24 on, so applyStatusBarMode falls through to the API 23
        // light-status-bar branch.
        if (Build.VERSION.SDK_INT >= 24) return false;

        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Static field, hence the null receiver.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(layoutParams);
                // Only the dark-icon bit changes; other Meizu flags keep their values.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(layoutParams, value);
                // The edited params must be set back on the window to take effect.
                window.setAttributes(layoutParams);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置头部布局
     *
     * @param flag  是否设置头部颜色，false 不设置
     * @param color header颜色
     */
    public void setHeaderBackground(boolean flag, int color) {
        // Does nothing when flag is false; otherwise the layout must contain the header line view.
        if (flag == true) {
            activity_header_layout.setBackgroundColor(color);
            statusBarView.setBackgroundColor(color);
            findViewById(R.id.activity_header_line_horizontal).setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        /**
         * 注册接听极光im事件
         */
        JMessageClient.registerEventReceiver(mContext);
        /**
         * 将activity添加到FinishActivityHelper
         */
        FinishActivityHelper.getInstance().addActivity(this);
        /**
         * 适配StatusBar模式
         */
        applyStatusBarMode();

        // The layout must contain activity_header_layout and activity_header_status_bar, or the
        // lines below throw on null.
        setContentView(getLayoutId());

        /**
         * 标题 和状态栏
         */
        activity_header_layout = (RelativeLayout) findViewById(R.id.activity_header_layout);
        statusBarView = findViewById(R.id.activity_header_status_bar);

        // On Lollipop and later, applyStatusBarStyle clears this flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The placeholder view is sized to the real status bar so content below it starts under
        // the bar.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        statusBarHeight = DisplayUtils.getStatusBarHeight(mContext);
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs after statusBarView is found because both styles color it.
        applyStatusBarStyle(shouldUseTransparentStatusBar());

        initData(savedInstanceState);
    }

    @SuppressLint("InlinedApi")
    private int applyStatusBarMode() {
        // Codes: 0 none, 1 MIUI, 2 Meizu flag set, 3 API 23 light status bar; reapplyStatusBarMode
        // branches on them.
        int code = 0;
        if (Build.VERSION.SDK_INT < 19) {
            // 不支持的系统
        } else {
            // 支持使用系统模式
            if (miui) { // MIUI 系统
                code = 1;
            } else if (setMeizuDarkStatusBarIcon(getWindow(), true)) { // 修改了 Flyme 的 Window
                code = 2;
            } else if (Build.VERSION.SDK_INT >= 23) { // Android 6.0
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                code = 3;
            } else {
                // 不支持深色模式
            }
        }
        return code;
    }

    @SuppressLint("PrivateApi")
    private void setMiuiDarkStatusBarIcon() {
        if (miui) {
            Class<?> clazz = getWindow().getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
                // Passing the flag as both value and mask turns only that bit on.
                method.invoke(getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 注销极光事件接受
         */
        JMessageClient.unRegisterEventReceiver(this);
        /**
         * 将activity从FinishActivityHelper删除
         */
        FinishActivityHelper.getInstance().removeActivity(this);

        // The offline dialog is kept in this field so it is dismissed here with the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Delivered by the JMessage event receiver registered in onCreate.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {

        LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();

        String path = null;
        if (myInfo != null) {
            File avatar = myInfo.getAvatarFile();
            if (avatar != null && avatar.exists()) {
                path = avatar.getAbsolutePath();
            } else {
                // Falls back to a locally stored image path when the avatar file is missing.
                path = ImageStorage.getImagePath(myInfo.getUserName());
            }
            // User name and avatar are cached before logout clears the session.
            UserCache.setUserName(myInfo.getUserName());
            UserCache.setAvatarPath(path);

            /**
             * 退出登录
             */
            JMessageClient.logout();
        }
        // Reasons other than these two only get the logout above.
        switch (reason) {
            case user_password_change:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case user_logout:
                dialog = DialogHelper.createOfflineDialog(mContext, "您的账号在其他设备登录");
                dialog.setCancelable(false);
                dialog.setPositiveButton("重新登录", new ReloginClickListener(Base2Activity.this));
                dialog.setNegativeButton("退出", new LogoutClickListener(Base2Activity.this));
                dialog.show();
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }


    /**
     * android软件盘收起
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches no child consumed; hides the keyboard and returns its result
        // instead of calling super.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
        return super.onTouchEvent(event);
    }

    public boolean isTransparentStatusBar() {
        return transparentStatusBar;
    }

    public void setTransparentStatusBar(boolean transparentStatusBar) {
        this.transparentStatusBar = transparentStatusBar;
    }

    @SuppressLint("InlinedApi")
    public void reapplyStatusBarMode() {
        int code = applyStatusBarMode();
        if (code == 1) {
            setMiuiDarkStatusBarIcon();
        } else if (code == 2) {
            setMeizuDarkStatusBarIcon(getWindow(), true);
        } else if (code == 3) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void applyStatusBarStyle(boolean useTransparentStatusBar) {
        if (useTransparentStatusBar) {
            applyTransparentStatusBar();
        } else {
            applyAdaptiveStatusBar();
        }
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is an API 23 constant.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void applyAdaptiveStatusBar() {
        setTransparentStatusBar(false);
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 设置背景颜色
            if ("dark".equals(ThemeUtils.getThemePref(mContext))) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.BLACK);
                statusBarView.setBackgroundColor(Color.BLACK);
            } else if ("light".equals(ThemeUtils.getThemePref(mContext))) {
                // Light status bar flag gives dark icons on the white bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                        .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.WHITE);
                statusBarView.setBackgroundColor(Color.WHITE);
            } else {
                if (ThemeUtils.isNightMode()) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.setStatusBarColor(Color.BLACK);
                    statusBarView.setBackgroundColor(Color.BLACK);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                            .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setStatusBarColor(Color.WHITE);
                    statusBarView.setBackgroundColor(Color.WHITE);
                }
            }

        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    public void applyTransparentStatusBar() {
        setTransparentStatusBar(true);
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lets content draw under the status bar; statusBarView then fills that area.
            final int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                    .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Replaces all visibility flags, dropping a light status bar set by
            // applyStatusBarMode.
            window.getDecorView().setSystemUiVisibility(visibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
