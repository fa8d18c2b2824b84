/*
 * Receives the JPush results of alias, tag-check, mobile-number and tag operations and writes each
 * one to the Android info log under one tag, without acting on it. A single instance, created when
 * the class loads, is shared through getInstance.
 */
package base.core.lib.push.helper;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送别名、标签、手机号操作的结果：记录到日志
 */
public class PushOperatorHelper {

    private static final String TAG = "PushOperatorHelper";
    private static final PushOperatorHelper instance = new PushOperatorHelper();

    public static PushOperatorHelper getInstance() {
        return instance;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // String concatenation calls the message's toString, and a null message logs as "null".
        Log.i(TAG, "alias result: " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "check tag result: " + jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "mobile number result: " + jPushMessage);
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "tag result: " + jPushMessage);
    }
}
