/*
 * Shows one interview invitation from the launching intent and lets the teacher act on it: preview
 * the candidate's résumé, open a chat, phone the candidate, cancel the invitation on the server,
 * or edit it in another screen. initContent reads the serialized item and the event-bus key from
 * the intent before initViews binds the widgets and wires the click handlers, because those
 * handlers read inviteItem. The item and the telephone number are shared state. The static methods
 * at the bottom take the activity as an argument and expose that state and two private steps to
 * code outside the class.
 */
package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.PermissionHelper;
import app.data.util.AppUtils;
import app.data.util.AvatarLoader;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.chat.im.ChatManager;
import app.chat.im.PermissionChecker;
import app.chat.im.PhoneCallHelper;
import app.teacher.listener.InviteDetailJoinCallback;
import app.teacher.listener.InviteDetailPermissionCallback;
import app.teacher.listener.InviteDetailRegisterCallback;
import app.teacher.listener.InviteDetailResponseCallback;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.view.CircleImageView;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.model.ListGroupEntity;

import java.util.HashMap;
import java.util.List;

public class InviteDetailActivity extends BaseActivity {
    public TextView invite_detail_datetime_tex;
    public TextView invite_detail_datetime2_tex;
    public TextView invite_detail_name_tex;
    public TextView invite_detail_jobname_tex;
    public TextView invite_detail_address_tex;
    public TextView invite_detail_remark_tex;

    public TextView invite_detail_cancel_btn;
    public TextView invite_detail_modify_btn;
    public CircleImageView view_sex_logo_iv;
    public LinearLayout invite_detail_resume_layout;
    public LinearLayout invite_detail_chat_layout;
    public LinearLayout invite_detail_tel_layout;

    /**
     * Number used by the phone button. It starts at this fixed value, initContent replaces it with
     * the invitation's invite telephone, and loadPersonalInfo can overwrite it when its request
     * returns code 0.
     */
    public String telephone = "13000000000";
    /**
     * Invitation being shown, deserialized from the FLAG_Serializable extra. The modify flow
     * changes it in place, so later edits start from the updated values.
     */
    public ListGroupEntity.ItemBeanEntity inviteItem;
    /**
     * LiveEventBus channel key from the FLAG_Serializable_Act extra. It is forwarded under the
     * same extra name to InviteInterviewActivity, so both screens name the same channel.
     */
    public String eventKey = "";

    /**
     * Binds each widget and fills it from inviteItem, so inviteItem must already be set.
     * initContent calls this only after reading the intent extra.
     */
    private void initViews() {
        invite_detail_name_tex = findViewById(R.id.invite_detail_name_tex);
        invite_detail_datetime_tex = findViewById(R.id.invite_detail_datetime_tex);
        invite_detail_datetime2_tex = findViewById(R.id.invite_detail_datetime2_tex);
        invite_detail_jobname_tex = findViewById(R.id.invite_detail_jobname_tex);
        invite_detail_address_tex = findViewById(R.id.invite_detail_address_tex);
        invite_detail_remark_tex = findViewById(R.id.invite_detail_remark_tex);
        invite_detail_cancel_btn = findViewById(R.id.invite_detail_cancel_btn);
        invite_detail_modify_btn = findViewById(R.id.invite_detail_modify_btn);
        view_sex_logo_iv = findViewById(R.id.view_sex_logo_iv);
        invite_detail_resume_layout = findViewById(R.id.invite_detail_resume_layout);
        invite_detail_chat_layout = findViewById(R.id.invite_detail_chat_layout);
        invite_detail_tel_layout = findViewById(R.id.invite_detail_tel_layout);


        invite_detail_name_tex.setText(String.format("与 %s 的面试", inviteItem.getTitle()));
        // The header time comes from formatSmartTime. The detail line parses the same value and
        // writes it back with the identical yyyy-MM-dd HH:mm pattern.
        String datetime = DateUtil.formatSmartTime(inviteItem.getDatetime(), "yyyy-MM-dd HH:mm");
        invite_detail_datetime_tex.setText(String.format("%s 面试", datetime));

        datetime = DateUtil.formatTimeString(inviteItem.getDatetime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
        invite_detail_datetime2_tex.setText(datetime);
        // Blank job name, address or remark are shown as an empty string instead of the item's
        // value.
        invite_detail_jobname_tex.setText(CommonUtils.isBlank(inviteItem.getJobname()) ? "" : inviteItem.getJobname());
        invite_detail_address_tex.setText(CommonUtils.isBlank(inviteItem.getAddress()) ? "" : inviteItem.getAddress());
        invite_detail_remark_tex.setText(CommonUtils.isBlank(inviteItem.getRemark()) ? "" : inviteItem.getRemark());
        // The avatar depends on both the candidate's sex and logo.
        AvatarLoader.setAvatar(mContext,view_sex_logo_iv, inviteItem.getSex(), inviteItem.getLogo());

        //简历预览
        invite_detail_resume_layout.setOnClickListener((View view) -> {
            // Each action first records its own analytics event, then does its work.
            MobclickAgent.onEvent(mContext, EventEnum.INVIT_DETAIL_PREVIEW.toString());
            Intent intent = new Intent();
            intent.putExtra("uid", inviteItem.getResumeId());
            intent.putExtra("name", inviteItem.getNickname());
            intent.setClass(mContext, ResumePreviewActivity.class);
            startActivity(intent);
        });
        //聊天
        invite_detail_chat_layout.setOnClickListener((View view) -> {
            MobclickAgent.onEvent(mContext, EventEnum.INVIT_DETAIL_CHAT.toString());
            // The institution side of the chat is keyed by mechanismKey of the education id, and
            // the candidate side by personalKey of the résumé id.
            String educational_jid = AppUtils.mechanismKey(inviteItem.getEducationId());
            String resume_id = inviteItem.getResumeId();
            String resume_jid = AppUtils.personalKey(resume_id);
            String educational_logo = TeacherPrefs.getTeacherHeadImgUrl();
            String resume_photo = inviteItem.getLogo();
            String resume_name = inviteItem.getNickname();

            HashMap<String,String> maps = new HashMap<>();
            maps.put("educational_id",inviteItem.getEducationId());
            maps.put("educational_name",inviteItem.getEducationName());
            maps.put("educational_jid",educational_jid);
            maps.put("educational_logo",educational_logo);

            // The teacher's own IM account name and credential both derive from the teacher uid,
            // through mechanismKey and encodeValue respectively.
            maps.put("jmessage_id",AppUtils.mechanismKey(TeacherPrefs.getTeacherUid()));
            maps.put("jmessage_pd",AppUtils.encodeValue(TeacherPrefs.getTeacherUid()));
            maps.put("jmessage_nm",TeacherPrefs.getTeacherNickname());

            maps.put("resume_id",resume_id);
            maps.put("resume_jid",resume_jid);
            maps.put("resume_photo",resume_photo);
            maps.put("resume_name",resume_name);
            // the password is left out of the log
            HashMap<String,String> logMaps = new HashMap<>(maps);
            logMaps.remove("jmessage_pd");
            Logger.error("jmessage_push",logMaps.toString());
            // ChatManager receives the full map, including jmessage_pd, unlike the copy that was
            // logged.
            ChatManager.getInstance().loginAndRegister(mContext,maps);
        });
        //电话
        invite_detail_tel_layout.setOnClickListener((View view) -> {
            Logger.error("inviteDetail", "telephone：" + telephone);
            //电话
            if (PermissionChecker.getInstance().checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)) {
                MobclickAgent.onEvent(mContext, EventEnum.INVIT_DETAIL_CALLPHONE.toString());
                PhoneCallHelper.showCallDialog(mContext, inviteItem.getNickname(), telephone);
            } else {
                PermissionHelper.with(mContext)
                        .requestCode(100)
                        .permission(Manifest.permission.CALL_PHONE)
                        .callback(new InviteDetailPermissionCallback(this))
                        .start();
            }
        });
        //取消面试
        invite_detail_cancel_btn.setOnClickListener((View view) -> {
            MobclickAgent.onEvent(mContext, EventEnum.INVIT_DETAIL_CANCEL.toString());
            // When isRefreshDue returns false the click does nothing further, and no toast is
            // shown.
            if (AppUtils.isRefreshDue(mContext)) {

                // View state 3 is the same value sent as invite_state below. An item already in
                // that state only gets a long toast, and no request is sent.
                if (inviteItem.getViewState() != 3) {
                    // The toast appears before the request is sent, so it shows whatever the
                    // server later answers.
                    Toast.makeText(mContext, "取消面试！", Toast.LENGTH_SHORT).show();

                    JSONObject jsonBuild = new JSONObject();
                    jsonBuild.put("uid", TeacherPrefs.getTeacherUid());
                    jsonBuild.put("token", TeacherPrefs.getTeacherToken());
                    // Both uid and educational_id carry the teacher uid; id and usr_id identify
                    // the invitation and the candidate.
                    jsonBuild.put("educational_id", TeacherPrefs.getTeacherUid());
                    jsonBuild.put("id", inviteItem.getItemId());
                    jsonBuild.put("usr_id", inviteItem.getResumeId());

                    jsonBuild.put("invite_state", 3);
                    jsonBuild.put("datatype", "doCancleInvited");//接口
                    // The reply goes to InviteDetailResponseCallback. This handler does not change
                    // inviteItem's view state itself.
                    WebService.postJson("EducationalController/main", jsonBuild.toJSONString(), new InviteDetailResponseCallback(this));
                } else {
                    Toast.makeText(mContext, "已经取消过了！", Toast.LENGTH_LONG).show();
                }
            }
        });
        //修改面试
        invite_detail_modify_btn.setOnClickListener((View view) -> {
            MobclickAgent.onEvent(mContext, EventEnum.INVIT_DETAIL_MODIFY.toString());
            Intent intent = new Intent();
            intent.setClass(mContext, InviteInterviewActivity.class);
            // Passes the channel key on so the edit screen can answer on the same LiveEventBus
            // channel.
            intent.putExtra("FLAG_Serializable_Act",eventKey);
            Bundle bundle = new Bundle();
            bundle.putString("resume_id", inviteItem.getResumeId());
            bundle.putString("name", inviteItem.getNickname());
            bundle.putString("job_name", inviteItem.getJobname());
            // Job id and item id are numbers on the item and are turned into strings, because
            // every value in this bundle is a string.
            bundle.putString("job_id", String.valueOf(inviteItem.getJobid()));
            bundle.putString("datetime", inviteItem.getDatetime());
            bundle.putString("linktel", inviteItem.getPhone());
            bundle.putString("remark", inviteItem.getRemark());
            bundle.putString("address", inviteItem.getAddress());
            bundle.putString("id", String.valueOf(inviteItem.getItemId()));
            intent.putExtras(bundle);
            startActivity(intent);
            // The observer is bound to this activity's lifecycle through mContext, which must be a
            // LifecycleOwner for the cast to succeed.
            LiveEventBus.get(eventKey,JSONObject.class).observe((LifecycleOwner) mContext, object -> {
                // Empty payloads are ignored, which leaves the item and the texts unchanged.
                if(!CommonUtils.isEmptyValue(object)) {

                    Logger.error("invite", "邀请面试详情:"+object.toJSONString());
                    // Copies the edited fields into inviteItem, so the next modify click pre-fills
                    // the new values. Then it refreshes the visible texts.
                    inviteItem.setJobid(object.getIntValue("job_id"));
                    inviteItem.setJobname(object.getString("job_name"));
                    inviteItem.setDatetime(object.getString("datetime"));
                    inviteItem.setPhone(object.getString("linktel"));
                    inviteItem.setRemark(object.getString("remark"));
                    inviteItem.setAddress(object.getString("address"));
                    // After an edit, the detail date line shows the raw datetime string, unlike
                    // the initial fill, which re-formats it.
                    invite_detail_datetime2_tex.setText(inviteItem.getDatetime());
                    invite_detail_jobname_tex.setText(inviteItem.getJobname());
                    invite_detail_address_tex.setText(inviteItem.getAddress());
                    invite_detail_remark_tex.setText(inviteItem.getRemark());
                    String newDatetime = DateUtil.formatSmartTime(inviteItem.getDatetime(), "yyyy-MM-dd HH:mm");
                    invite_detail_datetime_tex.setText(String.format("%s 面试", newDatetime));
                }
            });
        });
    }

    /**
     * 获取用户数据
     */
    private void loadPersonalInfo() {
        // Asks PersonalController for the user identified by inviteItem's uid.
        JSONObject jsonBuild = new JSONObject();
        jsonBuild.put("datatype", "GetPersonalUserInfomation");
        jsonBuild.put("token", TeacherPrefs.getTeacherToken());
        jsonBuild.put("uid", inviteItem.getUid());
        WebService.postJson("PersonalController/main", jsonBuild.toJSONString(), (response) -> {
            Logger.error("personal", response);
            // The response is parsed again for the data object. Only code 0 replaces telephone;
            // any other code leaves it as it was.
            int code = JSON.parseObject(response).getIntValue("code");
            if (code == 0) {
                telephone = JSON.parseObject(response).getJSONObject("data").getString("telphone");
            }
        });
    }

    /**
     * Registers an IM account for the candidate. The username is personalKey of the résumé id, the
     * password is encodeValue of the same id, and the nickname goes in as optional info.
     * InviteDetailJoinCallback receives the username so it can continue once registration answers.
     */
    private void registerAndChat() {
        Toast.makeText(mContext, "准备聊天", Toast.LENGTH_SHORT).show();
        String username = AppUtils.personalKey(inviteItem.getResumeId());
        String password = AppUtils.encodeValue(inviteItem.getResumeId());
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        info.setNickname(inviteItem.getNickname());
        JMessageClient.register(username, password, info, new InviteDetailJoinCallback(this, username));
    }

    /**
     * If getMyInfo returns a user, it goes straight to registerAndChat. Otherwise it logs in with
     * the given credentials and hands them to InviteDetailRegisterCallback.
     */
    private void loginThenChat(String account, String password) {
        UserInfo info = JMessageClient.getMyInfo();
        if (info != null) {
            registerAndChat();
        } else {
            JMessageClient.login(account, password, new InviteDetailRegisterCallback(this, account, password));
        }
    }

    /**
     * Mirrors the IM single conversation with the given account into the local
     * ConversationListEntity table. It reads the conversation's JSON form, then either updates the
     * matching rows or inserts one new row.
     */
    private void saveConversation(String personalAccount) {

        Conversation conversation = Conversation.createSingleConversation(personalAccount);
        if (conversation == null) {
            Logger.error("JMessage", String.format("会话[%s]为空，需要创建", personalAccount));
            conversation = Conversation.createSingleConversation(personalAccount);
            Logger.error("JMessage", String.format("会话[%s]创建成功", personalAccount));
        }
        Logger.error("JMessage", String.format("会话[%s]正常，可直接打开", personalAccount));

        Logger.error("JMessage", "huihua:"+conversation.toJson());
        Logger.error("JMessage", "huihua:"+conversation.getExtra());
        // Fields are read from the conversation's JSON form under the keys targetId, latestText,
        // latestType, lastMsgDate and unReadMsgCnt. Through fastjson, a missing numeric key reads
        // as 0.
        JSONObject object = JSON.parseObject(conversation.toJson());
        Logger.error("JMessage", "JSONObject:"+object.toJSONString());
        String personal_jid = object.getString("targetId");
        String latestText = object.getString("latestText");
        String latestType = object.getString("latestType");
        long lateMsgDate = object.getLongValue("lastMsgDate");
        int unreadMsgCount = object.getIntValue("unReadMsgCnt");

        Logger.error("JMessage", "hahaha:\npersonal_jid:"+personal_jid+
                "\nlatestText:"+latestText+
                "\nlatestType:"+latestType+
                "\nlateMsgDate:"+lateMsgDate+
                "\nunreadMsgCount:"+unreadMsgCount);

        // The teacher uid serves as the educational id in both the lookup and the stored row.
        String educational_id = TeacherPrefs.getTeacherUid();

        Logger.error("JMessage", "hahaha:\nresume_id:"+inviteItem.getResumeId()+
                "\neducational_id:"+educational_id+
                "\nuser_jid:"+personal_jid+
                "\neducation_jid:"+AppUtils.mechanismKey(educational_id));
        // A row matches only when all four values match: résumé id, teacher uid, the
        // conversation's targetId, and mechanismKey of the teacher uid.
        List<ConversationListEntity> conversationListEntities = new Select().from(ConversationListEntity.class)
                .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                        inviteItem.getResumeId(),
                        educational_id,
                        personal_jid,
                        AppUtils.mechanismKey(educational_id))
                .execute();


        // Only the first match is logged, but the update below uses the same four-part condition,
        // so it changes every matching row.
        if(conversationListEntities!=null && conversationListEntities.size()>0){
            Logger.error("JMessage","会话有本地消息");
            ConversationListEntity entity = conversationListEntities.get(0);
            Logger.error("JMessage","会话有本地消息:"+entity.toString());
            // latestText is written to three columns, latestText, msg_text and sub_title, so the
            // list shows the newest message text in each.
            new Update(ConversationListEntity.class)
                    .set("latestType=?,lastMsgDate=?,latestText=?,unReadMsgCounts=?,msg_text=?,sub_title=?",
                            object.getString("latestType"),
                            object.getLongValue("lastMsgDate"),
                            object.getString("latestText"),
                            unreadMsgCount,
                            object.getString("latestText"),
                            object.getString("latestText"))
                    .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                            inviteItem.getResumeId()
                            ,educational_id
                            ,personal_jid
                            , AppUtils.mechanismKey(educational_id))
                    .execute();
        }else{
            Logger.error("JMessage","会话没有本地消息，需要保存数据:");
            // A new row starts unpinned (inTop 0). inTopTime and create_time both take the current
            // time in milliseconds.
            ConversationListEntity entity = new ConversationListEntity();
            entity.setResume_photo(inviteItem.getLogo());
            entity.setResume_jid(personal_jid);
            entity.setUnReadMsgCounts(unreadMsgCount);
            entity.setTitle(inviteItem.getNickname());
            entity.setSub_title(object.getString("latestText"));
            entity.setResume_Name(inviteItem.getNickname());
            entity.setResume_id(inviteItem.getResumeId());
            entity.setMsg_text(object.getString("latestText"));
            entity.setLatestType(object.getString("latestType"));
            entity.setLatestText(object.getString("latestText"));
            entity.setLastMsgDate(object.getLongValue("lastMsgDate"));
            // For example, a row saved at time t has inTopTime equal to create_time equal to t,
            // alongside the conversation's own lastMsgDate.
            entity.setInTopTime(System.currentTimeMillis());
            entity.setEducational_name(TeacherPrefs.getTeacherNickname());
            entity.setEducational_id(educational_id);
            entity.setEducational_logo(TeacherPrefs.getTeacherHeadImgUrl());
            entity.setEducational_jid(AppUtils.mechanismKey(educational_id));
            entity.setCreate_time(System.currentTimeMillis());
            entity.setInTop(0);
            entity.save();
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        applyHeaderColor(true,ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        setTitle("");
        // The FLAG_Serializable extra is required, because the log call and initViews both
        // dereference inviteItem straight away.
        inviteItem = (ListGroupEntity.ItemBeanEntity) getIntent().getSerializableExtra("FLAG_Serializable");
        Logger.error("invite", "data:" + inviteItem.toString());
        // Must be read before initViews, since the modify handler passes eventKey on and
        // subscribes with it.
        eventKey = getIntent().getStringExtra("FLAG_Serializable_Act");
        initViews();
        // Runs after initViews, but the phone handler reads telephone only when clicked, so it
        // uses the invitation's number.
        telephone = inviteItem.getInvite_tel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_detail;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    /**
     * Static accessors that take the activity as an argument and return its context, invitation,
     * or current telephone value.
     */
    public static Context getActivityContext(InviteDetailActivity activity) {
        return activity.mContext;
    }

    public static ListGroupEntity.ItemBeanEntity getInviteItem(InviteDetailActivity activity) {
        return activity.inviteItem;
    }

    public static String getTelephone(InviteDetailActivity activity) {
        return activity.telephone;
    }

    /**
     * Let code outside the class run the private saveConversation and registerAndChat steps on a
     * given activity.
     */
    public static void saveConversationOf(InviteDetailActivity activity, String personalAccount) {
        activity.saveConversation(personalAccount);
    }

    public static void startChat(InviteDetailActivity activity) {
        activity.registerAndChat();
    }
}
