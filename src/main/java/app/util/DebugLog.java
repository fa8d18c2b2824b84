package app.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Static wrappers over android.util.Log. Every call is dropped while enabled is false, and the
 * one-argument overloads use TAG.
 */
public class DebugLog {


    public static final String TAG = "you";



    /**
     * This is checked on every call, so setting it to false silences all later messages from this
     * class.
     */
    public static boolean enabled = true;


    /**
     * Send an {@link Log#ERROR} log message with the default tag.
     * @param message The message you would like logged.
     */
    public static void e(String message) {
        e(TAG,message);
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
     * @param message The message you would like logged.
     */
    public static void w(String message) {
        w(TAG,message);
    }

    /**
     * Send a {@link Log#WARN} log message.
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
     * @param message The message you would like logged.
     */
    public static void i(String message) {
        i(TAG,message);
    }

    /**
     * Send a {@link Log#INFO} log message.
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
     * @param message The message you would like logged.
     */
    public static void v(String message) {
        v(TAG,message);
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
     * @param message The message you would like logged.
     */
    public static void d(String message) {
        d(TAG,message);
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

    /**
     * Renders the throwable's stack trace into one string and logs it at INFO, not ERROR. e must
     * not be null while logging is enabled.
     */
    public static void i(String tag, Throwable e) {
        if(enabled){
            StringWriter w = new StringWriter();
            PrintWriter printWriter = new PrintWriter(w);
            //重视异常链
            e.printStackTrace(printWriter);
            i(tag,w.toString());
        }
    }
    public static void i(Throwable e) {
        i(TAG,e);
    }

}
