/*
 * Stand-in for MessageRetractEvent of the JMessage IM SDK, which no registry serves. The app
 * retracts no message, so the in-process IM never posts one; the class is here for the app's
 * handlers that take it.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageRetractEvent {
    private final Message retractedMessage;

    public MessageRetractEvent(Message retractedMessage) {
        this.retractedMessage = retractedMessage;
    }

    public Message getRetractedMessage() {
        return retractedMessage;
    }
}
