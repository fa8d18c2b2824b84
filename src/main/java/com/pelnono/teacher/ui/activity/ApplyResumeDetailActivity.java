/*
 * Shows one job application's resume to the school-side user, taken from a serialized list item in
 * the launching Intent, and lets them mark it pending or rejected, invite the applicant, call
 * them, chat with them or open the full resume. initContent runs loadIntentData, bindViews,
 * initData, updateResumeState and setListeners in that order; resumeItem must be loaded first
 * because every later step reads it. The fields state and canChangeState are shared by initData,
 * the button listeners and updateResumeState, which posts the current state with read and view
 * markers to the server. Static helpers give other classes access to the item, the state, the
 * contexts and the private JMessage steps. createConversation copies a JMessage single
 * conversation into a local ActiveAndroid table.
 */
package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.PermissionHelper;
import app.chat.im.ChatManager;
import app.chat.im.PermissionChecker;
import app.chat.im.PhoneCallHelper;
import app.data.util.ApiResponse;
import app.data.util.AppUtils;
import app.data.util.AvatarLoader;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.ApplyRegisterCallback;
import app.teacher.listener.ApplyResumeCallback;
import app.teacher.listener.ApplyResumeDetailTypeToken;
import app.teacher.listener.ApplyResumePermissionListener;
import app.teacher.listener.IntentionListTypeToken;
import app.teacher.listener.ReadTimeUpdateCallback;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.view.CircleImageView;
import com.pelnono.library.widget.dialog.AlbumSelectionDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.model.entity.IntentionEntity;

import java.util.HashMap;
import java.util.List;

public class ApplyResumeDetailActivity extends BaseActivity {
    public CircleImageView view_sex_logo_iv;
    public TextView applyresumedetail_title_tex;
    public TextView applyresumedetail_subtitle_tex;
    public TextView applyresumedetail_expect_tv;
    public TextView applyresumedetail_expect_salary_tv;
    public TextView applyresumedetail_time_tv;
    public TextView applyresumedetail_applyjobname_tv;
    public TextView applyresumedetail_applyjobsalary_tv;
    public Button applyresumedetail_changestate_bt;
    public Button applyresumedetail_invited_bt;
    public Button callphone_bt;
    public Button chat_bt;
    public LinearLayout applyresumedetail_goResume_layout;
    /**
     * State to send to the server: 0 sends none, 1 is pending, 2 is invited and 3 is rejected,
     * matching the values the listeners assign.
     */
    public int state = 0;
    /**
     * Cleared in initData when the item arrives with state 3. It blocks both the mark and invite
     * buttons, and other classes can change it through setCanChangeState.
     */
    public boolean canChangeState = true;
    /**
     * Overwritten in initContent with the "FLAG_Serializable_Act" extra, so it becomes null when
     * the launcher omits that extra.
     */
    public String activityFlag="";
    // 列表选中实体
    public ListGroupEntity.ItemBeanEntity resumeItem;

    /**
     * Registers a JMessage account for the applicant. The username comes from AppUtils.personalKey
     * and the password from AppUtils.encodeValue, both derived from the resume id, and the
     * nickname is sent as optional user info. ApplyResumeCallback receives the outcome together
     * with the jid.
     */
    private void registerJMessage(){
        Toast.makeText(mContext,"准备聊天",Toast.LENGTH_SHORT).show();
        final String jid = AppUtils.personalKey(resumeItem.getResumeId());
        final String pd = AppUtils.encodeValue(resumeItem.getResumeId());
        RegisterOptionalUserInfo register = new RegisterOptionalUserInfo();
        register.setNickname(resumeItem.getNickname());
        JMessageClient.register(jid, pd, register, new ApplyResumeCallback(this, jid));
    }

    private void loadIntentData(){
        // Precondition: the launcher must put the item under "FLAG_Serializable". Without it
        // resumeItem is null, and the log line and every later step fail.
        resumeItem = (ListGroupEntity.ItemBeanEntity) getIntent().getSerializableExtra("FLAG_Serializable");
        Log.e("应聘简历详情",resumeItem.toString());
    }

    /**
     * Builds one update payload from the item's ids and the teacher's uid and token. For example,
     * on a first open with state 0, viewState 0 and a blank read time, it sends
     * educational_view_status 1 and read_time but no state keys. Choosing "pending" afterwards
     * sends state 1 with wait_time.
     */
    private void updateResumeState(){
        JSONObject updateState = new JSONObject();
        updateState.put("id",Integer.valueOf(resumeItem.getDataId()));
        updateState.put("job_id",Integer.valueOf(resumeItem.getJobid()));
        updateState.put("user_id",Integer.valueOf(resumeItem.getUid()));
        updateState.put("educational_id",TeacherPrefs.getTeacherUid());
        updateState.put("uid",TeacherPrefs.getTeacherUid());
        updateState.put("token",TeacherPrefs.getTeacherToken());
        updateState.put("datatype","doUpdateResumeReceiverState");
        // The view flag is sent only while the item still shows as unviewed (0).
        if (resumeItem.getViewState() == 0){
            updateState.put("educational_view_status",1);
        }

        String currentDateTime = DateUtil.getCurrentDate();
        // read_time is sent only while the item has no read time. Later calls reuse the stored
        // value unless resumeItem is updated elsewhere.
        if (CommonUtils.isBlank(resumeItem.getReadTime())){
            updateState.put("read_time",currentDateTime);
        }

        // Leaving out state 0 means the request carries no state change.
        if (state >0){
            updateState.put("state",state);
        }

        if (state == 1){
            updateState.put("wait_time",currentDateTime);
        }

        // Invite (2) and reject (3) both stamp agree_time with the same timestamp as read_time.
        if (state ==2 || state ==3){
            updateState.put("agree_time",currentDateTime);
        }

        Log.e("修改阅读时间",updateState.toJSONString());
        // The callback receives the activity, the exact timestamp used in the payload and the
        // payload itself.
        WebService.postJson("EducationalController/main", updateState.toJSONString(),new ReadTimeUpdateCallback(this,currentDateTime,updateState));
    }

    // Static entry points used by the callback classes
    public static ListGroupEntity.ItemBeanEntity getResumeItem(ApplyResumeDetailActivity activity) {
        return activity.resumeItem;
    }

    /**
     * Returns the raw state field, 0 to 3 as assigned in this class.
     */
    public static int getState(ApplyResumeDetailActivity activity) {
        return activity.state;
    }

    /**
     * Lets another class trigger the private JMessage registration.
     */
    public static void startRegisterJMessage(ApplyResumeDetailActivity activity) {
        activity.registerJMessage();
    }

    /**
     * Opens or creates a single conversation with the applicant's jid, then updates or inserts the
     * matching local list row.
     */
    private void createConversation(String personalJid){
        Conversation conversation = Conversation.createSingleConversation(personalJid);
        if (null == conversation){
            Logger.error("JMessage", String.format("会话[%s]为空，需要创建", personalJid));
            conversation = Conversation.createSingleConversation(personalJid);
            Logger.error("JMessage", String.format("会话[%s]创建成功", personalJid));
        }
        Logger.error("JMessage", String.format("会话[%s]正常，可直接打开", personalJid));

        Logger.error("JMessage", "huihua:" + conversation.toJson());
        Logger.error("JMessage", "huihua:" + conversation.getExtra());

        // The conversation is read back through its JSON form. fastjson's getLongValue and
        // getIntValue return 0 when a key is missing, so the date and unread count default to 0.
        JSONObject huihua = JSON.parseObject(conversation.toJson());
        Logger.error("JMessage", "JSONObject:" + huihua.toJSONString());

        String personal_jid = huihua.getString("targetId");
        String latestText = huihua.getString("latestText");
        String latestType = huihua.getString("latestType");
        long lateMsgDate = huihua.getLongValue("lastMsgDate");
        int unreadMsgCount = huihua.getIntValue("unReadMsgCnt");
        Logger.error("JMessage", "hahaha:\npersonal_jid:" + personal_jid + "\nlatestText:" + latestText + "\nlatestType:" + latestType + "\nlateMsgDate:" + lateMsgDate + "\nunreadMsgCount:" + unreadMsgCount);

        String educational_id = TeacherPrefs.getTeacherUid();
        Logger.error("JMessage", "hahaha:\nresume_id:" + resumeItem.getResumeId() + "\neducational_id:" + educational_id
                + "\nuser_jid:" + personal_jid + "\neducation_jid:" + AppUtils.mechanismKey(educational_id));

        // A local row matches on four keys: the resume id, the teacher uid, the conversation's
        // target jid and the teacher's mechanismKey jid.
        List<ConversationListEntity> localConversations = new Select().from(ConversationListEntity.class).where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?"
                , resumeItem.getResumeId(), educational_id, personal_jid, AppUtils.mechanismKey(educational_id)).execute();
        // When one or more rows match, every matching row is updated. latestText is written into
        // latestText, msg_text and sub_title alike.
        if (null != localConversations && localConversations.size() > 0) {
            Logger.error("JMessage", "会话有本地消息");
            Logger.error("JMessage", "会话有本地消息:" + localConversations.get(0).toString());
            new Update(ConversationListEntity.class).set("latestType=?,lastMsgDate=?,latestText=?,unReadMsgCounts=?,msg_text=?,sub_title=?"
                    , huihua.getString("latestType")
                    , huihua.getLongValue("lastMsgDate")
                    , huihua.getString("latestText")
                    , unreadMsgCount
                    , huihua.getString("latestText")
                    , huihua.getString("latestText")).where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?"
                    , resumeItem.getResumeId()
                    , educational_id
                    , personal_jid
                    , AppUtils.mechanismKey(educational_id)).execute();
        } else {
            // With no match, a new row is saved. The title and name come from the applicant's
            // nickname, the educational fields come from the teacher's prefs, and it starts
            // unpinned (inTop 0) with inTopTime and create_time set to the current moment.
            Logger.error("JMessage", "会话没有本地消息，需要保存数据:");
            ConversationListEntity entity = new ConversationListEntity();
            entity.setResume_photo(resumeItem.getLogo());
            entity.setResume_jid(personal_jid);
            entity.setUnReadMsgCounts(unreadMsgCount);
            entity.setTitle(resumeItem.getNickname());
            entity.setSub_title(huihua.getString("latestText"));
            entity.setResume_Name(resumeItem.getNickname());
            entity.setResume_id(resumeItem.getResumeId());
            entity.setMsg_text(huihua.getString("latestText"));
            entity.setLatestType(huihua.getString("latestType"));
            entity.setLatestText(huihua.getString("latestText"));
            entity.setLastMsgDate(huihua.getLongValue("lastMsgDate"));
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

    /**
     * Both context getters return the same mContext.
     */
    public static Context getContext(ApplyResumeDetailActivity activity) {
        return activity.mContext;
    }

    public static Context getActivityContext(ApplyResumeDetailActivity activity) {
        return activity.mContext;
    }

    /**
     * Fills the header and job views from resumeItem, then loads the applicant's job intentions
     * from the server.
     */
    private void initData(){
        state = resumeItem.getState();
        // An item that is already rejected (3) cannot be marked or invited again.
        if (state == 3){
            canChangeState = false;
        }
        AvatarLoader.setAvatar(mContext, view_sex_logo_iv, resumeItem.getSex(), resumeItem.getLogo());
        applyresumedetail_title_tex.setText(resumeItem.getNickname());
        // Parts are joined with a full-width bar, and a part gets a bar only when text already
        // precedes it. For example, sex "男", age 25, a blank education and experience "3年" give
        // "男｜25｜3年".
        StringBuilder user_info = new StringBuilder();
        if (!(CommonUtils.isBlank(resumeItem.getSex()))){
            user_info.append(CommonUtils.isBlank(user_info.toString()) ? String.format("%s", resumeItem.getSex()) : String.format("｜%s", resumeItem.getSex()));
        }

        if (!CommonUtils.isBlank(resumeItem.getBirthday())){
            int age = CommonUtils.getYearsFromDate(resumeItem.getBirthday(),"yyyy-MM-dd");
            // The age appears only when it is above 18; an age of 18 or less is left out.
            if (age > 18){
                user_info.append(CommonUtils.isBlank(user_info.toString()) ? String.format("%s", age) : String.format("｜%s", age));
            }
        }

        if (!CommonUtils.isBlank(resumeItem.getEdu_text())){
            user_info.append(CommonUtils.isBlank(user_info.toString()) ? String.format("%s", resumeItem.getEdu_text()) : String.format("｜%s", resumeItem.getEdu_text()));
        }

        if (!(CommonUtils.isBlank(resumeItem.getExpText()))){
            user_info.append(CommonUtils.isBlank(user_info.toString()) ? String.format("%s", resumeItem.getExpText()) : String.format("｜%s", resumeItem.getExpText()));
        }
        applyresumedetail_subtitle_tex.setText(user_info.toString());
        // Reformats the application time to drop the seconds.
        applyresumedetail_time_tv.setText(DateUtil.formatTimeString(resumeItem.getDatetime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));
        applyresumedetail_applyjobname_tv.setText(resumeItem.getJobname());
        applyresumedetail_applyjobsalary_tv.setText(resumeItem.getSalary());

        JSONObject intentionParams = new JSONObject();
        intentionParams.put("uid", TeacherPrefs.getTeacherUid());
        intentionParams.put("token", TeacherPrefs.getTeacherToken());
        // resumeid is filled from the item's uid, the same value later passed as uid to
        // ResumePreviewActivity and as resume_id to the invite screen.
        intentionParams.put("resumeid", Integer.valueOf(resumeItem.getUid()));
        intentionParams.put("datatype", "GetJobIntentionListInff");

        Log.e("ttttttt",intentionParams.toJSONString());

        // The response is parsed twice: first as a generic ApiResponse to check for code 0, then
        // as a typed BaseBean list of IntentionEntity.
        WebService.postJson("PersonalController/main", intentionParams.toJSONString(), s -> {
            Logger.error("intention",s);
            Gson gson = new Gson();
            ApiResponse body = gson.fromJson(s, new ApplyResumeDetailTypeToken(ApplyResumeDetailActivity.this).getType());
            if (body.getCode() == 0) {
                TypeToken<BaseBean<List<IntentionEntity>>> typeToken = new IntentionListTypeToken(ApplyResumeDetailActivity.this);
                BaseBean<List<IntentionEntity>> intentionData = gson.fromJson(s, typeToken.getType());
                List<IntentionEntity> intentionBeanList = intentionData.getResponseEntity();
                Log.e("求职意向",intentionBeanList.toString());
                StringBuilder sb = new StringBuilder();
                String salaryString ="";
                // Job names are joined with "、". The salary label comes from whichever entry is
                // handled while the builder is still blank, normally the first. For example,
                // intentions A and B give "A、B" plus A's salary label. If A's job name is blank, B
                // becomes the first entry and supplies the salary. An empty list leaves both views
                // empty.
                for (IntentionEntity intentionEntity : intentionBeanList) {
                    if (CommonUtils.isBlank(sb.toString())){
                        sb.append(intentionEntity.getJobname());
                        salaryString = FilterOptions.getKeyByCode(intentionEntity.getSalary(), FilterOptions.salaryOptions(true));
                    }else {
                        sb.append("、");
                        sb.append(intentionEntity.getJobname());
                    }
                }
                applyresumedetail_expect_tv.setText(sb.toString());
                applyresumedetail_expect_salary_tv.setText(salaryString);

            } else {
                // Any non-zero code shows only a network error toast, and the expectation views
                // keep their layout text.
                Toast.makeText(mContext, "网络访问异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run before initData, which writes into these views.
     */
    private void bindViews(){
        view_sex_logo_iv = findViewById(R.id.view_sex_logo_iv);
        applyresumedetail_title_tex = findViewById(R.id.applyresumedetail_title_tex);
        applyresumedetail_subtitle_tex = findViewById(R.id.applyresumedetail_subtitle_tex);
        applyresumedetail_expect_tv =findViewById(R.id.applyresumedetail_expect_tv);
        applyresumedetail_expect_salary_tv =findViewById(R.id.applyresumedetail_expect_salary_tv);
        applyresumedetail_time_tv = findViewById(R.id.applyresumedetail_time_tv);
        applyresumedetail_applyjobname_tv = findViewById(R.id.applyresumedetail_applyjobname_tv);
        applyresumedetail_applyjobsalary_tv = findViewById(R.id.applyresumedetail_applyjobsalary_tv);
        applyresumedetail_changestate_bt = findViewById(R.id.applyresumedetail_changestate_bt);
        applyresumedetail_invited_bt = findViewById(R.id.applyresumedetail_invited_bt);
        callphone_bt = findViewById(R.id.callphone_bt);
        chat_bt = findViewById(R.id.chat_bt);
        applyresumedetail_goResume_layout = findViewById(R.id.applyresumedetail_goResume_layout);
    }

    private void setListeners(){
        // Opens the full resume, passing the uid as a string and the nickname.
        applyresumedetail_goResume_layout.setOnClickListener(v -> {
            Intent gotoResumePreviewIntent = new Intent();
            gotoResumePreviewIntent.putExtra("uid",String.valueOf(resumeItem.getUid()));
            gotoResumePreviewIntent.putExtra("name",resumeItem.getNickname());
            gotoResumePreviewIntent.setClass(mContext, ResumePreviewActivity.class);
            mContext.startActivity(gotoResumePreviewIntent);
        });

        // Offers two marks: pending (1) and rejected (3). Each records an analytics event, assigns
        // state and posts the update. Nothing in this listener changes canChangeState.
        applyresumedetail_changestate_bt.setOnClickListener(view -> {
            if (canChangeState){
                AlbumSelectionDialog stateDialog = new AlbumSelectionDialog(mContext).builder();
                stateDialog.addSheetItem("标记为待定", AlbumSelectionDialog.SheetItemColor.Blue, v -> {
                    MobclickAgent.onEvent(mContext,EventEnum.INVIT_UNDETERMINED.toString());
                    state = 1;
                    updateResumeState();
                });
                stateDialog.addSheetItem("标记为拒绝", AlbumSelectionDialog.SheetItemColor.Blue, v -> {
                    MobclickAgent.onEvent(mContext,EventEnum.INVIT_REFUSE.toString());
                    state = 3;
                    updateResumeState();
                });
                stateDialog.setCanceledOnTouchOutside(true);
                stateDialog.setCancelable(true);
                stateDialog.show();
            }else {
                // Reached when canChangeState is false.
                Toast.makeText(mContext,"该简历已被拒绝不可再标记！",Toast.LENGTH_SHORT).show();
            }
        });

        // Posts state 2 and opens InviteInterviewActivity straight away without waiting for the
        // server reply. The bundle carries the uid as resume_id, the job id as a string and the
        // phone as linktel.
        applyresumedetail_invited_bt.setOnClickListener(view -> {
            if (canChangeState){
                state = 2;
                updateResumeState();
                final Intent intent = new Intent();
                intent.setClass(mContext, InviteInterviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("resume_id", String.valueOf(resumeItem.getUid()));
                bundle.putString("name", resumeItem.getNickname());
                bundle.putString("sex" , resumeItem.getSex());
                bundle.putString("job_name", resumeItem.getJobname());
                bundle.putString("job_id" , String.valueOf(resumeItem.getJobid()));
                bundle.putString("linktel" , resumeItem.getPhone());
                intent.putExtras(bundle);
                startActivity(intent);
            }else {
                Toast.makeText(mContext,"该简历已被拒绝不可再邀请面试！",Toast.LENGTH_SHORT).show();
            }
        });

        // With CALL_PHONE already granted, shows the call dialog for the applicant's phone.
        // Otherwise it requests the permission with request code 100, and
        // ApplyResumePermissionListener handles the result.
        callphone_bt.setOnClickListener(view -> {
            if (PermissionChecker.getInstance().checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)) {
                PhoneCallHelper.showCallDialog(mContext, resumeItem.getNickname(), resumeItem.getPhone());
            } else {
                PermissionHelper.with(mContext).requestCode(100 ).permission(Manifest.permission.CALL_PHONE).callback(new ApplyResumePermissionListener(ApplyResumeDetailActivity.this)).start();
            }
        });

        // The map passed to ChatManager mixes two identities. The educational_* entries come from
        // the item's education id, while the jmessage_id, jmessage_pd and jmessage_nm login values
        // come from the logged-in teacher's uid and nickname.
        chat_bt.setOnClickListener(view -> {
            String educational_jid = AppUtils.mechanismKey(resumeItem.getEducationId());  // 机构的极光ID
            String resume_id = resumeItem.getResumeId();  // 简历id
            String resume_jid = AppUtils.personalKey(resume_id);  // 简历极光ID
            String educational_logo = TeacherPrefs.getTeacherHeadImgUrl();  // 机构端头像
            String resume_logo = resumeItem.getLogo();  // 简历端头像
            String resume_name = resumeItem.getNickname();  // 简历名称

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("educational_id", resumeItem.getEducationId());
            hashMap.put("educational_name", resumeItem.getEducationName());
            hashMap.put("educational_jid", educational_jid);
            hashMap.put("educational_logo", educational_logo);
            hashMap.put("jmessage_id", AppUtils.mechanismKey(TeacherPrefs.getTeacherUid()));
            hashMap.put("jmessage_pd", AppUtils.encodeValue(TeacherPrefs.getTeacherUid()));
            hashMap.put("jmessage_nm", TeacherPrefs.getTeacherNickname());
            hashMap.put("resume_id", resume_id);
            hashMap.put("resume_jid", resume_jid);
            hashMap.put("resume_photo", resume_logo);
            hashMap.put("resume_name", resume_name);
            Logger.error("jmessage_push",hashMap.toString());
            ChatManager.getInstance().loginAndRegister(mContext, hashMap);
        });
    }

    /**
     * If a JMessage user is already logged in (getMyInfo is non-null), it goes straight to
     * registration. Otherwise it logs in with jid and pd, and ApplyRegisterCallback receives both
     * values.
     */
    private void loginAndRegister(final String jid, final String pd) {
        if (null != JMessageClient.getMyInfo()) {
            registerJMessage();
        } else {
            JMessageClient.login(jid, pd, new ApplyRegisterCallback(this, jid, pd));
        }
    }

    /**
     * Returns the value it was given, not the field's previous value.
     */
    public static boolean setCanChangeState(ApplyResumeDetailActivity activity, boolean canChangeState) {
        activity.canChangeState = canChangeState;
        return canChangeState;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("应聘简历详情");
        setStatusBarTranslucent(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        // Read before loadIntentData, from the same Intent.
        activityFlag = getIntent().getStringExtra("FLAG_Serializable_Act");

        loadIntentData();
        bindViews();
        initData();
        // Runs once on open to record the view and read time. Because initData copied the item's
        // state, an item that is already pending, invited or rejected resends that state with
        // fresh wait_time or agree_time.
        updateResumeState();
        setListeners();
    }

    /**
     * Lets another class run createConversation for a given applicant jid.
     */
    public static void startCreateConversation(ApplyResumeDetailActivity activity, String personalJid) {
        activity.createConversation(personalJid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_applyresume_detail;
    }

    /**
     * initContent also sets the translucent bar's color to the light main color.
     */
    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }
}
