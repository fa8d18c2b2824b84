/*
 * Reads the app's own package info for its version code and name, checks for other packages by
 * name, and closes the current task's activities. Both version getters share getPackageInfo and
 * fall back to 0 or an empty string when the lookup fails. Each duplicated method name only
 * forwards to its pair.
 */
package app.data.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息：版本号、版本名、其他应用是否安装、退出应用
 */
public class AppInfoUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed lookup yields 0.
        return info != null ? info.versionCode : 0;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Any installed package with that name counts; flags of 0 ask for no extra info.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWechatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isWechatInstalled(context);
    }

    /**
     * 关闭当前任务中的所有页面
     */
    public static void exitApp(Context context) {
        // With a non-activity context, such as the application context, nothing is closed.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
