/*
 * Handles a tap on a chat notification. It resolves the one-to-one conversation for the message,
 * resets that conversation's unread count, passes the message extras to ChatManager, and inserts
 * or updates a ConversationListEntity row keyed by the two ids and two jids in those extras. It
 * then starts ChatActivity with the target id, app key, conversation title and the local row. The
 * constructor registers the instance with JMessageClient, so click events reach onEvent as soon as
 * the object exists.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import app.util.DateUtil;
import app.util.Logger;
import app.chat.im.ChatManager;
import app.data.model.AppConstants;
import app.data.util.AppUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.ui.activity.ChatActivity;

import java.util.List;
import java.util.Map;

/**
 * 极光推送 跳转
 */
public class PushNotificationHandler {
    /**
     * Used to build the chat Intent and to start it; FLAG_ACTIVITY_NEW_TASK is set below, so a
     * non-Activity context can start it.
     */
    public Context mContext;

    public PushNotificationHandler(Context context) {
        mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 点击消息栏事件通知
     */
    public void onEvent(NotificationClickEvent event) {
        if (event == null) {
            return;
        }
        Message msg = event.getMessage();
        if (msg != null) {
            Logger.error("jmessage", "点击了通知栏的消息：Notification::" + msg.toJson());
            Conversation conv = null;
            String targetId = msg.getTargetID();
            String appKey = msg.getFromAppKey();
            ConversationType type = msg.getTargetType();
            // The string extras of the message content feed both saveChatMessage and every local
            // field read further down.
            Map<String, String> extras = msg.getContent().getStringExtras();

            Intent notificationIntent = new Intent(mContext, ChatActivity.class);
            // Only single conversations are resolved; for any other target type conv stays null
            // and the method returns below without opening a screen.
            if (type == ConversationType.single) {
                conv = JMessageClient.getSingleConversation(targetId, appKey);
                notificationIntent.putExtra("targetId", targetId);
                notificationIntent.putExtra("targetAppKey", appKey);
                Logger.error("jmessage", "msg.getContent():" + extras.toString());
                ChatManager.getInstance().saveChatMessage(extras);
            }
            if (conv == null) {
                return;
            }
            notificationIntent.putExtra("conv_title", conv.getTitle());
            // This clears the SDK's unread counter, while the local row below still records an
            // unread count of 1.
            conv.resetUnreadCount();
            notificationIntent.putExtra("fromGroup", false);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Logger.error("jmessage", "msg.getTargetType()::" + msg.getTargetType());
            Logger.error("jmessage", "conv.getTitle()::" + conv.getTitle());
            Logger.error("jmessage", "targetId::" + targetId);
            Logger.error("jmessage", "appKey::" + appKey);

            String resume_jid = extras.get("resume_jid");
            String resume_id = extras.get("resume_id");
            String resume_name = extras.get("resume_name");
            // A photo value that starts with "http" is kept as is; otherwise imageBaseUrl is
            // prefixed, so "a.jpg" becomes imageBaseUrl followed by "a.jpg".
            String resume_photo = extras.get("resume_photo").startsWith("http") ? extras.get("resume_photo") : String.format("%s%s", AppConstants.imageBaseUrl, extras.get("resume_photo"));

            String educational_jid = extras.get("educational_jid");
            String educational_id = extras.get("educational_id");
            String educational_name = extras.get("educational_name");
            String educational_photo = extras.get("educational_photo").startsWith("http") ? extras.get("educational_photo") : String.format("%s%s", AppConstants.imageBaseUrl, extras.get("educational_photo"));

            // The extras' datetime text is parsed with the pattern yyyy-MM-dd HH:mm:ss into epoch
            // milliseconds for lastMsgDate.
            long lastMsgDate = DateUtil.toMillis(extras.get("datetime"), "yyyy-MM-dd HH:mm:ss");
            String latestType = extras.get("msgtype");
            String latestText = extras.get("msg");

            // A local conversation is identified by all four values together: resume_id,
            // educational_id, resume_jid and educational_jid.
            List<ConversationListEntity> results = new Select()
                    .from(ConversationListEntity.class)
                    .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                            resume_id, educational_id, resume_jid, educational_jid)
                    .execute();

            if (results != null && results.size() > 0) {
                Logger.error("ChatPushHelper", "会话有本地消息");
                // Only the first match is used if several rows share the key.
                ConversationListEntity localData = results.get(0);

                Logger.error("ChatPushHelper", "会话有本地消息:" + localData.toString());
                // The latest type, text and date are overwritten and the unread count is set to 1
                // rather than incremented. The localData passed to the intent was loaded before
                // this update, so it holds the earlier values.
                new Update(ConversationListEntity.class)
                        .set("latestType=?,lastMsgDate=?,latestText=?,unReadMsgCounts=?,msg_text=?,sub_title=?",
                                latestType, lastMsgDate, latestText, 1, latestText, latestText)
                        .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                                resume_id, educational_id, resume_jid, educational_jid)
                        .execute();
                notificationIntent.putExtra("FLAG_Serializable",
                        localData);
            } else {
                Logger.error("ChatPushHelper", "会话没有本地消息，需要保存数据:");
                // With no existing row, a new one is built from the extras. Its title is
                // resume_name when AppUtils.isMechanismType() is true and educational_name
                // otherwise. It is not pinned (inTop 0), and its pin and create times are set to
                // now.
                ConversationListEntity localData = new ConversationListEntity();
                localData.setResume_photo(resume_photo);
                localData.setResume_jid(resume_jid);
                localData.setResume_id(resume_id);
                localData.setResume_Name(resume_name);
                localData.setUnReadMsgCounts(1);
                localData.setTitle(AppUtils.isMechanismType() ? resume_name : educational_name);
                localData.setSub_title(latestText);
                localData.setMsg_text(latestText);
                localData.setLatestType(latestType);
                localData.setLatestText(latestText);
                localData.setLastMsgDate(lastMsgDate);
                localData.setInTopTime(System.currentTimeMillis());

                localData.setEducational_name(educational_name);
                localData.setEducational_id(educational_id);
                localData.setEducational_logo(educational_photo);
                localData.setEducational_jid(educational_jid);
                localData.setCreate_time(System.currentTimeMillis());
                localData.setInTop(0);
                // The row is persisted before it is attached to the intent, so the local list
                // already holds it when the chat screen opens.
                localData.save();

                notificationIntent.putExtra("FLAG_Serializable",
                        localData);
            }

            mContext.startActivity(notificationIntent);
        }
    }
}
