/*
 * Keeps a local chat history and conversation list in step with the JMessage client, and drives
 * the chain that logs in, registers the chat peer and opens the chat screen. loginAndRegister logs
 * in (LoginCallback) or, if already logged in, goes straight to registerChatUsers, which registers
 * the peer account and writes "targetid" into the shared map. The register callbacks then call
 * onRegisterDone, which runs saveConversation: it reads the SDK conversation, inserts or updates
 * the ConversationListEntity row, and starts ChatActivity. The same Map instance travels through
 * every callback, so keys written early are read later. On the sending side,
 * sendTextMessageAndSave hands a success to MessageSendCallback, which stores the message through
 * saveChatItem and updateConversation.
 */
package app.chat.im;

import android.content.Context;
import android.content.Intent;

import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.util.DateUtil;
import app.util.Logger;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.ui.activity.ChatActivity;

import java.util.List;
import java.util.Map;

/**
 * Used as a lazily created singleton through getInstance; it holds no other state, so all shared
 * data lives in the database and in the maps passed along the callback chain.
 */
public class ChatManager {
    public static ChatManager instance;

    /**
     * Builds one ChatItemEntity from a map of string values, saves it, then updates the matching
     * conversation row from the same map.
     */
    private void saveChatItem(Map<String, String> map) {
        // The datetime value must match the pattern "yyyy-MM-dd HH:mm:ss"; it is stored as epoch
        // milliseconds.
        long ldatetime = DateUtil.toMillis(map.get("datetime"), "yyyy-MM-dd HH:mm:ss");

        ChatItemEntity chatItemEntity = new ChatItemEntity();

        // A photo value that already starts with "http" (which also covers "https") is kept as is;
        // any other value, such as a relative path "p/1.jpg", becomes PHOTO_URL_PREFIX followed by
        // "p/1.jpg".
        String educational_photo = map.get("educational_photo").startsWith("http") ? map.get("educational_photo") : String.format("%s%s", AppConstants.PHOTO_URL_PREFIX, map.get("educational_photo"));

        String resume_photo = map.get("resume_photo").startsWith("http") ? map.get("resume_photo") : String.format("%s%s", AppConstants.PHOTO_URL_PREFIX, map.get("resume_photo"));

        chatItemEntity.setEducational_jid(map.get("educational_jid"));
        chatItemEntity.setEducational_id(map.get("educational_id"));
        chatItemEntity.setEducational_name(map.get("educational_name"));
        chatItemEntity.setEducational_logo(educational_photo);
        chatItemEntity.setResume_id(map.get("resume_id"));
        chatItemEntity.setResume_jid(map.get("resume_jid"));
        chatItemEntity.setResume_Name(map.get("resume_name"));
        chatItemEntity.setResume_photo(resume_photo);
        chatItemEntity.setFromid(map.get("fromid"));
        chatItemEntity.setMsgtype(map.get("msgtype"));
        chatItemEntity.setMsg(map.get("msg"));
        chatItemEntity.setDatetime(ldatetime);
        chatItemEntity.setJobname(map.get("jobname"));
        chatItemEntity.setJobid(map.get("jobid"));
        chatItemEntity.setSalary(map.get("salary"));
        chatItemEntity.setExp(map.get("exp"));
        chatItemEntity.setEdu(map.get("edu"));
        chatItemEntity.setExpect_job_name(map.get("expect_jobname"));
        chatItemEntity.setExpect_job_report(map.get("expect_report"));
        chatItemEntity.setExpect_job_address(map.get("expect_address"));
        chatItemEntity.setExpect_job_salary(map.get("expect_salary"));
        chatItemEntity.setAge(map.get("age"));
        // first_datetime is stored as the raw string, while datetime above is converted to
        // milliseconds.
        chatItemEntity.setFirst_datetime(map.get("first_datetime"));
        // The message id comes from the key "jmsg_id", not "msg_id".
        chatItemEntity.setMsg_id(map.get("jmsg_id"));

        // The message row is written before the conversation row, and both are built from the same
        // map.
        chatItemEntity.save();
        Logger.error("jmessage", "聊天要保存的数据：" + chatItemEntity.toString());
        updateConversation(map);
    }

    /**
     * Inserts or updates the conversation row for one message. A row counts as the same
     * conversation only when all four ids match. Every call adds one to the unread count,
     * including calls for messages this device sent through sendTextMessageAndSave.
     */
    private void updateConversation(Map<String, String> map) {
        String resume_jid = map.get("resume_jid");
        String resume_id = map.get("resume_id");
        String resume_name = map.get("resume_name");
        // The same "http" prefix rule as saveChatItem is used here, so both tables store identical
        // photo URLs.
        String resume_photo = map.get("resume_photo").startsWith("http") ? map.get("resume_photo") : String.format("%s%s", AppConstants.PHOTO_URL_PREFIX, map.get("resume_photo"));

        String educational_jid = map.get("educational_jid");
        String educational_id = map.get("educational_id");
        String educational_name = map.get("educational_name");
        String educational_logo = map.get("educational_photo").startsWith("http") ? map.get("educational_photo") : String.format("%s%s", AppConstants.PHOTO_URL_PREFIX, map.get("educational_photo"));

        long ldatetime = DateUtil.toMillis(map.get("datetime"), "yyyy-MM-dd HH:mm:ss");
        String msgtype = map.get("msgtype");
        String msg = map.get("msg");

        // The match needs all four columns to be equal; a row that differs in any single id is
        // treated as a different conversation.
        List<ConversationListEntity> localConversationList = new Select().from(ConversationListEntity.class)
                .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                        resume_id,
                        educational_id,
                        resume_jid,
                        educational_jid
                ).execute();

        if (localConversationList != null && localConversationList.size() > 0) {
            Logger.error("JMessage", "会话有本地消息");
            // Only the first match is read to get the old count, but the Update below uses the
            // same where clause, so every matching row receives the same values.
            ConversationListEntity conversationListEntity = localConversationList.get(0);

            int unReadMsgCounts = conversationListEntity.getUnReadMsgCounts();
            // For example, a stored count of 3 becomes 4 and is written back in the Update below.
            unReadMsgCounts = unReadMsgCounts + 1;
            Logger.error("JMessage", "会话有本地消息:" + conversationListEntity.toString());
            Logger.error("JMessage", String.format("Field:unReadMsgCounts=%s,latestType=%s,lastMsgDate=%s,latestText=%s,msg_text=%s,sub_title=%s",
                    unReadMsgCounts,
                    msgtype,
                    ldatetime,
                    msg,
                    msg,
                    msg));

            Logger.error("JMessage", String.format("Condition:resume_id=%s and educational_id=%s and resume_jid=%s and educational_jid=%s",
                    resume_id,
                    educational_id,
                    resume_jid,
                    educational_jid));

            // latestText, msg_text and sub_title all receive the same message text. Names and
            // title are left as they are, while both photos are refreshed.
            new Update(ConversationListEntity.class)
                    .set("resume_photo=?,educational_logo=?,unReadMsgCounts=?,latestType=?,lastMsgDate=?,latestText=?,msg_text=?,sub_title=?",
                            resume_photo,
                            educational_logo,
                            unReadMsgCounts,
                            msgtype,
                            ldatetime,
                            msg,
                            msg,
                            msg)
                    .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                            resume_id,
                            educational_id,
                            resume_jid,
                            educational_jid)
                    .execute();
        } else {
            Logger.error("JMessage", "会话没有本地消息，需要保存数据:");

            // No row matched, so a new conversation row is built with this message as its only
            // unread one.
            ConversationListEntity conversationListEntity = new ConversationListEntity();
            conversationListEntity.setResume_photo(resume_photo);
            conversationListEntity.setResume_jid(resume_jid);
            conversationListEntity.setResume_id(resume_id);
            conversationListEntity.setResume_Name(resume_name);

            conversationListEntity.setEducational_name(educational_name);
            conversationListEntity.setEducational_id(educational_id);
            conversationListEntity.setEducational_logo(educational_logo);
            conversationListEntity.setEducational_jid(educational_jid);

            conversationListEntity.setUnReadMsgCounts(1);
            //机构端直接个人聊天名字
            if (AppUtils.isMechanismType()) {
                conversationListEntity.setTitle(resume_name);
            }
            //个人端直接机构聊天名字
            if (AppUtils.isPersonalType()) {
                conversationListEntity.setTitle(educational_name);
            }
            conversationListEntity.setLatestType(msgtype);
            conversationListEntity.setSub_title(msg);
            conversationListEntity.setMsg_text(msg);
            conversationListEntity.setLatestText(msg);

            conversationListEntity.setLastMsgDate(ldatetime);
            // create_time records when the row was written, while lastMsgDate holds the message's
            // own time.
            conversationListEntity.setCreate_time(System.currentTimeMillis());
            conversationListEntity.setInTop(0);

            conversationListEntity.save();
        }
    }

    /**
     * Static bridge used by LoginCallback and PostLoginCallback to go on to peer registration once
     * login has succeeded.
     */
    public static void onLoginDone(ChatManager chatManager, Context context, Map map) {
        chatManager.registerChatUsers(context, map);
    }

    /**
     * Static bridge used by both register callbacks to go on to saving the conversation and
     * opening the chat.
     */
    public static void onRegisterDone(ChatManager chatManager, Context context, Map map) {
        chatManager.saveConversation(context, map);
    }

    /**
     * Reads "targetid", which registerChatUsers put into the map, and takes the latest text, type,
     * date and unread count from the SDK conversation. It then writes these into the local row and
     * opens the chat in both branches. Unlike updateConversation, it stores photos without the URL
     * prefix and takes the logo from the key "educational_logo".
     */
    private void saveConversation(Context context, Map<String, String> map) {
        String targetid = map.get("targetid");

        String resume_id = map.get("resume_id");
        String resume_jid = map.get("resume_jid");
        String resume_photo = map.get("resume_photo");
        String resume_name = map.get("resume_name");

        String educational_id = map.get("educational_id");
        String educational_jid = map.get("educational_jid");
        String educational_name = map.get("educational_name");
        String educational_logo = map.get("educational_logo");

        Conversation conversation = JMessageClient.getSingleConversation(targetid);
        // The SDK may have no conversation with this peer yet, so one is created. From here on the
        // conversation is never null.
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetid);
        }

        // The SDK conversation is turned into JSON so its fields can be read by name.
        JSONObject conversationObject = JSON.parseObject(conversation.toJson());

        conversationObject.getString("targetId");
        String latestText = conversationObject.getString("latestText");
        String latestType = conversationObject.getString("latestType");

        // With fastjson, a missing field reads as 0 here and as null for getString, which is what
        // a newly created conversation gives.
        long lastMsgDate = conversationObject.getLongValue("lastMsgDate");
        int unReadMsgCnt = conversationObject.getIntValue("unReadMsgCnt");

        Logger.error("ChatPushHelper", String.format("resume_id = %s and educational_id = %s and resume_jid = %s and educational_jid = %s", resume_id, educational_id, resume_jid, educational_jid));
        List<ConversationListEntity> localConversationList = new Select().from(ConversationListEntity.class)
                .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                        resume_id,
                        educational_id,
                        resume_jid,
                        educational_jid
                ).execute();

        // When a row exists, the SDK's unread count replaces the stored count instead of being
        // added to it. Names and photos are not touched.
        if (localConversationList != null && localConversationList.size() > 0) {
            Logger.error("ChatPushHelper", "会话有本地消息");
            ConversationListEntity conversationListEntity = localConversationList.get(0);
            Logger.error("ChatPushHelper", "会话有本地消息:" + conversationListEntity.toString());
            //更新保存会话列表
            new Update(ConversationListEntity.class)
                    .set("latestType=?,lastMsgDate=?,latestText=?,unReadMsgCounts=?,msg_text=?,sub_title=?",
                            latestType,
                            lastMsgDate,
                            latestText,
                            unReadMsgCnt,
                            latestText,
                            latestText
                    )
                    .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                            resume_id,
                            educational_id,
                            resume_jid,
                            educational_jid)
                    .execute();
            openChat(context, conversationListEntity);
        } else {
            Logger.error("ChatPushHelper", "会话没有本地消息，需要保存数据:");
            ConversationListEntity conversationListEntity = new ConversationListEntity();
            conversationListEntity.setResume_photo(resume_photo);
            conversationListEntity.setResume_jid(resume_jid);
            conversationListEntity.setResume_id(resume_id);
            conversationListEntity.setResume_Name(resume_name);

            conversationListEntity.setUnReadMsgCounts(unReadMsgCnt);
            // The title is the resume name on the mechanism side and the educational name
            // otherwise. This branch always sets a title, unlike updateConversation.
            conversationListEntity.setTitle(AppUtils.isMechanismType() ? resume_name : educational_name);
            conversationListEntity.setSub_title(conversationObject.getString("latestText"));
            conversationListEntity.setMsg_text(conversationObject.getString("latestText"));
            conversationListEntity.setLatestType(conversationObject.getString("latestType"));
            conversationListEntity.setLatestText(conversationObject.getString("latestText"));

            conversationListEntity.setLastMsgDate(conversationObject.getLongValue("lastMsgDate"));
            // inTopTime is set only on this insert path; updateConversation leaves it unset.
            conversationListEntity.setInTopTime(System.currentTimeMillis());

            conversationListEntity.setEducational_name(educational_name);
            conversationListEntity.setEducational_id(educational_id);
            conversationListEntity.setEducational_logo(educational_logo);
            conversationListEntity.setEducational_jid(educational_jid);

            conversationListEntity.setCreate_time(System.currentTimeMillis());
            conversationListEntity.setInTop(0);
            conversationListEntity.save();
            // The chat opens only after save(), so the activity receives the stored entity.
            openChat(context, conversationListEntity);
            Logger.error("ChatPushHelper", "数据保存成功:");
        }
    }

    /**
     * Registers the other party's chat account, with a username from the side-specific key helper,
     * a password from encodeValue of the same id, and the given nickname as display name. When
     * neither side check is true, nothing is registered and the chain stops here.
     */
    private void registerChatUsers(Context context, Map<String, String> map) {
        //个人端->机构
        if (AppUtils.isPersonalType()) {
            String educational_id = map.get("educational_id");
            String nickname = map.get("educational_name");

            String username = AppUtils.mechanismKey(educational_id);
            String password = AppUtils.encodeValue(educational_id);

            //设置标示
            map.put("targetid", username);

            RegisterOptionalUserInfo registerOptionalUserInfo = new RegisterOptionalUserInfo();
            registerOptionalUserInfo.setNickname(nickname);
            // EducationalRegisterCallback goes on to saveConversation when the result code is 0 or
            // 898001.
            JMessageClient.register(username, password, registerOptionalUserInfo, new EducationalRegisterCallback(this, context, map));
        }
        //机构端->个人
        if (AppUtils.isMechanismType()) {
            String resume_id = map.get("resume_id");
            String nickname = map.get("resume_name");

            String username = AppUtils.personalKey(resume_id);
            String password = AppUtils.encodeValue(resume_id);

            //设置标示
            map.put("targetid", username);

            RegisterOptionalUserInfo registerOptionalUserInfo = new RegisterOptionalUserInfo();
            registerOptionalUserInfo.setNickname(nickname);
            // ResumeRegisterCallback receives the same map, which now holds "targetid".
            JMessageClient.register(username, password, registerOptionalUserInfo, new ResumeRegisterCallback(this, context, map));
        }
    }

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * The map holds this user's own credentials (jmessage_id, jmessage_pd, jmessage_nm) and also
     * the peer keys read later by registerChatUsers and saveConversation.
     */
    public void loginAndRegister(Context context, Map<String, String> map) {
        String username = map.get("jmessage_id");
        String password = map.get("jmessage_pd");
        String nickname = map.get("jmessage_nm");
        // A non-null getMyInfo() is taken to mean a session exists, so the login step is skipped.
        if (JMessageClient.getMyInfo() != null) {
            registerChatUsers(context, map);
        } else {
            // LoginCallback carries the credentials so it can register this user and retry if the
            // login reports an unknown user.
            JMessageClient.login(username, password, new LoginCallback(this, context, map, nickname, username, password));
        }
    }

    public void saveChatMessage(Map<String, String> map) {
        saveChatItem(map);
    }

    /**
     * Passes the conversation row as a Serializable extra under the key "FLAG_Serializable".
     */
    private void openChat(Context context, ConversationListEntity conversationListEntity) {
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra("FLAG_Serializable", conversationListEntity);
        context.startActivity(intent);
    }

    /**
     * Sends the text to the peer named by the TextContent's own "targetid" extra; the caller must
     * set the "targetid", "targetname" and "msg" extras first. The result goes only to the
     * caller's callback, and nothing is stored locally.
     */
    public void sendTextMessage(Context context, TextContent textContent, BasicCallback basicCallback) {
        String targetid = textContent.getStringExtra("targetid");
        String targetname = textContent.getStringExtra("targetname");
        String msg = textContent.getStringExtra("msg");
        // The null second argument is passed as the app key for both lookup and creation.
        Conversation conversation = JMessageClient.getSingleConversation(targetid, null);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetid, null);
        }
        Message message = conversation.createSendMessage(textContent, targetname);
        message.setOnSendCompleteCallback(basicCallback);
        MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
        messageSendingOptions.setNeedReadReceipt(true);
        messageSendingOptions.setRetainOffline(true);
        messageSendingOptions.setShowNotification(true);
        messageSendingOptions.setCustomNotificationEnabled(true);
        // getMyInfo() is dereferenced here, so a user must be logged in. For a nickname N the
        // title reads "[N] 发来的消息".
        messageSendingOptions.setNotificationTitle(String.format("[%s] 发来的消息", JMessageClient.getMyInfo().getNickname()));
        messageSendingOptions.setNotificationText(msg);
        JMessageClient.sendMessage(message, messageSendingOptions);
    }

    /**
     * Same as sendTextMessage, except that MessageSendCallback stores the sent TextContent locally
     * on success. Its notification title has no brackets: "N发来的消息".
     */
    public void sendTextMessageAndSave(Context context, TextContent textContent) {
        String targetid = textContent.getStringExtra("targetid");
        String targetname = textContent.getStringExtra("targetname");
        String msg = textContent.getStringExtra("msg");
        Conversation conversation = JMessageClient.getSingleConversation(targetid, null);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetid, null);
        }
        Message message = conversation.createSendMessage(textContent, targetname);
        // The TextContent that is sent is also the one stored on success, so its string extras
        // must carry every key that saveChatItem reads.
        message.setOnSendCompleteCallback(new MessageSendCallback(this, context, textContent));
        MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
        messageSendingOptions.setNeedReadReceipt(true);
        messageSendingOptions.setRetainOffline(true);
        messageSendingOptions.setShowNotification(true);
        messageSendingOptions.setCustomNotificationEnabled(true);
        messageSendingOptions.setNotificationTitle(JMessageClient.getMyInfo().getNickname() + "发来的消息");
        messageSendingOptions.setNotificationText(msg);
        JMessageClient.sendMessage(message, messageSendingOptions);
    }

    /**
     * The TextContent's string extras are used directly as the record map; MessageSendCallback
     * also calls this for messages this device sent.
     */
    public void saveReceivedMessage(TextContent textContent) {
        saveChatMessage(textContent.getStringExtras());
    }
}
