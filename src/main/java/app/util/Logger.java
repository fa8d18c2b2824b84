package app.util;

import android.util.Log;

/**
 * Tag-taking logger with its own enabled switch. Turning off DebugLog.enabled does not silence
 * this class, and the reverse is also true.
 */
public class Logger {
    /** Used to enable or disable logging. */
    public static boolean enabled = true;


    /**
     * Send an {@link Log#ERROR} log message with the tag "logger".
     * @param message The message you would like logged.
     */
    public static void error(String message) {
        // This always uses the literal tag "logger", not DebugLog.TAG, and it still obeys enabled
        // through e().
        e("logger",message);
    }

    /**
     * Send an {@link Log#ERROR} log message.
     */
    public static void error(String tag, String message) {
        e(tag, message);
    }

    /**
     * Send an {@link Log#INFO} log message.
     */
    public static void info(String tag, String message) {
        i(tag, message);
    }

    /**
     * Send an {@link Log#ERROR} log message.
     * @param tag Used to identify the source of a log message.
     * @param message The message you would like logged.
     */
    public static void e(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    /**
     * Send an {@link Log#WARN} log message.
     * @param tag Used to identify the source of a log message.
     * @param message The message you would like logged.
     */
    public static void w(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }
    /**
     * Send an {@link Log#INFO} log message.
     * @param tag Used to identify the source of a log message.
     * @param message The message you would like logged.
     */
    public static void i(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     * @param tag Used to identify the source of a log message.
     * @param message The message you would like logged.
     */
    public static void v(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
        }
    }
    /**
     * Send a {@link Log#DEBUG} log message.
     * @param tag Used to identify the source of a log message.
     * @param message The message you would like logged.
     */
    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

}
