/*
 * Keeps the server's version code, version name and force-update flag in one SharedPreferences
 * file chosen by init. Until init has run, the setters do nothing and the getters return their
 * defaults: 1, null and false. Writes use apply, so they are stored asynchronously but are visible
 * at once to later reads through the same prefs.
 */
package app.data.util;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionPrefs {

    public final static String versionCodeKey = "app_util_manager_serv_vc";

    public final static String versionNameKey = "app_util_manager_serv_vn";

    /**
     * Key for the flag read by isForceUpdate and written by setForceUpdate.
     */
    public final static String forceUpdateKey = "ISFORCEUPD";

    //缓存版本信息
    public static SharedPreferences prefs;

    //初始化缓存
    public static void init(Context context, String name) {
        // The name picks the preferences file. Calling init again with another name switches every
        // later read and write to that file.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setVersionCode(int value) {
        if (prefs != null) {
            prefs.edit().putInt(versionCodeKey, value).apply();
        }
    }

    public static void setVersionName(String value) {
        if (prefs != null) {
            prefs.edit().putString(versionNameKey, value).apply();
        }
    }

    public static void setForceUpdate(boolean value) {
        if (prefs != null) {
            prefs.edit().putBoolean(forceUpdateKey, value).apply();
        }
    }

    public static int getVersionCode() {
        // Returns 1 both before init and when no code has been stored.
        int value = 1;
        if (prefs != null) {
            value = prefs.getInt(versionCodeKey, 1);
        }
        return value;
    }

    public static String getVersionName() {
        // Returns null both before init and when no name has been stored.
        String value = null;
        if (prefs != null) {
            value = prefs.getString(versionNameKey, null);
        }
        return value;
    }

    public static boolean isForceUpdate() {
        boolean value = false;
        if (prefs != null) {
            value = prefs.getBoolean(forceUpdateKey, false);
        }
        return value;
    }

}
