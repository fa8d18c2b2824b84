/*
 * Saves the chosen theme under "themePref" in the default shared preferences and maps it to an
 * AppCompatDelegate night mode. setThemePref only stores the value; applyTheme must be called to
 * change the mode. Values other than "dark" and "light", including "default", follow the system
 * setting as read at the moment of the call.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

public class ThemeUtils {
    public static final String DEFAULT_MODE = "default";
    public static final String LIGHT_MODE = "light";
    public static final String DARK_MODE = "dark";

    public static void setThemePref(Context context, String themePref) {
        // apply() writes to disk in the background and returns at once, while the new value is
        // readable in memory straight away.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("themePref", themePref).apply();
    }

    public static void applyTheme(@NonNull String themePref, Context context) {
        // A null themePref throws NullPointerException at the switch.
        switch (themePref) {
            case DARK_MODE:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case LIGHT_MODE:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:// 跟随系统的时候进入到这里
            {
                Log.e("sysuimode", "这里开始设置主题颜色:themePref:" + themePref);
                // The system state is read once and a fixed YES or NO mode is set, so a later
                // system change takes effect only on the next call.
                if (isSystemDarkMode(context)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
        }
    }

    public static boolean isNightMode() {
        // False for every mode other than MODE_NIGHT_YES, including follow-system modes, whatever
        // the screen shows.
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    public static String getThemePref(Context context) {
        // Falls back to "default" when nothing has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("themePref", ThemeUtils.DEFAULT_MODE);
    }

    public static boolean isSystemDarkMode(Context context) {
        // Masks uiMode down to its night bits before comparing.
        int mode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (mode == Configuration.UI_MODE_NIGHT_YES) {
            return true;
        } else {
            return false;
        }
    }
}
