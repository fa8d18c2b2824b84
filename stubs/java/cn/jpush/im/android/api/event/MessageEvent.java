/*
 * Stand-in for MessageEvent of the JMessage IM SDK, which no registry serves: a message that
 * arrived for the account, handed by JMessageClient to its registered receivers.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
