/*
 * Stand-in for MessageSendingOptions of the JMessage IM SDK, which no registry serves. The
 * in-process IM keeps every message for its receiver (online or not), asks for no read receipt and
 * shows no system notification, so these settings change nothing.
 */
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {
    public void setNeedReadReceipt(boolean needReadReceipt) {
    }

    public void setRetainOffline(boolean retainOffline) {
    }

    public void setShowNotification(boolean showNotification) {
    }

    public void setCustomNotificationEnabled(boolean customNotificationEnabled) {
    }

    public void setNotificationTitle(String notificationTitle) {
    }

    public void setNotificationText(String notificationText) {
    }
}
