/*
 * Stand-in for JPushMessageReceiver of the push SDK (cn.jpush.android.service), which no registry
 * serves. onReceive hands the push broadcasts (the SDK's own actions and extras) to the callback
 * a subclass overrides: registration id, connection change, custom message, notification
 * arrived/opened and notification button clicked. The alias, tag, mobile-number, command,
 * dismiss and settings callbacks answer calls and events this app never makes; they do nothing here.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (String.valueOf(intent.getAction())) {
            case "cn.jpush.android.intent.REGISTRATION":
                onRegister(context, intent.getStringExtra("cn.jpush.android.REGISTRATION_ID"));
                break;
            case "cn.jpush.android.intent.CONNECTION":
                onConnected(context, intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false));
                break;
            case "cn.jpush.android.intent.MESSAGE_RECEIVED":
                CustomMessage custom = new CustomMessage();
                custom.messageId = intent.getStringExtra("cn.jpush.android.MSG_ID");
                custom.title = intent.getStringExtra("cn.jpush.android.TITLE");
                custom.message = intent.getStringExtra("cn.jpush.android.MESSAGE");
                custom.extra = intent.getStringExtra("cn.jpush.android.EXTRA");
                onMessage(context, custom);
                break;
            case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                onNotifyMessageArrived(context, notification(intent));
                break;
            case "cn.jpush.android.intent.NOTIFICATION_OPENED":
                onNotifyMessageOpened(context, notification(intent));
                break;
            case "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION":
                onMultiActionClicked(context, intent);
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra("cn.jpush.android.MSG_ID");
        message.notificationTitle = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        message.notificationContent = intent.getStringExtra("cn.jpush.android.ALERT");
        message.notificationExtras = intent.getStringExtra("cn.jpush.android.EXTRA");
        return message;
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
