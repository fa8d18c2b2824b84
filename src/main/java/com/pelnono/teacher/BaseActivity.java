/*
 * Base for every screen built on the shared activity_header layout. onCreate registers the
 * activity for JMessage events and with FinishActivityHelper, then tries dark status-bar icons
 * through a vendor flag or the API 23 light-status flag. It then inflates the subclass layout,
 * binds the header views and sends all four header clicks through onHeaderClick. Next it sizes the
 * status-bar placeholder, locks portrait, applies the transparent or adaptive style chosen by
 * shouldUseTranslucentStatusBar, and calls initContent last. The header, background and status-bar
 * helpers all need the views bound in onCreate, and onDestroy undoes the registrations and closes
 * any loading dialog.
 */
package com.pelnono.teacher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.ThemeUtils;
import app.chat.im.AppConfig;
import app.ui.dialog.LoadingDialog;
import app.ui.library.widget.dot.DisplayUtils;

import cn.jpush.im.android.api.JMessageClient;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.common.enums.HRLayoutEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 页面基类：状态栏、公共头部（activity_header：返回、标题、右侧文字/图片按钮）、加载框、极光事件、友盟统计。
 * 需要监听极光登录状态，则继承 LoginStateBaseActivity
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Assigned this right after super.onCreate, so it is null during super.onCreate and in
     * anything that runs inside it.
     */
    public Context mContext;

    /**
     * Header root; the background helpers paint it and statusBarView with the same color or
     * drawable so both read as one bar.
     */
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
     * 头部标题、分隔线、右侧文字按钮与两个图片按钮
     **/
    public TextView titleTextView, activity_header_btn_tv;
    public View activity_header_line_horizontal;
    /**
     * iv_2 is the left image button and iv_3 the right one; onHeaderClick maps them to
     * leftImageListener and rightImageListener.
     */
    public ImageView activity_header_btn_iv_2, activity_header_btn_iv_3;
    /**
     * 头部按钮的点击，点击时读取（子类在 setHeaderButtons 之后赋值）；backListener 为空时返回键结束页面
     **/
    public View.OnClickListener textListener, leftImageListener, rightImageListener, backListener;
    /**
     * Holds at most one dialog: showLoadingDialog dismisses the previous one before creating a new
     * one, and dismissLoadingDialog nulls the field.
     */
    private LoadingDialog loadingDialog;
    /**
     * Null until initWeChatApi runs.
     */
    public IWXAPI wxApi;
    // 是否为MIUI系统
    public static boolean miui;

    /**
     * Called last in onCreate, after the layout, header views and statusBarHeight are set.
     */
    public abstract void initContent(Bundle savedInstanceState);

    /**
     * 获得布局
     */
    public abstract int getLayoutId();

    /**
     * Read once in onCreate to pick between transparent and adaptive status bar styling.
     */
    public abstract boolean shouldUseTranslucentStatusBar();

    static {
        // 判断是否为MIUI
        try {
            // Any failure in this lookup is caught and leaves miui false.
            Class<?> sysClass = Class.forName("android.os.SystemProperties");
            // Reflection reaches the hidden system-properties getter; invoke gets the class as
            // receiver, which a static method ignores.
            Method getProp = sysClass.getDeclaredMethod("get", String.class);
            String miuiVersionName = (String) getProp.invoke(sysClass, "ro.miui.ui.version.name");
            // MIUI handling is only enabled below API 24.
            miui = (miuiVersionName.compareTo("V6") >= 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return false;

        // Stays false on a null window or any reflection failure, so applyStatusBarMode can move
        // on to its next option.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // On builds without these hidden fields getDeclaredField throws
                // NoSuchFieldException, which is caught below and leaves the window untouched.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Static field, hence the null receiver.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(layoutParams);
                // Only the dark-icon bit changes; other Meizu flags keep their values.
                if (dark) {
                    // Example: a value of 0b0101 with bit 0b0010 becomes 0b0111 here, and the else
                    // branch turns 0b0111 back into 0b0101.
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

        // The layout must include @layout/activity_header, or the lines below throw on null.
        setContentView(getLayoutId());

        /**
         * 标题 和状态栏
         */
        activity_header_layout = findViewById(R.id.activity_header_layout);
        statusBarView = findViewById(R.id.activity_header_status_bar);
        titleTextView = findViewById(R.id.activity_header_title_tv);
        activity_header_line_horizontal = findViewById(R.id.activity_header_line_horizontal);
        activity_header_btn_tv = findViewById(R.id.activity_header_btn_tv);
        activity_header_btn_iv_2 = findViewById(R.id.activity_header_btn_iv_2);
        activity_header_btn_iv_3 = findViewById(R.id.activity_header_btn_iv_3);
        // All four header views share onHeaderClick, which reads the listener fields at click
        // time, so listeners assigned after onCreate still take effect.
        findViewById(R.id.activity_header_back_iv).setOnClickListener(this::onHeaderClick);
        activity_header_btn_tv.setOnClickListener(this::onHeaderClick);
        activity_header_btn_iv_2.setOnClickListener(this::onHeaderClick);
        activity_header_btn_iv_3.setOnClickListener(this::onHeaderClick);

        // On Lollipop and later, applyStatusBarStyle clears this flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The placeholder view is sized to the real status bar so content below it starts under
        // the bar.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // statusBarHeight stays 0 until this line; the placeholder then takes exactly the measured
        // status-bar height.
        statusBarHeight = DisplayUtils.getStatusBarHeight(mContext);
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);

        // Every subclass is locked to portrait; a screen that needs another orientation has to
        // call setRequestedOrientation again, for example in initContent.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs after statusBarView is found because both styles color it.
        applyStatusBarStyle(shouldUseTranslucentStatusBar());

        initContent(savedInstanceState);
    }

    /**
     * Called before setContentView in onCreate, which ignores the code, and again from
     * reapplyStatusBarMode. The code-1 branch only records the result. The
     * setMeizuDarkStatusBarIcon test sets the flag as it checks, and the API 23 branch sets
     * LIGHT_STATUS_BAR so the icons turn dark.
     */
    @SuppressLint("InlinedApi")
    private int applyStatusBarMode() {
        // Codes: 0 none, 1 MIUI, 2 Meizu flag set, 3 API 23 light status bar; reapplyStatusBarMode
        // branches on them.
        int code = 0;
        // Below API 19 the code stays 0 and the window is not changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 不支持的系统
        } else {
            // 支持使用系统模式
            if (miui) { // MIUI 系统
                code = 1;
            } else if (setMeizuDarkStatusBarIcon(getWindow(), true)) { // 修改了 Flyme 的 Window
                code = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                code = 3;
            } else {
                // 不支持深色模式
            }
        }
        return code;
    }

    /**
     * Called only from reapplyStatusBarMode when applyStatusBarMode returned 1. The extra-flag
     * constant and the window's setExtraFlags are found by reflection; a missing class, field or
     * method is caught and printed, and the window is left unchanged.
     */
    @SuppressLint("PrivateApi")
    private void setMiuiDarkStatusBarIcon() {
        if (miui) {
            Class<?> clazz = getWindow().getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // Static field, so the argument passed as receiver is ignored.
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
        // The loading dialog is closed before super.onDestroy; the unregister and removeActivity
        // calls below undo the two registrations made in onCreate.
        dismissLoadingDialog();
        super.onDestroy();
        /**
         * 注销极光事件接受
         */
        JMessageClient.unRegisterEventReceiver(this);
        /**
         * 将activity从FinishActivityHelper删除
         */
        FinishActivityHelper.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume below; the analytics agent needs both calls on each
        // page to track the session.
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

    /**
     * Reports the style applied last: applyTransparentStatusBar sets it to true and
     * applyAdaptiveStatusBar to false, while setTransparentStatusBar alone changes only the flag,
     * not the window.
     */
    public boolean isTransparentStatusBar() {
        return transparentStatusBar;
    }

    public void setTransparentStatusBar(boolean transparentStatusBar) {
        this.transparentStatusBar = transparentStatusBar;
    }

    /**
     * Repeats the mode detection, then applies the matching dark-icon setting; code 3 restores the
     * light-status flag that applyTransparentStatusBar replaces. For codes 2 and 3
     * applyStatusBarMode has already applied the setting, so the second call sets the same value
     * again. Code 1 gets its flag only here.
     */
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

    /**
     * Shared switch for onCreate and setStatusBarTranslucent; each branch also updates
     * transparentStatusBar.
     */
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
        // The flag is updated first, even below API 19 where nothing else changes.
        setTransparentStatusBar(false);
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag that onCreate added has to be cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or setStatusBarColor below has no visible
            // effect.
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
            // setStatusBarColor does not exist before API 21, so KitKat only gets the translucent
            // flag.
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
            // Fragments restored in super.onCreate call this before the layout (and statusBarView) is set.
            if (statusBarView != null) {
                statusBarView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Alias of applyTransparentStatusBar; setStatusBarDefault below is the alias of
     * applyAdaptiveStatusBar.
     */
    public void setStatusBarTransparent() {
        applyTransparentStatusBar();
    }

    public void setStatusBarDefault() {
        applyAdaptiveStatusBar();
    }

    /**
     * 状态栏是否透明，头部与状态栏取 color
     */
    public void setStatusBarTranslucent(boolean translucent, int color) {
        // Style first, then color: the adaptive style paints statusBarView black or white, and
        // setHeaderBackground then overwrites it with color.
        applyStatusBarStyle(translucent);
        setHeaderBackground(true, color);
    }

    /**
     * Alias of reapplyStatusBarMode.
     */
    public void refreshStatusBar() {
        reapplyStatusBarMode();
    }

    /**
     * 设置头部颜色（同 setHeaderBackground）
     */
    public void applyHeaderColor(boolean flag, int color) {
        setHeaderBackground(flag, color);
    }

    /**
     * 设置头部背景图
     *
     * @param flag        是否设置，false 不设置
     * @param drawableRes 背景 drawable
     */
    public void applyHeaderBackground(boolean flag, int drawableRes) {
        if (flag) {
            // Header and placeholder each get their own copy of the drawable, scaled to their own
            // bounds, so one image does not span both.
            activity_header_layout.setBackgroundResource(drawableRes);
            statusBarView.setBackgroundResource(drawableRes);
            activity_header_line_horizontal.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleTextView is null until onCreate binds the header, so earlier calls only set the
        // window title.
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * 头部右侧按钮：COMMIT_ACTIVITY、BUTTON 为文字按钮（textListener），IMG_HAPLOID 一个图片按钮（leftImageListener），
     * IMG_DOUBLE 两个图片按钮（leftImageListener、rightImageListener）
     */
    public void setHeaderButtons(HRLayoutEnum style) {
        // Trace: COMMIT_ACTIVITY and BUTTON show only the text button. IMG_DOUBLE shows both image
        // buttons. IMG_HAPLOID, and any style that is neither text nor IMG_DOUBLE, shows only
        // iv_2.
        boolean text = style == HRLayoutEnum.COMMIT_ACTIVITY || style == HRLayoutEnum.BUTTON;
        activity_header_btn_tv.setVisibility(text ? View.VISIBLE : View.GONE);
        // Resource 0 removes the background, so switching from BUTTON to COMMIT_ACTIVITY drops the
        // button shape.
        activity_header_btn_tv.setBackgroundResource(style == HRLayoutEnum.BUTTON ? R.drawable.header_button_bg : 0);
        activity_header_btn_iv_2.setVisibility(text ? View.GONE : View.VISIBLE);
        activity_header_btn_iv_3.setVisibility(style == HRLayoutEnum.IMG_DOUBLE ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonText(String text) {
        activity_header_btn_tv.setText(text);
    }

    /**
     * Alias of setRightButtonText.
     */
    public void setRightText(String text) {
        setRightButtonText(text);
    }

    private void onHeaderClick(View v) {
        // Example: a click on iv_3 while rightImageListener is null does nothing, since only the
        // back view falls back to finish(). A back click while backListener is set runs that
        // listener and does not finish.
        View.OnClickListener listener = v == activity_header_btn_tv ? textListener
                : v == activity_header_btn_iv_2 ? leftImageListener
                : v == activity_header_btn_iv_3 ? rightImageListener : backListener;
        if (listener != null) {
            listener.onClick(v);
        } else if (v.getId() == R.id.activity_header_back_iv) {
            finish();
        }
    }

    public void showLoadingDialog(String msg) {
        // Closes any dialog still showing, so repeated calls never leave an earlier dialog on
        // screen.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(mContext).builder().showLoading(msg);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 微信接口，发起支付/分享前调用
     */
    public void initWeChatApi() {
        // The true argument turns on signature checking; the app id is then registered with the
        // WeChat client, and wxApi must not be used before this runs.
        wxApi = WXAPIFactory.createWXAPI(mContext, AppConfig.wechatAppId, true);
        wxApi.registerApp(AppConfig.wechatAppId);
    }

}
