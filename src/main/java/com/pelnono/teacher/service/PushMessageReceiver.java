/*
 * Receives JPush callbacks. Results of alias, tag, tag-check and mobile-number operations go first
 * to the PushOperatorHelper singleton and then to the base handler. Most other callbacks only log.
 * A custom message shows a fixed toast. Opening a notification starts JPushActivity with the
 * notification title and content. Notification button clicks are told apart by an extra string and
 * only logged.
 */
package com.pelnono.teacher.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import base.core.lib.push.helper.PushOperatorHelper;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.pelnono.teacher.ui.activity.JPushActivity;

/**
 * 极光推送广播
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * Tag shared by every log call in this receiver.
     */
    public static final String TAG = "PushMessageReceiver";

    /**
     * The message argument is not read, so every custom message shows the same fixed text whatever
     * its content.
     */
    private void showMessageToast(Context context, CustomMessage customMessage){
        Toast.makeText(context, "发送消息到MainActivity", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees the result before the base class handler runs; the same order is used
        // for tag, tag-check and mobile-number results.
        PushOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        // Unlike the operator results, this and the other log-only callbacks do not call the base
        // class.
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        showMessageToast(context, customMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // A missing key yields null, which the next check turns into an early return.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Matching is on exact strings: "my_extra2" logs button two, and any other non-null value
        // falls through to the undefined-button branch.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // Here the base handler runs before logging, the reverse of the operator-result callbacks.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        // Catching Throwable keeps any failure to build or start the activity inside this
        // callback, where it is only logged.
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, JPushActivity.class);
            Bundle bundle = new Bundle();
            // Title and content go under these two keys, so the started activity must read the
            // same key strings to get them.
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            i.putExtras(bundle);
            // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP
            // finishes any activities above an existing JPushActivity in that task instead of
            // stacking another copy.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Throwable throwable) {
            Log.e(TAG, "[onNotifyMessageOpened] start activity failed", throwable);
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // The registration id is only logged, not stored or passed on.
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

}
