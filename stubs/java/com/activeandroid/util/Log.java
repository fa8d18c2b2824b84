/*
 * Stand-in for ActiveAndroid's logger (com.activeandroid.util.Log), which no registry serves.
 */
package com.activeandroid.util;

public final class Log {
    private Log() {
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
