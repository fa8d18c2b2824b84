/*
 * Stand-in for Message of the JMessage IM SDK, which no registry serves: one message in one
 * account's conversation. The sender's copy is made by Conversation.createSendMessage, the
 * receiver's copy by JMessageClient.sendMessage; each copy has its own id.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public class Message {
    private static final AtomicInteger LAST_ID = new AtomicInteger();

    private final int id = LAST_ID.incrementAndGet();
    private final Conversation conversation;
    private final String fromId;
    private final String fromName;
    private final MessageContent content;
    private final long createTime = System.currentTimeMillis();
    private BasicCallback onSendComplete;

    Message(Conversation conversation, String fromId, String fromName, MessageContent content) {
        this.conversation = conversation;
        this.fromId = fromId;
        this.fromName = fromName;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    /** The other party of the conversation this copy is in. */
    public String getTargetID() {
        return conversation.getTargetId();
    }

    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    /** One app on one in-process IM: no other app's key. */
    public String getFromAppKey() {
        return null;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    /** Stand-in's own: read by JMessageClient.sendMessage. */
    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }

    String getFromId() {
        return fromId;
    }

    String getFromName() {
        return fromName;
    }

    public String toJson() {
        try {
            return new JSONObject()
                    .put("msgid", id)
                    .put("from_id", fromId)
                    .put("from_name", fromName)
                    .put("target_id", getTargetID())
                    .put("target_type", ConversationType.single.name())
                    .put("create_time", createTime)
                    .put("content", new JSONObject(content.toJson()))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
