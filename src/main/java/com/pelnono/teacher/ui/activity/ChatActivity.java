/*
 * Runs a one-to-one chat screen between a resume side and an educational side over JMessage,
 * keeping a local ActiveAndroid copy of each saved message and of the matching conversation-list
 * row. On creation it reads a ConversationListEntity from the intent, clears its unread counts,
 * builds the message list, loads stored ChatItemEntity rows, and then copies in any SDK-held
 * messages that are missing locally. Outgoing text is wrapped in a TextContent whose string extras
 * carry the full conversation identity. Incoming events whose resume_id and educational_id match
 * this conversation go through saveChatMessage, which persists a row, appends it to the adapter,
 * refreshes the conversation row and notifies the previous screen through LiveEventBus under
 * eventKey. Which party sends and which receives depends on whether AppUtils reports a
 * mechanism-type or a personal-type account.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.chat.im.ChatManager;
import app.chat.im.SoftKeyboardHelper;
import app.teacher.listener.ChatMessageSendCallback;
import app.teacher.listener.ChatResumeSendCallback;
import app.teacher.listener.ChatKeyboardListener;
import app.teacher.listener.ChatSendClickListener;
import app.teacher.listener.ChatScrollListener;
import app.teacher.listener.ChatPersonalLoginCallback;
import app.teacher.listener.ChatMechanismLoginCallback;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.widget.dialog.AlbumSelectionDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.ui.adapter.ChatRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Extends BaseActivity, which supplies the layout hook, mContext and statusBarView used below.
 * Views and state are public fields, so code outside this class that holds the activity can read
 * and change them.
 */
public class ChatActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ChatRecycleViewAdapter chatAdapter;

    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;

    public EditText chat_activity_input_edt;

    /**
     * Templates offered by the quick-send dialog. initQuickMessages fills this once during
     * initContent, so its content is fixed by the account type at creation.
     */
    public ArrayList<String> quickMessages = new ArrayList();

    /**
     * Deserialized from the "FLAG_Serializable" intent extra before anything else reads it. Its
     * resume and educational ids filter incoming messages and key every local query.
     */
    public ConversationListEntity conversationEntity;  // 用于记录聊天会话记录

    /**
     * Read from the "FLAG_Serializable_Act" extra. It may be null or blank, and in that case no
     * event is posted.
     */
    public String eventKey = "";   // 用于通知上一页面的 LiveEventBus 事件名
    /**
     * Epoch millis of the last message saved or loaded. saveChatMessage stamps the old value onto
     * each new row before advancing it, so a row remembers the time of the message before it.
     */
    public long lastMsgDatetime = 0;

    /**
     * Set by syncLocalHistory to the SDK single conversation with the other party. It stays null
     * if the account is neither type.
     */
    public Conversation chatConversation;
    /**
     * Filled by markConversationRead with the other party's jid. It stays blank when neither
     * account type applies, and then read-marking is skipped.
     */
    public String targetId = "";

    public TextView chat_activity_tips_label;
    public TextView chat_activity_tips_btn;
    public RelativeLayout chat_activity_tips_layout;
    public ImageView chat_activity_tips_img;

    /**
     * Public static bridges that expose the private save and send methods and the input field to
     * code outside this class that holds a ChatActivity.
     */
    public static void onMessageSent(ChatActivity activity, TextContent content) { activity.saveSentMessage(content); }

    public static EditText getInputView(ChatActivity activity) { return activity.chat_activity_input_edt; }

    public static void sendTextMessage(ChatActivity activity, String text) { activity.sendTextMessage(text); }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initContent(Bundle savedInstanceState) {
        // A translucent status bar is requested above, but its placeholder view from the base
        // class is hidden here.
        statusBarView.setVisibility(View.GONE);

        eventKey = getIntent().getStringExtra("FLAG_Serializable_Act");

        initQuickMessages();
        // This must run before the title and views are set up, because both dereference
        // conversationEntity.
        loadConversationFromIntent();

        // The title names the other party. A mechanism-type account sees the resume name, a
        // personal-type account sees the educational name, and any other account sees the stored
        // title.
        if (AppUtils.isMechanismType()) {
            setTitle(String.format("与 %s 聊天",conversationEntity.getResume_Name()));
        } else if (AppUtils.isPersonalType()) {
            setTitle(String.format("与 %s 聊天",conversationEntity.getEducational_name()));
        }else {
            setTitle(String.format("与 %s 聊天",conversationEntity.getTitle()));
        }
        // initViews builds the adapter and loads messages. initJMessage then only attaches the
        // keyboard listener.
        initViews();
        initJMessage();
    }

    /**
     * 快捷消息
     */
    private void initQuickMessages(){
        // The checks are tested in order, so an account reported as both types gets only the
        // mechanism templates. An account of neither type gets a single greeting as the fallback.
        if (AppUtils.isMechanismType()) {
            quickMessages.add("你好，请问你还在找工作吗？");
            quickMessages.add("你好，我在示例平台上看到您的简历，我们可以聊聊吗？");
            quickMessages.add("你好，已邀请面试，请关注。");
            quickMessages.add("你好，希望按时来面试。");
        }else if (AppUtils.isPersonalType()) {
            quickMessages.add("你好！这个岗位还招人吗？");
            quickMessages.add("你好，简历已投，请关注！");
            quickMessages.add("你好，请问什么时候可以面试？");
        }else {
            quickMessages.add("你好");
        }
    }

    /**
     * Wires the send and quick-send buttons, then builds the tips bar and the list.
     * initRecyclerView must come before loadLocalMessages and syncLocalHistory because both push
     * rows into chatAdapter. Loading stored rows first keeps messages that the sync saves from
     * appearing twice: the sync appends them to the adapter itself, so loading afterwards would
     * read them back from the database and add them again.
     */
    private void initViews(){
        // 发送消息
        findViewById(R.id.chat_activity_send_btn).setOnClickListener(sendClickListener);
        chat_activity_input_edt = findViewById(R.id.chat_activity_input_edt);
        // 快捷消息
        findViewById(R.id.chat_activity_quick_send_btn).setOnClickListener(quickMessageClickListener);

        initTipsView();

        initRecyclerView();

        loadLocalMessages();

        syncLocalHistory();
    }

    /**
     * Unlike the title choice, these two checks are independent. For an account of neither type
     * the label keeps its layout text and the button gets no listener.
     */
    private void initTipsView(){
        chat_activity_tips_layout = findViewById(R.id.chat_activity_tips_layout);
        chat_activity_tips_img = findViewById(R.id.chat_activity_tips_img);
        chat_activity_tips_label = findViewById(R.id.chat_activity_tips_label);
        chat_activity_tips_btn = findViewById(R.id.chat_activity_tips_btn);
        if (AppUtils.isPersonalType()) {
            chat_activity_tips_label.setText("聊得不错，记得发简历。");
            chat_activity_tips_btn.setText("发简历");
            chat_activity_tips_btn.setOnClickListener(sendResumeClickListener);
        }

        if (AppUtils.isMechanismType()) {
            chat_activity_tips_label.setText("聊得不错，记得发面试邀请。");
            chat_activity_tips_btn.setText("邀请");
            chat_activity_tips_btn.setOnClickListener(inviteInterviewClickListener);
        }
    }

    /**
     * Sends the fixed text "向您投递了简历" with msgtype "delivery" in place of user input. It uses the
     * same extras layout as sendTextMessage, so the receiving side's filter and saveChatMessage
     * can handle it. It goes through ChatManager rather than a conversation built here, and
     * ChatResumeSendCallback is handed the same content object.
     */
    public View.OnClickListener sendResumeClickListener = view -> {
        String pushReason = String.format("%s","向您投递了简历");
        String fromid = conversationEntity.getEducational_jid();
        String fromname = conversationEntity.getResume_Name();
        String targetid = conversationEntity.getResume_jid();
        TextContent content = new TextContent(pushReason);
        content.setStringExtra("fromid", targetid);
        content.setStringExtra("fromname", fromname);
        content.setStringExtra("msgtype", "delivery");
        content.setStringExtra("msg", pushReason);
        content.setStringExtra("datetime", DateUtil.currentDateTime());
        content.setStringExtra("jobname", "");
        content.setStringExtra("jobid", "");
        content.setStringExtra("salary", "");
        content.setStringExtra("exp", "");
        content.setStringExtra("edu", "");

        // Both parties' ids, names, jids and photos travel with the message, so a receiver can
        // rebuild the conversation row without a lookup.
        content.setStringExtra("educational_id", conversationEntity.getEducational_id());
        content.setStringExtra("educational_name", conversationEntity.getEducational_name());
        content.setStringExtra("educational_jid", conversationEntity.getEducational_jid());
        content.setStringExtra("educational_photo", conversationEntity.getEducational_logo());

        content.setStringExtra("resume_id", conversationEntity.getResume_id());
        content.setStringExtra("resume_name", conversationEntity.getResume_Name());
        content.setStringExtra("resume_jid", conversationEntity.getResume_jid());
        content.setStringExtra("resume_photo", conversationEntity.getResume_photo());

        content.setStringExtra("expect_jobname", "");
        content.setStringExtra("expect_report", "");
        content.setStringExtra("expect_address", "");
        content.setStringExtra("expect_salary", "");

        content.setStringExtra("age", "");
        content.setStringExtra("first_datetime", "");

        // A fresh UUID per message acts as the dedup key: syncLocalHistory looks rows up by it and
        // loadLocalMessages groups by it.
        String messageId = UUID.randomUUID().toString();
        content.setStringExtra("jmsg_id", messageId);

        content.setStringExtra("targetid", fromid);
        content.setStringExtra("targetname", conversationEntity.getEducational_name());

        ChatManager.getInstance().sendTextMessage(ChatActivity.this.mContext,content,new ChatResumeSendCallback(ChatActivity.this,content));

    };
    /**
     * Opens InviteInterviewActivity for this conversation's resume only when AppUtils.isRefreshDue
     * returns true. The sex extra is always "0".
     */
    public View.OnClickListener inviteInterviewClickListener = view -> {
        if (AppUtils.isRefreshDue(mContext)) {
            Intent intent = new Intent();
            intent.setClass(mContext, InviteInterviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("resume_id", conversationEntity.getResume_id());
            bundle.putString("name", conversationEntity.getResume_Name());
            bundle.putString("sex","0");
            intent.putExtras(bundle);
            startActivity(intent);
        }

    };

    // 选择快捷信息对话框
    public View.OnClickListener quickMessageClickListener = view -> {
        // Gated by the same isRefreshDue check as the invite button. The dialog is rebuilt from
        // quickMessages on every tap.
        if (AppUtils.isRefreshDue(mContext)) {
            AlbumSelectionDialog albumSelectionDialog = new AlbumSelectionDialog(mContext).builder();
            albumSelectionDialog.setCancelable(true);
            albumSelectionDialog.setCanceledOnTouchOutside(true);
            albumSelectionDialog.setTitle("请选择快捷消息模板");
            for (String message : quickMessages) {
                // Each row's lambda captures its own template string, so the tapped row's text is
                // what reaches sendMessage. The position argument is not used.
                albumSelectionDialog.addSheetItem(
                        message,
                        AlbumSelectionDialog.SheetItemColor.Blue,
                        position -> {
                            sendMessage(message);
                        });
            }
            albumSelectionDialog.show();
        }
    };

    // 点击发送消息
    public View.OnClickListener sendClickListener = new ChatSendClickListener(this);

    /**
     * Routes quick messages through the same login check as other callers of ensureLoginAndSend.
     */
    private void sendMessage(String message) {
        ensureLoginAndSend(message);
    }

    /**
     * Attaches SoftKeyboardHelper with a ChatKeyboardListener bound to this activity, to react to
     * keyboard height changes under adjustResize.
     */
    private void initJMessage(){
        // adjustResize 软键盘高度检测监听
        SoftKeyboardHelper.attach(this, new ChatKeyboardListener(this));
    }

    /**
     * 自动下拉到底部
     */
    private void scrollToBottom() {
        // Posting to a main-thread Handler defers the work until the current message finishes, so
        // the list has a chance to lay out the new row first. Stack-from-end is switched on only
        // once the content is taller than the list, which keeps a short chat pinned to the top.
        new Handler().post(() -> {
            chatAdapter.notifyDataSetChanged();
            recyclerView.clearFocus();
            linearLayoutManager.setStackFromEnd(recyclerView.computeVerticalScrollRange() > recyclerView.getMeasuredHeight());
            // Targets the last adapter position, getItemCount() - 1. With three rows that is
            // position 2.
            linearLayoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() -1, Integer.MIN_VALUE);
        });
    }

    private void initRecyclerView(){

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.Yellow, R.color.LightBlue, R.color.Orange, R.color.Blue);
        // Pull-to-refresh loads nothing. It only hides the spinner again after 1800 ms.
        swipeRefreshLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 1800));

        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(mContext);
        // Starts top-aligned; scrollToBottom decides later whether to stack from the end.
        linearLayoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatRecycleViewAdapter(mContext);
        recyclerView.setAdapter(chatAdapter);

        //item 点击事件
        chatAdapter.setItemClickListener((v, position) -> {
            // Tapping a row only shows the item's toString in a short toast.
            Object item = chatAdapter.getChatItems().get(position);
            Toast.makeText(mContext,"position:"+item.toString(),Toast.LENGTH_SHORT).show();
        });

    }

    private int getScrollOffset() {
        //第一个可见的ItemView的位置position
        int firstVisPosition = gridLayoutManager.findFirstVisibleItemPosition();
        //根据这个firstVisPosition就可以找到可见的第一个ItemView
        View view = gridLayoutManager.findViewByPosition(firstVisPosition);

        int itemHeight = view.getHeight();
        //最后看下第一个可见的ItemView还剩下多少没有显示在当前屏幕中
        int top = view.getTop();

        return firstVisPosition * itemHeight - top;
    }

    //监听recyclerView滚动
    public RecyclerView.OnScrollListener scrollListener = new ChatScrollListener(this);

    /**
     * Public scroll state starts at position -1 and offset 0. The threshold below is computed once
     * at construction from scrolledOffset, giving 0 + 520 = 520, and it does not follow later
     * changes to scrolledOffset.
     */
    public int currentPosition = -1;
    public int scrolledOffset = 0;
    // 滑动偏移量阈值
    public int scrollOffsetThreshold = scrolledOffset+520;

    /**
     * Handles an incoming message event. The work moves to the UI thread because saveChatMessage
     * touches the adapter and the list. Only messages whose resume_id and educational_id extras
     * both equal this conversation's ids are kept. equals returns false when an extra is missing,
     * so such messages are dropped.
     */
    public void onEvent(MessageEvent event) {
        Message msg = event.getMessage(); //获取消息
        Logger.error("jmessage2", msg.toJson());
        runOnUiThread(() -> {
            Map extras = msg.getContent().getStringExtras();
            // 只显示本会话的消息
            if (conversationEntity.getResume_id().equals(extras.get("resume_id"))
                    && conversationEntity.getEducational_id().equals(extras.get("educational_id"))) {
                saveChatMessage(extras);
            }
        });
    }

    /**
     * 未登录时先发起登录，登录成功后再发送
     */
    private void ensureLoginAndSend(String content) {
        // A null getMyInfo is treated as not logged in, and the pending text is handed to the
        // login callback. If the account is neither type, no login starts and the text is not
        // sent.
        if (JMessageClient.getMyInfo() == null) {
            if (AppUtils.isPersonalType()) {
                // Personal and mechanism accounts log in under different usernames built from the
                // same teacher uid, with the encoded uid as the password.
                JMessageClient.login(
                        AppUtils.personalKey(TeacherPrefs.getTeacherUid()),
                        AppUtils.encodeValue(TeacherPrefs.getTeacherUid()),
                        new ChatPersonalLoginCallback(ChatActivity.this, content)
                );
            }
            if (AppUtils.isMechanismType()) {
                JMessageClient.login(
                        AppUtils.mechanismKey(TeacherPrefs.getTeacherUid()),
                        AppUtils.encodeValue(TeacherPrefs.getTeacherUid()),
                        new ChatMechanismLoginCallback(ChatActivity.this, content)
                );
            }
        } else {
            sendTextMessage(content);
        }
    }

    // 发送消息
    private void sendTextMessage(String text) {
        // Roles swap with account type. A mechanism-type account sends as the educational side to
        // the resume jid, and a personal-type account sends as the resume side to the educational
        // jid. If neither applies, jid stays empty.
        String jid = "";
        String fromid = "";
        String fromname = "";
        if (AppUtils.isMechanismType()) {
            jid = conversationEntity.getResume_jid();
            fromid = conversationEntity.getEducational_jid();
            fromname = conversationEntity.getEducational_name();
        }

        if (AppUtils.isPersonalType()) {
            fromid = conversationEntity.getResume_jid();
            fromname = conversationEntity.getResume_Name();
            jid = conversationEntity.getEducational_jid();
        }

        // The SDK single conversation is reused when it exists and created otherwise, with a null
        // app key in both calls.
        Conversation conversation = JMessageClient.getSingleConversation(jid, null);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(jid, null);
        }

        // Every extra is set, even when empty, so the receiver's saveChatMessage always finds the
        // same keys. The resume and educational ids are what onEvent filters on.
        TextContent content = new TextContent(text);
        content.setStringExtra("fromid", fromid);
        content.setStringExtra("fromname", fromname);
        content.setStringExtra("msgtype", "text");
        content.setStringExtra("msg", text);
        content.setStringExtra("datetime", DateUtil.currentDateTime());
        content.setStringExtra("jobname", "");
        content.setStringExtra("jobid", "");
        content.setStringExtra("salary", "");
        content.setStringExtra("exp", "");
        content.setStringExtra("edu", "");

        content.setStringExtra("educational_id", conversationEntity.getEducational_id());
        content.setStringExtra("educational_name", conversationEntity.getEducational_name());
        content.setStringExtra("educational_jid", conversationEntity.getEducational_jid());
        content.setStringExtra("educational_photo", conversationEntity.getEducational_logo());

        content.setStringExtra("resume_id", conversationEntity.getResume_id());
        content.setStringExtra("resume_name", conversationEntity.getResume_Name());
        content.setStringExtra("resume_jid", conversationEntity.getResume_jid());
        content.setStringExtra("resume_photo", conversationEntity.getResume_photo());

        content.setStringExtra("expect_jobname", "");
        content.setStringExtra("expect_report", "");
        content.setStringExtra("expect_address", "");
        content.setStringExtra("expect_salary", "");

        content.setStringExtra("age", "");
        content.setStringExtra("first_datetime", "");

        String messageId = UUID.randomUUID().toString();
        content.setStringExtra("jmsg_id", messageId);

        content.setStringExtra("targetid", jid);
        content.setStringExtra("targetname", fromname);

        Logger.error("jmessage","消息发送所属会话:" + conversationEntity.toString());
        Logger.error("jmessage","消息发送:" + content.toJson());
        // Nothing is written to the local database in this method. ChatMessageSendCallback is
        // handed the same content, and its extras match what saveChatMessage expects.
        Message message = conversation.createSendMessage(content, fromname);

        ChatMessageSendCallback callback = new ChatMessageSendCallback(ChatActivity.this,content);
        message.setOnSendCompleteCallback(callback);
        // The options ask for a read receipt, keep the message for an offline recipient, and show
        // a custom notification titled with the sender's nickname and using the raw text as the
        // body. getMyInfo is dereferenced here, so this path relies on a logged-in user.
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(true);
        options.setRetainOffline(true);
        options.setShowNotification(true);
        options.setCustomNotificationEnabled(true);
        options.setNotificationTitle(JMessageClient.getMyInfo().getNickname() + "发来的消息");
        options.setNotificationText(text);

        JMessageClient.sendMessage(message, options);
    }

    /**
     * Only logs. For a single conversation it reports the number of offline messages and the
     * target id; nothing is saved or shown.
     */
    public void onEvent(OfflineMessageEvent event) {
        Logger.error("jmessage","接收离线到消息:" + event.toString());

        //获取事件发生的会话对象
        Conversation conversation = event.getConversation();
        if (event.getConversation().getType().equals(ConversationType.single)) {
            List<Message> newMessageList = event.getOfflineMessageList(); //获取此次离线期间会话收到的新消息列表
            String targetId = conversation.getTargetId();
            Logger.error("jmessage",String.format(Locale.SIMPLIFIED_CHINESE,
                    "收到%d条来自%s的离线消息。\n",
                    newMessageList.size(), targetId));
        }
    }

    /**
     * Logs the roaming-complete event and does nothing else.
     */
    public void onEvent(ConversationRefreshEvent event) {
        Logger.error("jmessage","接收消息漫游完成事件:"+event.toString());
    }

    /**
     * Logs the retraction event; the list and the local rows are left unchanged.
     */
    public void onMessageRetracted(MessageRetractEvent event) {
        Logger.error("jmessage","接收到消息撤回:"+event.toString());

        Message retractedMessage = event.getRetractedMessage(); //被撤回的消息
        MessageContent msgContent = retractedMessage.getContent();
    }

    /**
     * 保存已发送的消息
     */
    private void saveSentMessage(TextContent content) {
        // Sent messages take the same path as received ones, so both end up as a row, an adapter
        // item and a conversation update.
        saveChatMessage(content.getStringExtras());
    }

    /**
     * 保存聊天信息
     */
    private void saveChatMessage(Map<String, String> extras){

        // The datetime extra is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into epoch millis,
        // and the row stores those millis.
        long datetime = DateUtil.toMillis(extras.get("datetime"),"yyyy-MM-dd HH:mm:ss");

        ChatItemEntity chatItem = new ChatItemEntity();

        // Extras map one-to-one onto entity fields, except that the educational_photo key fills
        // the logo field.
        chatItem.setEducational_jid(extras.get("educational_jid"));
        chatItem.setEducational_id(extras.get("educational_id"));
        chatItem.setEducational_name(extras.get("educational_name"));
        chatItem.setEducational_logo(extras.get("educational_photo"));

        chatItem.setResume_id(extras.get("resume_id"));
        chatItem.setResume_jid(extras.get("resume_jid"));
        chatItem.setResume_Name(extras.get("resume_name"));
        chatItem.setResume_photo(extras.get("resume_photo"));

        chatItem.setFromid(extras.get("fromid"));
        chatItem.setMsgtype(extras.get("msgtype"));
        chatItem.setMsg(extras.get("msg"));
        chatItem.setDatetime(datetime);

        chatItem.setJobname(extras.get("jobname"));
        chatItem.setJobid(extras.get("jobid"));
        chatItem.setSalary(extras.get("salary"));
        chatItem.setExp(extras.get("exp"));
        chatItem.setEdu(extras.get("edu"));

        chatItem.setExpect_job_name(extras.get("expect_jobname"));
        chatItem.setExpect_job_report(extras.get("expect_report"));
        chatItem.setExpect_job_address(extras.get("expect_address"));
        chatItem.setExpect_job_salary(extras.get("expect_salary"));

        chatItem.setAge(extras.get("age"));
        chatItem.setFirst_datetime(extras.get("first_datetime"));
        chatItem.setMsg_id(extras.get("jmsg_id"));

        // Stores the value of lastMsgDatetime from before this save. If the previous message was
        // at 1000 ms and this one is at 5000 ms, the row gets 1000 and the field becomes 5000.
        // Rows saved during syncLocalHistory record their own datetime, because that loop sets the
        // field first.
        chatItem.setLastMsgDatetime(lastMsgDatetime);

        // The row is persisted before it is shown. Nothing here checks for an existing jmsg_id, so
        // duplicate handling falls to the callers.
        chatItem.save();

        lastMsgDatetime = chatItem.getDatetime();

        Logger.error("jmessage2","聊天要保存的数据："+"map.get(\"jmsg_id\"):"+extras.get("jmsg_id"));
        Logger.error("jmessage2","聊天要保存的数据："+"temp.getMsg_id():"+chatItem.getMsg_id());

        Logger.error("jmessage2","聊天要保存的数据："+chatItem.toString());

        Logger.error("jmessage","聊天要保存的数据："+chatItem.toString());

        // Every saved message is added, scrolled to and used to update the conversation row.
        // Syncing three missing messages therefore posts three events under eventKey.
        chatAdapter.addItem(chatItem);
        scrollToBottom();
        updateConversation(extras);
    }

    // 更新会话
    private void updateConversation(Map<String, String> extras){

        // The conversation identity comes from the extras, not from conversationEntity, so the row
        // matched is the one the message names.
        String educational_jid = extras.get("educational_jid");
        String educational_id = extras.get("educational_id");
        String educational_name = extras.get("educational_name");
        String educational_logo = extras.get("educational_photo");

        String resume_jid = extras.get("resume_jid");
        String resume_id = extras.get("resume_id");
        String resume_Name = extras.get("resume_name");
        String resume_photo = extras.get("resume_photo");

        long lastMsgDate = DateUtil.toMillis(extras.get("datetime"),"yyyy-MM-dd HH:mm:ss");

        String latestType = extras.get("msgtype");
        String latestText = extras.get("msg");

        // All four ids must match. A message whose jids differ from the stored row creates a
        // second row instead of updating the first.
        List<ConversationListEntity> localConversations = new Select()
                .from(ConversationListEntity.class)
                .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                        resume_id,educational_id,resume_jid,educational_jid)
                .execute();
        // An existing row gets its unread count reset to 0, and its latest type, latest text,
        // message text, sub title and date replaced by this message's values.
        if (localConversations!= null && localConversations.size()>0) {
            Logger.error("JMessage","会话有本地消息");
            Logger.error("JMessage","会话有本地消息:" + localConversations.get(0).toString());
            Logger.error("JMessage",String.format(
                    "Field:unReadMsgCounts=%s,latestType=%s,lastMsgDate=%s,latestText=%s,msg_text=%s,sub_title=%s",
                    0,
                    latestType,
                    lastMsgDate,
                    latestText,
                    latestText,
                    latestText
            ));
            Logger.error("JMessage",String.format(
                    "Condition:resume_id=%s and educational_id=%s and resume_jid=%s and educational_jid=%s",
                    resume_id,educational_id,resume_jid,educational_jid
            ));
            // 会话有本地消息，更新会话
            new Update(ConversationListEntity.class)
                    .set("unReadMsgCounts=?,latestType=?,lastMsgDate=?,latestText=?,msg_text=?,sub_title=?",
                            0,
                            latestType,
                            lastMsgDate,
                            latestText,
                            latestText,
                            latestText)
                    .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                            resume_id,educational_id,resume_jid,educational_jid)
                    .execute();
        }else {
            // A new row takes its title from the other party's name according to account type; for
            // neither type the title is left unset. Create time is the moment of saving, not the
            // message time, and inTop starts at 0.
            Logger.error("JMessage","会话没有本地消息，需要保存数据:");
            // 会话没有本地消息，保存数据
            ConversationListEntity entity = new ConversationListEntity();

            entity.setResume_photo(resume_photo);
            entity.setResume_jid(resume_jid);
            entity.setResume_id(resume_id);
            entity.setResume_Name(resume_Name);

            entity.setEducational_name(educational_name);
            entity.setEducational_id(educational_id);
            entity.setEducational_logo(educational_logo);
            entity.setEducational_jid(educational_jid);

            entity.setUnReadMsgCounts(0);

            if (AppUtils.isMechanismType()) {
                entity.setTitle(resume_Name);
            }
            if (AppUtils.isPersonalType()) {
                entity.setTitle(educational_name);
            }

            entity.setLatestType(latestType);
            entity.setSub_title(latestText);
            entity.setMsg_text(latestText);
            entity.setLatestText(latestText);
            entity.setLastMsgDate(lastMsgDate);

            entity.setCreate_time(System.currentTimeMillis());
            entity.setInTop(0);

            entity.save();
        }

        // This is the same value saveChatMessage already stored, since both parse the same
        // datetime extra.
        lastMsgDatetime = lastMsgDate;

        // Listeners on eventKey receive latestText, lateMsgDate (that exact key spelling) and an
        // unread count of 0.
        JSONObject eventData = new JSONObject();
        eventData.put("latestText",latestText);
        eventData.put("lateMsgDate",lastMsgDate);
        eventData.put("unReadMsgCnt",0);

        if (!CommonUtils.isBlank(eventKey)) {
            LiveEventBus
                    .get(eventKey,JSONObject.class)
                    .post(eventData);
        }

    }

    /**
     * 加载本地存储的聊天记录
     */
    public void loadLocalMessages() {
        Logger.error("jmessage2",String.format("查询条件:resume_id=%s and educational_id=%s",
                conversationEntity.getResume_id(),
                conversationEntity.getEducational_id()));
        // groupBy on msg_id collapses rows that share a jmsg_id into one. Ordering by datetime and
        // then _id keeps messages from the same second in save order.
        List<ChatItemEntity> chatItems = new Select()
                .from(ChatItemEntity.class)
                .where("resume_id=? and educational_id=?",
                        conversationEntity.getResume_id(),
                        conversationEntity.getEducational_id())
                .groupBy("msg_id")
                .orderBy("datetime asc, _id asc")
                .execute();
        if (chatItems!= null && chatItems.size()>0) {
            Logger.error("jmessage2","本地有存储的消息:");
            for (ChatItemEntity chatItem : chatItems) {
                Logger.error("jmessage2",String.format("本地存储的消息:ID:[%s],Msg:%s",
                        chatItem.getMsg_id(),
                        chatItem.getMsg()));
                // After the loop, lastMsgDatetime comes from the last row: its stored previous
                // time, or its own datetime when that stored value is 0.
                lastMsgDatetime = chatItem.getLastMsgDatetime()==0?chatItem.getDatetime():chatItem.getLastMsgDatetime();
            }
            chatAdapter.addItems(chatItems);
        } else {
            Logger.error("jmessage2","本地没有消息");
        }

        // Runs even when there are no rows.
        scrollToBottom();

    }

    /**
     * Copies messages held by the SDK conversation into the local database when no row with the
     * same jmsg_id exists for this resume and educational pair. Messages that already have a row
     * are not added to the list again here.
     */
    private void syncLocalHistory(){

        // The other party's jid depends on account type. The SDK conversation is created when the
        // SDK has none for that jid.
        if (AppUtils.isMechanismType()) {
            chatConversation = JMessageClient.getSingleConversation(conversationEntity.getResume_jid());
            if (chatConversation == null) {
                chatConversation = Conversation.createSingleConversation(conversationEntity.getResume_jid());
            }
        }

        if (AppUtils.isPersonalType()) {
            chatConversation = JMessageClient.getSingleConversation(conversationEntity.getEducational_jid());
            if (chatConversation == null) {
                chatConversation = Conversation.createSingleConversation(conversationEntity.getEducational_jid());
            }
        }

        if (chatConversation!=null) {
            List<Message> messages = chatConversation.getAllMessage();
            for (Message msg : messages) {

                Logger.error("jmessage2","MessageToJSON：：："+msg.toJson());
                Logger.error("jmessage2","msgId:"+msg.getId()+"\tmsg:"+msg.getContent().getStringExtra("msg"));

                Map extras = msg.getContent().getStringExtras();

                // The field is set to this message's own time before saveChatMessage runs, so a
                // row saved from here records its own datetime as the previous one.
                lastMsgDatetime = DateUtil.toMillis((String) extras.get("datetime"),"yyyy-MM-dd HH:mm:ss");

                Logger.error("jmessage2",String.format(
                        "msg_id=%s and resume_id=%s and educational_id=%s",
                        msg.getId(),
                        conversationEntity.getResume_id(),
                        conversationEntity.getEducational_id()));
                // Duplicates are detected by the jmsg_id extra together with the pair's ids, not
                // by the SDK message id.
                List<ChatItemEntity> savedItems = new Select()
                        .from(ChatItemEntity.class)
                        .where("msg_id=? and resume_id=? and educational_id=?",
                                extras.get("jmsg_id"),
                                conversationEntity.getResume_id(),
                                conversationEntity.getEducational_id())
                        .execute();
                if (savedItems!= null && savedItems.size()>0) {
                    Logger.error("jmessage2",String.format("[%s] 这条消息有记录",extras.get("msg")));
                }else {
                    // 如果没有消息，保存消息
                    saveChatMessage(extras);
                    Logger.error("jmessage2",String.format("[%s] 这条消息没有记录",extras.get("msg")));
                }
            }
        }
    }

    /**
     * 标记已读
     */
    private void markConversationRead(){

        // Uses the same type-based choice of the other party as sendTextMessage. If neither type
        // applies, targetId stays blank and nothing below runs.
        if (AppUtils.isMechanismType()) targetId = conversationEntity.getResume_jid();

        if (AppUtils.isPersonalType()) targetId = conversationEntity.getEducational_jid();

        if (!CommonUtils.isBlank(targetId)) {
            // 本地已读
            Conversation conversation = JMessageClient.getSingleConversation(targetId);
            if (conversation != null) {
                conversation.setUnReadMessageCnt(0);
            }

            ChatRegionDb.getInstance().clearUnReadCount(conversationEntity);

            // 通知未读数清零
            JSONObject eventData = new JSONObject();
            // Posts only the zeroed unread count, unlike updateConversation, which also sends the
            // latest text and date.
            eventData.put("unReadMsgCnt",0);

            if (!CommonUtils.isBlank(eventKey)) {
                LiveEventBus
                        .get(eventKey,JSONObject.class)
                        .post(eventData);
            }
        }
    }

    /**
     * 读取传入的会话并标记已读
     */
    private void loadConversationFromIntent(){
        // The entity comes from the "FLAG_Serializable" extra and is dereferenced at once, so
        // callers must always supply it. Marking the conversation read here means opening the
        // screen clears unread counts before any message is loaded.
        conversationEntity = (ConversationListEntity) getIntent().getSerializableExtra("FLAG_Serializable");
        Logger.error("chat","序列化："+conversationEntity.toString());

        markConversationRead();
    }

}
