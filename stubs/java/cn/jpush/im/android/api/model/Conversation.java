/*
 * Stand-in for Conversation of the JMessage IM SDK, which no registry serves: one account's
 * one-to-one conversation with another user, its messages and its unread count, kept by the
 * in-process IM (JMessageClient) for the account signed in when it was made.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String owner;
    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;

    /** Stand-in's own: made by JMessageClient for the account {@code owner}. */
    public Conversation(String owner, UserInfo target) {
        this.owner = owner;
        this.target = target;
    }

    /** The signed-in account's conversation with {@code userName}, made if new; null when nobody is signed in. */
    public static Conversation createSingleConversation(String userName) {
        return JMessageClient.singleConversation(userName, true);
    }

    public static Conversation createSingleConversation(String userName, String appKey) {
        return createSingleConversation(userName);
    }

    /** Adds a message from this conversation's owner to it; JMessageClient.sendMessage sends it. */
    public synchronized Message createSendMessage(MessageContent content, String customFromName) {
        Message message = new Message(this, owner, customFromName, content);
        messages.add(message);
        return message;
    }

    /** Stand-in's own: stores the target's copy of a message sent to this conversation's owner, unread. */
    public synchronized Message receive(Message sent) {
        Message message = new Message(this, sent.getFromId(), sent.getFromName(), sent.getContent());
        messages.add(message);
        unReadMsgCnt++;
        return message;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public synchronized boolean setUnReadMessageCnt(int count) {
        unReadMsgCnt = count;
        return true;
    }

    public boolean resetUnreadCount() {
        return setUnReadMessageCnt(0);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public String getTargetId() {
        return target.getUserName();
    }

    /** The target's UserInfo. */
    public Object getTargetInfo() {
        return target;
    }

    public String getTitle() {
        return target.getNickname().isEmpty() ? target.getUserName() : target.getNickname();
    }

    public String getExtra() {
        return "";
    }

    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    public String toJson() {
        Message latest = getLatestMessage();
        boolean text = latest != null && latest.getContent() instanceof TextContent;
        try {
            return new JSONObject()
                    .put("targetId", getTargetId())
                    .put("title", getTitle())
                    .put("type", ConversationType.single.name())
                    .put("latestText", text ? ((TextContent) latest.getContent()).getText() : "")
                    .put("latestType", text ? "text" : "")
                    .put("lastMsgDate", getLastMsgDate())
                    .put("unReadMsgCnt", getUnReadMsgCnt())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
