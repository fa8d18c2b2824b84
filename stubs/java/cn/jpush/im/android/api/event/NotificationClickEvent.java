/*
 * Stand-in for NotificationClickEvent of the JMessage IM SDK, which no registry serves. The
 * in-process IM shows no system notification (see MessageSendingOptions), so it never posts one;
 * the class is here for the app's receiver that takes it.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {
    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
