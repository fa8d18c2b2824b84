/*
 * Shows another person's resume, or the signed-in user's own, to the signed-in account. It builds
 * the page from six independent PersonalController requests whose replies append section views to
 * one shared container in whatever order they arrive, then adds a contact section one second after
 * the base-info reply. The base-info and intention replies each decrement a shared counter, and
 * once both have landed a mechanism-type account writes a local view record and posts a browsing
 * record. The header icon toggles a collection on the server and in a local ActiveAndroid table.
 * Contact details stay behind an unlock bar until a view credit is spent or an Alipay or WeChat
 * payment reports success; reportPaymentResult then reveals them and sendScanLink records the
 * unlock.
 */
package com.pelnono.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.PermissionListener;
import app.util.RichText;
import app.chat.im.DuojiDataUtils;
import app.chat.im.DuojiDialogHelper;
import app.chat.im.PhoneCallHelper;
import app.data.model.AppConstants;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.AvatarLoader;
import app.data.util.ChatRegionDb;
import app.data.util.NetworkUtils;
import app.data.util.PrefsStore;
import app.data.util.SignUtils;
import app.data.util.TeacherPrefs;
import app.data.util.VipStore;
import app.data.util.WebService;
import app.teacher.listener.CallPhoneClickListener;
import app.teacher.listener.PaymentAliTypeToken;
import app.teacher.listener.PaymentWxTypeToken;
import app.teacher.listener.ResumeCallback;
import app.teacher.listener.ResumeCommunicateClickListener;
import app.teacher.listener.ResumeContactPermissionListener;
import app.teacher.listener.ResumeInviteClickListener;
import app.teacher.listener.ResumePaymentListener;
import app.teacher.listener.ResumePreviewLoadListener;
import app.teacher.listener.ResumeRegisterCallback;
import app.teacher.listener.ResumeUnlockCallback;
import app.teacher.listener.ResumeUsageDialogListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.view.CircleImageView;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.common.enums.HRLayoutEnum;
import com.pelnono.teacher.db.entity.CollectionResumesEntity;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.db.entity.ViewRecordsJobsEntity;
import com.pelnono.teacher.db.entity.ViewRecordsResumesEntity;
import com.pelnono.teacher.model.BaseBean;
import com.pelnono.teacher.model.PayResult;
import com.pelnono.teacher.model.PaymentAliEntity;
import com.pelnono.teacher.model.PaymentWxEntity;
import com.pelnono.teacher.ui.dialog.MembershipResumePaymentDialog;
import com.pelnono.teacher.ui.dialog.MembershipResumeUsageeDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历预览
 */
public class ResumePreviewActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1;

    /**
     * Shorthand for showDialog with no dismiss listener; startAliPay uses it when the signing data
     * in the order reply is incomplete.
     */
    public static void w(Context context, String msg) {
        showDialog(context, msg, null);
    }

    /**
     * Identity strings read by the static accessors at the end of the class. The educational_*
     * values are read from TeacherPrefs when the activity object is constructed, so they reflect
     * the account signed in at that moment. name, resume_id and resume_jid are filled from the
     * launching intent in initContent, and sex and photo are overwritten by the base-info reply.
     */
    private String
            name = "",
            photo = "",
            sex = "0",
            educational_id = TeacherPrefs.getTeacherUid(),
            educational_name = TeacherPrefs.getTeacherNickname(),
            educational_jid = AppUtils.mechanismKey(educational_id),
            educational_logo = TeacherPrefs.getTeacherHeadImgUrl(),
            resume_id,
            resume_jid = "";


    /**
     * Contact details taken from the base-info reply; they stay empty strings when that reply
     * fails, and they are the values addContactSection receives one second later.
     */
    private String telphone = "", email = "";

    /**
     * Accumulates every intention's job name, joined by '、', as buildIntentionItem runs; two
     * intentions named A then B give 'A、B'.
     */
    private String jobIntentionText;

    /**
     * Vertical parent that receives every section title, every item and the contact view; sections
     * appear in the order their network replies arrive, not the order the loaders were called.
     */
    private LinearLayout container;

    /**
     * Bottom bar holding the communicate, invite and call buttons; initContent hides it in both
     * branches, and only buildContactView with fullPurchase or a successful reportPaymentResult
     * makes it visible.
     */
    private LinearLayout resume_preview_bottom_navigation_layout;

    /**
     * Job-state row, kept GONE until the base-info reply has set its text.
     */
    private LinearLayout resume_preview_job_state_layout;
    private TextView
            resume_preview_job_state_tex,
            resume_preview_nickname_tex;

    /**
     * Receives the joined age, education, sex, work-years and region summary built in
     * loadBaseInfo.
     */
    private TextView resume_preview_nickname_baseinfo_tex;
    private CircleImageView sexLogoImage;
    private ImageView sexTagImage;
    private TextView resume_preview_description_tex;

    /**
     * Views from the inflated contact section, reassigned each time buildContactView runs and
     * toggled again by reportPaymentResult; ll_link_view_layout holds the revealed details and
     * resume_preview_link_bt is the unlock bar.
     */
    public LinearLayout ll_link_view_layout;
    private RelativeLayout rl_view_link_bt;
    public TextView resume_preview_link_bt;

    /**
     * Starts as an empty object and is replaced wholesale by the base-info data object. It then
     * receives a 'jobs' array from the intentions reply, supplies the fields read by
     * toggleCollection, and supplies name and telphone to openContact.
     */
    private JSONObject baseInfo = new JSONObject();


    /**
     * Each listener object holds this activity; initContent attaches the three click listeners to
     * the bottom-bar buttons, and getPermissionCallback hands out callListener.
     */
    View.OnClickListener communicateClickListener = new ResumeCommunicateClickListener(this);
    View.OnClickListener callClickListener = new CallPhoneClickListener(this);
    View.OnClickListener invitationClickListener = new ResumeInviteClickListener(this);
    PermissionListener callListener = new ResumeContactPermissionListener(this);

    /**
     * Whether the resume is collected; loadCollectionState sets it and toggleCollection flips it.
     * It decides both the header icon and which branch the next toggle takes.
     */
    boolean collected = false;

    /**
     * Receives the Alipay result posted from the payment thread. It is created while the activity
     * object is constructed, so its messages are handled on the main thread's looper, where Toasts
     * and the UI changes in reportPaymentResult can run.
     */
    private Handler mHandler = new PayResultHandler();

    /**
     * Outcome of the latest payment attempt, written by both the Alipay handler and the WeChat
     * result observer.
     */
    private boolean paid = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_preview;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    /**
     * Reads the name and uid extras, then picks the page mode. Viewing one's own resume only sets
     * the title; another person's resume also gets the collection header button, the three
     * bottom-bar listeners and a collection-state query. The six loaders are then fired together
     * and their callbacks run independently.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        resume_id = getIntent().getStringExtra("uid");
        // The same uid also yields the JMessage account name through AppUtils.personalKey in
        // registerJMessageUser.
        resume_jid = AppUtils.personalKey(resume_id);
        Logger.error("resume_preview", "uid:" + resume_id);
        Logger.error("resume_preview", "name:" + name);
        container = findViewById(R.id.container_resume_preview);
        resume_preview_bottom_navigation_layout = findViewById(R.id.resume_preview_bottom_navigation_layout);
        // String.valueOf turns a missing uid extra into the text 'null', so the comparison cannot
        // throw, and a missing uid is treated as someone else's resume.
        if (String.valueOf(resume_id).equals(TeacherPrefs.getTeacherUid())) {
            setTitle("简历在线预览");
            resume_preview_bottom_navigation_layout.setVisibility(View.GONE);
        } else {
            resume_preview_bottom_navigation_layout.setVisibility(View.GONE);
            setHeaderButtons(HRLayoutEnum.IMG_HAPLOID);
            // The header button passes whatever baseInfo holds at click time, so a tap before the
            // base-info reply toggles using the initial empty object.
            leftImageListener = view -> {
                if (baseInfo != null)
                    toggleCollection(baseInfo);
            };
            setTitle(String.format("%s的简历", name));
            View view = findViewById(R.id.resume_preview_bottom_navigation_communicate);
            view.setOnClickListener(communicateClickListener);
            View invitationView = findViewById(R.id.resume_preview_bottom_navigation_invitation);
            invitationView.setOnClickListener(invitationClickListener);
            View callingView = findViewById(R.id.resume_preview_bottom_navigation_calling);
            callingView.setOnClickListener(callClickListener);
            //判断简历是否已经收藏
            loadCollectionState();
        }
        resume_preview_nickname_tex = findViewById(R.id.resume_preview_nickname_tex);
        resume_preview_nickname_tex.setText(name);
        resume_preview_nickname_baseinfo_tex = findViewById(R.id.resume_preview_nickname_baseinfo_tex);

        sexLogoImage = findViewById(R.id.view_sex_logo_iv);
        sexTagImage = findViewById(R.id.view_sex_tag_iv);

        resume_preview_job_state_tex = findViewById(R.id.resume_preview_job_state_tex);
        resume_preview_description_tex = findViewById(R.id.resume_preview_description_tex);
        resume_preview_job_state_layout = findViewById(R.id.resume_preview_job_state_layout);
        resume_preview_job_state_layout.setVisibility(View.GONE);
        // Only loadBaseInfo and loadJobIntentions report to onRecordDataLoaded; the other four
        // loaders only append their sections.
        loadBaseInfo();
        loadJobIntentions();
        loadWorkHistory();
        loadEducationHistory();
        loadTrainingHistory();
        loadCertificates();
        initWeChatApi();
    }

    /**
     * Counts the two replies, base info and job intentions, that must both arrive before a view is
     * recorded; each reply decrements it exactly once, whether it succeeded or not.
     */
    private int pendingRecordLoads = 2;

    //记录浏览历史记录Table
    private void onRecordDataLoaded() {
        // The pre-decrement makes the record fire on the second reply only: the first reply takes
        // 2 to 1 and the second takes 1 to 0. eduid, expid, birthday, sexCode, photoUrl and
        // displayName come from the base-info reply and expectId from the intentions reply, so a
        // reply without data leaves their field defaults in place. Accounts that are not mechanism
        // type record nothing.
        if (--pendingRecordLoads == 0 && AppUtils.isMechanismType()) {
            recordResumeView(eduid, expid, birthday, sexCode, photoUrl, displayName, resume_id, expectId);
            recordBrowsing(resume_id, displayName);
        }
    }

    /**
     * 加载到的是收藏还是已收藏
     */
    private void loadCollectionState() {
        // These locals shadow the fields of the same names; educational_id is re-read from
        // TeacherPrefs here.
        String educational_id = TeacherPrefs.getTeacherUid();
        String resume_id = this.resume_id;
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("user_id", resume_id);
        object.put("educational_id", educational_id);
        object.put("datatype", "doGetCollectionState_Resume");
        // A code-0 reply uses the server's state value, where 1 means collected. Any other code
        // falls back to looking for a matching row in the local collection table. Either way the
        // header icon and collected are set together so they never disagree.
        WebService.postJson("EducationalController/main", object.toJSONString(), json -> {
            Logger.error("collection", "params:" + object.toJSONString());
            Logger.error("collection", "data:" + json);
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("code") == 0) {
                //通过服务器查询结果
                JSONObject data = jsonObject.getJSONObject("data");
                int state = data.getIntValue("state");
                if (state == 1) { //已收藏
                    activity_header_btn_iv_2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection_1));
                    collected = true;
                } else { // 未收藏
                    activity_header_btn_iv_2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection));
                    collected = false;
                }
            } else {
                //通过本地数据库查询结果:
                List<CollectionResumesEntity> dbList = new Select()
                        .from(CollectionResumesEntity.class)
                        .where("education_id=? and resume_id=?", educational_id, resume_id)
                        .execute();
                // Any matching row counts as collected, including when several rows exist for the
                // pair.
                if ((dbList != null) && (dbList.size() > 0)) { //已收藏
                    activity_header_btn_iv_2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection_1));
                    collected = true;
                } else { // 未收藏
                    collected = false;
                    activity_header_btn_iv_2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection));
                }
            }
        });
    }

    /**
     * 记录上次查看时间
     */
    private void recordBrowsing(String resume_id, String name) {
        // Posts a browsing record for this resume under the signed-in uid; the reply is only
        // logged, and nothing on screen depends on it.
        JSONObject object = new JSONObject();
        object.put("datatype", "InsertMyBrowsingRecords");
        object.put("educational_id", TeacherPrefs.getTeacherUid());
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("resume_id", resume_id);
        object.put("name", name);
        Logger.error("resume_preview_record", object.toString());
        WebService.postJson("EducationalController/main", object.toJSONString(), json -> {
            Logger.error("resume_preview_record", json);
            Logger.error("resume_preview_record", json);
        });
    }

    /**
     * 加载基本信息
     */
    private void loadBaseInfo() {
        // Fetches the profile header. On a code-0 reply it fills the name, job state, avatar,
        // summary line and description, and stores the values later used for recording and
        // collecting.
        JSONObject object = new JSONObject();
        object.put("datatype", "GetResumeBriefInformation_BaseInfo");
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("resumeid", this.resume_id);
        object.put("uid", TeacherPrefs.getTeacherUid());
        Logger.error("resume_preview", object.toJSONString());
        WebService.postJson("PersonalController/main", object.toJSONString(), json -> {
            Logger.error("resume_preview", "BaseInfo：" + json);
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("code") == 0) {
                // baseInfo becomes the data object itself, or null when the reply has no data key;
                // the header-button listener checks for that null before toggling.
                baseInfo = JSON.parseObject(json).getJSONObject("data");
                if (jsonObject.containsKey("data")) {
                    JSONObject infoObject = jsonObject.getJSONObject("data");
                    String nickname = infoObject.getString("name");
                    resume_preview_nickname_tex.setText(nickname);
                    String birthday = infoObject.getString("birthday");
                    sex = infoObject.getString("sex");
                    photo = infoObject.getString("photo");
                    // 设置求职状态
                    int jobstate = infoObject.getIntValue("jobstate");
                    if (jobstate == 1) {
                        resume_preview_job_state_tex.setText("求职状态-不想找工作");
                    } else if (jobstate == 2) {
                        resume_preview_job_state_tex.setText("求职状态-正在找工作");
                    } else {
                        resume_preview_job_state_tex.setText("求职状态-考虑换个环境");
                    }
                    resume_preview_job_state_layout.setVisibility(View.VISIBLE);
                    telphone = infoObject.getString("telphone");
                    email = infoObject.getString("email");
                    // The photo is a relative path appended to AppConstants.IMAGE_URL_PREFIX; a
                    // null photo is formatted as the text 'null'.
                    String img_path = String.format("%s%s", AppConstants.IMAGE_URL_PREFIX, photo);
                    // 设置头像
                    AvatarLoader.setAvatarWithIndicator(mContext, sexLogoImage, sexTagImage, sex, img_path);
                    String eduid = infoObject.getString("edu");
                    String expid = infoObject.getString("exp");
                    String provinceid = infoObject.getString("provinceid");
                    String cityid = infoObject.getString("cityid");
                    // Age is computed from the yyyy-MM-dd birthday; a result of 0 or less adds
                    // nothing, so the summary then starts with the next part that is present.
                    int age = CommonUtils.getYearsFromDate(birthday, "yyyy-MM-dd");
                    // Each part is prefixed with '︱' only when the builder already has text. For
                    // example, age 28, education A, sex '2' and region P-C give '28岁︱A︱女︱P-C';
                    // with no age the line starts directly at 'A'.
                    StringBuilder builder = new StringBuilder();
                    builder.append(age > 0 ? String.format("%s岁", age) : "");
                    // 设置学历
                    if (!CommonUtils.isBlank(eduid)) {
                        String eduStr = AppUtils.findKeyForIntText(eduid,
                                FilterOptions.educationOptions(false));

                        if (!CommonUtils.isBlank(eduStr)) {
                            builder.append(CommonUtils.isBlank(builder.toString()) ? String.format("%s", eduStr) : String.format("︱%s", eduStr));
                        }
                    }
                    // 设置性别
                    if (!CommonUtils.isBlank(sex)) {
                        // Only sex codes '1' and '2' add a label; any other non-blank code adds
                        // nothing to the summary.
                        if ("1".equals(sex)) {
                            builder.append(CommonUtils.isBlank(builder.toString()) ? String.format("%s", "男") : String.format("︱%s", "男"));
                        }
                        if ("2".equals(sex)) {
                            builder.append(CommonUtils.isBlank(builder.toString()) ? String.format("%s", "女") : String.format("︱%s", "女"));
                        }
                    }
                    // 设置工作年限
                    if (!CommonUtils.isBlank(expid)) {
                        String workYearsText = AppUtils.findKeyForIntText(expid, FilterOptions.workYearsOptions(false));
                        if (!CommonUtils.isBlank(workYearsText)) {
                            builder.append(CommonUtils.isBlank(builder.toString()) ? String.format("%s", workYearsText) : String.format("︱%s", workYearsText));
                        }
                    }
                    // 设置所在地区
                    if (!CommonUtils.isBlank(provinceid) && !CommonUtils.isBlank(cityid)) {
                        String province = "", city = "";
                        province = ChatRegionDb.getCountyNameFromDb(provinceid);
                        city = ChatRegionDb.getAreaNameFromDb(cityid);
                        if (!CommonUtils.isBlank(province) && !CommonUtils.isBlank(city)) {
                            builder.append(CommonUtils.isBlank(builder.toString()) ? String.format("%s-%s", province, city) : String.format("︱%s-%s", province, city));
                        }
                    }
                    // RichText.highlight colours each '︱' separator #CCCCCC, so the parts read as
                    // grey-divided fields.
                    resume_preview_nickname_baseinfo_tex.setText(RichText.highlight(builder.toString(), "︱", "#CCCCCC"));
                    String descriptionText = infoObject.getString("description");
                    if (!CommonUtils.isBlank(descriptionText)) {
                        resume_preview_description_tex.setText(descriptionText);
                    } else {
                        // A blank description hides the view, so the placeholder text set here is
                        // not seen.
                        resume_preview_description_tex.setText("暂无描述");
                        resume_preview_description_tex.setVisibility(View.GONE);
                    }

                    // 最近浏览记录需要的参数
                    this.eduid = infoObject.getString("edu");
                    this.expid = infoObject.getString("exp");
                    this.birthday = infoObject.getString("birthday");
                    sexCode = infoObject.getString("sex");
                    photoUrl = infoObject.getString("photo");
                    displayName = infoObject.getString("name");
                    userUid = infoObject.getString("uid");
                }
            } else {
                // A non-zero code only toasts the server message; the contact section and the
                // record check below still run, with empty telphone and email.
                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
            // Added a second after the base info reply, so the other parts are in and the contact
            // part stays last.
            new Handler().postDelayed(() -> addContactSection(telphone, email), 1000);
            // Counts as one of the two replies onRecordDataLoaded waits for, whatever the reply
            // code was.
            onRecordDataLoaded();
        });
    }

    /**
     * 获取GetResumeBriefInformation_Intention
     */
    private void loadJobIntentions() {
        // Adds the intention title and one item per intention, and keeps the first intention's id
        // as expectId for collection and view records.
        JSONObject object = new JSONObject();
        object.put("datatype", "GetResumeBriefInformation_Intention");
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("resumeid", this.resume_id);
        object.put("uid", TeacherPrefs.getTeacherUid());
        Logger.error("resume_preview", object.toJSONString());
        WebService.postJson("PersonalController/main", object.toJSONString(), json -> {
            Logger.error("resume_preview", "DATA：" + json);
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("code") == 0) {
                if (jsonObject.containsKey("data")) {
                    JSONArray intentionsJsonArray = jsonObject.getJSONArray("data");
                    if ((intentionsJsonArray != null) && (intentionsJsonArray.size() > 0)) {
                        // 'jobs' goes into whichever object baseInfo holds at that moment; if the
                        // base-info reply lands afterwards, it replaces baseInfo and this key does
                        // not carry over.
                        baseInfo.put("jobs", intentionsJsonArray);
                        container.addView(buildGroupTitle(container, "求职意向"));
                        // Only the first intention's id is kept; later intentions are shown but
                        // never recorded.
                        expectId = intentionsJsonArray.getJSONObject(0).getString("id");
                        for (int i = 0; i < intentionsJsonArray.size(); i++) {
                            JSONObject jsonItem = intentionsJsonArray.getJSONObject(i);
                            container.addView(buildIntentionItem(container, jsonItem));
                        }
                        container.invalidate();
                    } else
                        baseInfo.put("jobs", new JSONArray());
                }
            }
            // Called outside the code check, so a failed intentions reply still counts, and a
            // record made then carries expectId '0'.
            onRecordDataLoaded();
        });
    }

    /**
     * Builds 'key=value', URL-encoding the value as UTF-8 when encode is true, so key subject with
     * value 'a b' gives 'subject=a+b'. If UTF-8 were reported unsupported, the raw value is used.
     */
    private String buildQueryPair(String key, String val, boolean encode) {
        StringBuilder builder = new StringBuilder();
        builder.append(key);
        builder.append("=");
        if (encode) {
            try {
                builder.append(URLEncoder.encode(val, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append(val);
            }
        } else {
            builder.append(val);
        }
        return builder.toString();
    }

    /**
     * Joins every entry as encoded key=value pairs separated by '&' with no trailing '&'; the loop
     * stops one short so the last pair goes in without a separator. Pairs come out in the map's
     * iteration order, which for the HashMap from buildAliParams is not sorted.
     */
    public String buildQueryString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            sb.append(buildQueryPair(key, params.get(key), true));
            sb.append("&");
        }
        String tailKey = keys.get(keys.size() - 1);
        sb.append(buildQueryPair(tailKey, params.get(tailKey), true));
        return sb.toString();
    }


    //收藏或取消收藏简历
    private void toggleCollection(JSONObject jsonObject) {
        // Reads the resume fields from the given base-info object and posts DoCollectionResume
        // without waiting for its reply. It then updates the local collection table and the icon
        // at once, so local state follows the tap rather than the server's answer.
        String educational_id = TeacherPrefs.getTeacherUid();
        String resume_id = jsonObject.getString("uid");
        String birthday = jsonObject.getString("birthday");
        String username = jsonObject.getString("name");
        String photo = jsonObject.getString("photo");
        String sex = jsonObject.getString("sex");
        // Blank edu and exp fall back to '0' before their labels are looked up, so the lookup
        // always receives an id.
        String eduid = CommonUtils.isBlank(jsonObject.getString("edu")) ? "0" : jsonObject.getString("edu");
        String eduText = AppUtils.findKeyForIntText(eduid, FilterOptions.educationOptions(true));

        // expectId is the first job intention's id, or '0' if intentions have not loaded yet.
        String expectid = expectId;
        String expid = CommonUtils.isBlank(jsonObject.getString("exp")) ? "0" : jsonObject.getString("exp");
        String expText = AppUtils.findKeyForIntText(expid, FilterOptions.workYearsOptions(true));
        JSONObject object = new JSONObject();
        object.put("datatype", "DoCollectionResume");
        object.put("educational_id", educational_id);
        object.put("user_id", resume_id);
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("expect_id", expectid);
        object.put("sex", sex);
        object.put("realname", username);
        object.put("edu", eduid);
        object.put("exp", expid);
        // is_del is derived from the state before this toggle: it is sent as 1 when the resume is
        // not yet collected and 0 when it already is.
        object.put("is_del", !collected ? 1 : 0);
        Logger.error("resume_preview", "收藏的数据：" + object.toJSONString());
        WebService.postJson("EducationalController/main", object.toJSONString(), json -> {
            Logger.error("resume_preview", "收藏的数据：" + json);
            Logger.error("resume_preview", "收藏的数据：" + json);
        });

        // Cancelling deletes every local row for this uid and resume pair, then returns before the
        // insert path below.
        if (collected) {
            MobclickAgent.onEvent(mContext, EventEnum.ACTION_DETAIL_COLLECTION_CANCEL.toString()); // 详情-取消收藏
            activity_header_btn_iv_2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection));
            // 从数据库中删除
            new Delete().from(CollectionResumesEntity.class).where("education_id=? and resume_id=?", educational_id, resume_id).execute();
            collected = false;
            return;
        }
        MobclickAgent.onEvent(mContext, EventEnum.ACTION_DETAIL_COLLECTION.toString()); // 详情-收藏
        // 插入数据库
        CollectionResumesEntity entity = new CollectionResumesEntity();
        entity.setEduid(eduid);
        entity.setEdu_text(eduText);
        entity.setBirthday(birthday);
        entity.setDatetime(DateUtil.currentDateTime());
        entity.setEducationId(educational_id);
        entity.setExpectid(expectid);
        entity.setExpid(expid);
        entity.setExpText(expText);
        entity.setNickname(username);
        entity.setResumeIcon(photo);
        entity.setResumeId(resume_id);
        entity.setSex(sex);
        Logger.error("resume_preview", "收藏的数据：" + entity.toString());
        entity.save();
        activity_header_btn_iv_2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection_1));
        collected = true;
    }

    /**
     * 获取培训经历，添加到Container
     */
    private void loadTrainingHistory() {
        // Follows the same request pattern as the other loaders with the TrainingExperience
        // datatype; a failed or empty reply adds no title, so the section simply does not appear.
        JSONObject object = new JSONObject();
        object.put("datatype", "GetResumeBriefInformation_TrainingExperience");
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("resumeid", this.resume_id);
        object.put("uid", TeacherPrefs.getTeacherUid());
        Logger.error("resume_preview", object.toJSONString());
        WebService.postJson("PersonalController/main", object.toJSONString(), json -> {
            Logger.error("resume_preview_px", "DATA：" + json);
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("code") == 0) {
                if (jsonObject.containsKey("data")) {
                    JSONArray trainingJsonArray = jsonObject.getJSONArray("data");
                    if ((trainingJsonArray != null) && (trainingJsonArray.size() > 0)) {
                        container.addView(buildGroupTitle(container, "培训经历"));
                        for (int i = 0; i < trainingJsonArray.size(); i++) {
                            JSONObject jsonItem = trainingJsonArray.getJSONObject(i);
                            container.addView(buildTrainingItem(container, jsonItem));
                        }
                        container.invalidate();
                    }
                }
            }
        });
    }

    /**
     * 工作经历
     */
    private void loadWorkHistory() {
        // Work-experience items are built with buildProjectItem, which reads project_name,
        // project_post and project_address rather than the keys buildJobItem reads.
        JSONObject object = new JSONObject();
        object.put("datatype", "GetResumeBriefInformation_WorkExperience");
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("resumeid", this.resume_id);
        object.put("uid", TeacherPrefs.getTeacherUid());
        Logger.error("resume_preview_work", "DATA：" + object.toJSONString());
        WebService.postJson("PersonalController/main", object.toJSONString(), json -> {
            Logger.error("resume_preview_work", "DATA：" + json);
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("code") == 0) {
                if (jsonObject.containsKey("data")) {
                    JSONArray jobsJsonArray = jsonObject.getJSONArray("data");
                    if ((jobsJsonArray != null) && (jobsJsonArray.size() > 0)) {
                        container.addView(buildGroupTitle(container, "工作经历"));
                        for (int i = 0; i < jobsJsonArray.size(); i++) {
                            JSONObject jsonItem = jobsJsonArray.getJSONObject(i);
                            container.addView(buildProjectItem(container, jsonItem));
                        }
                        container.invalidate();
                    }
                }
            }
        });
    }

    /**
     * 加载教育经历，添加到Container
     */
    private void loadEducationHistory() {
        // Education items use sdate and edate for dates and an edu_id that buildEducationItem maps
        // to a label.
        JSONObject object = new JSONObject();
        object.put("datatype", "GetResumeBriefInformation_Edus");
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("resumeid", this.resume_id);
        object.put("uid", TeacherPrefs.getTeacherUid());
        Logger.error("resume_preview", object.toJSONString());
        WebService.postJson("PersonalController/main", object.toJSONString(), json -> {
            Logger.error("resume_preview", "DATA：" + json);
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("code") == 0) {
                if (jsonObject.containsKey("data")) {
                    JSONArray eduJsonArray = jsonObject.getJSONArray("data");
                    if (eduJsonArray != null && eduJsonArray.size() > 0) {
                        container.addView(buildGroupTitle(container, "教育经历"));
                        for (int i = 0; i < eduJsonArray.size(); i++) {
                            JSONObject jsonItem = (JSONObject) eduJsonArray.get(i);
                            container.addView(buildEducationItem(container, jsonItem));
                        }
                        container.invalidate();
                    }
                }
            }
        });
    }

    /**
     * 获取证书
     */
    private void loadCertificates() {
        // Certificates appear under their own title only when the reply has code 0 and a non-empty
        // data array.
        JSONObject object = new JSONObject();
        object.put("datatype", "GetResumeBriefInformation_Certificates");
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("resumeid", this.resume_id);
        object.put("uid", TeacherPrefs.getTeacherUid());
        Logger.error("resume_preview", object.toJSONString());
        WebService.postJson("PersonalController/main", object.toJSONString(), json -> {
            Logger.error("resume_preview", "DATA：" + json);
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("code") == 0) {
                if (jsonObject.containsKey("data")) {
                    JSONArray certificatesJsonArray = jsonObject.getJSONArray("data");
                    if ((certificatesJsonArray != null) && (certificatesJsonArray.size() > 0)) {
                        container.addView(buildGroupTitle(container, "获得证书"));
                        for (int i = 0; i < certificatesJsonArray.size(); i++) {
                            JSONObject jsonItem = (JSONObject) certificatesJsonArray.get(i);
                            container.addView(buildCertificateItem(container, jsonItem));
                        }
                        container.invalidate();
                    }
                }
            }
        });
    }

    /**
     * Values for the view record and collection, with defaults that hold until the base-info and
     * intention replies overwrite them. displayName copies name and userUid copies resume_id while
     * the object is constructed, before initContent runs, so they start as '' and null.
     */
    private String eduid = "0";
    private String expid = "0";
    private String birthday = "-1";
    private String sexCode = "0";
    private String photoUrl = "";
    private String displayName = name;
    private String userUid = resume_id;
    private String expectId = "0";

    /**
     * Handles only what 1, the Alipay result map; every status other than the success code,
     * including a user cancel or a failure, is shown as cancelled and reported as state 1.
     */
    @SuppressLint("HandlerLeak")
    private class PayResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map returned by PayTask.payV2, which PayResult wraps to read
                    // the status field.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paid = true;
                        Logger.error("payresult", "payResult:" + payResult);
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // Alipay calls pass pay type 1 and WeChat calls pass 0; state 2 is the
                        // only state on which reportPaymentResult reveals the contact details.
                        reportPaymentResult(1, 2);
                        return;
                    }
                    paid = false;
                    Toast.makeText(mContext, "已取消支付", Toast.LENGTH_SHORT).show();
                    reportPaymentResult(1, 1);
                    break;
                }

                default:
                    break;
            }
        }
    }

    // 加入联系方式
    private void addContactSection(String tel, String email) {
        // Adds the contact title now and leaves the body to fetchContactLink, whose reply listener
        // receives this container together with the tel and email pair.
        container.addView(buildGroupTitle(container, "联系方式"));
        fetchContactLink(container, tel, email);
    }

    /**
     * 组装支付宝订单参数
     */
    public JSONObject buildAliOrderParams(PaymentAliEntity.OrderinfoBean orderinfo) {
        // Copies the six order fields from the server's order info into the biz_content object;
        // nothing is computed locally, so the amount and trade number are exactly as the server
        // issued them.
        JSONObject object = new JSONObject();
        object.put("timeout_express", orderinfo.getTimeout_express());
        object.put("product_code", orderinfo.getProduct_code());
        object.put("total_amount", orderinfo.getTotal_amount());
        object.put("subject", orderinfo.getSubject());
        object.put("body", orderinfo.getBody());
        object.put("out_trade_no", orderinfo.getOut_trade_no());
        return object;
    }

    /**
     * 按key排序后对参数签名，返回sign参数
     */
    public String signAliParams(Map<String, String> orderParams, String rsaKey, boolean rsa2) {
        // Sorts the keys so the signed text is in key order, joins unencoded key=value pairs with
        // '&', and signs that text with the given key through SignUtils. It then URL-encodes the
        // signature and returns it as a single 'sign=...' pair ready to append to the query
        // string. For example, keys b and a become 'a=1&b=2' before signing.
        List<String> keys = new ArrayList<>(orderParams.keySet());
        // key排序
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String pair = buildQueryPair(key, orderParams.get(key), false);
            sb.append(pair);
            sb.append("&");
        }
        String tailKey = keys.get(keys.size() - 1);
        sb.append(buildQueryPair(tailKey, orderParams.get(tailKey), false));

        String oriSign = sb.toString();
        String sign = SignUtils.sign(oriSign, rsaKey, rsa2);
        // If encoding were to fail, the pair returned is 'sign=' with an empty value.
        String encodedSign = "";
        try {
            encodedSign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String info = "sign=" + encodedSign;
        return info;
    }

    /**
     * 构建支付宝支付参数
     */
    public Map<String, String> buildAliParams(String appid, boolean rsa2, JSONObject bizContent) {
        // sign_type is RSA2 when rsa2 is true and RSA otherwise, and it must agree with the key
        // later passed to signAliParams for the same order.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appid);
        params.put("biz_content", bizContent.toJSONString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        params.put("timestamp", "2016-07-29 16:55:53");
        params.put("version", "1.0");
        return params;
    }

    /**
     * Shows a plain message dialog with one confirm button; below API 17 nothing is shown at all,
     * because setOnDismissListener on AlertDialog.Builder needs that level.
     */
    public static void showDialog(Context ctx, String message, DialogInterface.OnDismissListener dismissListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            new AlertDialog
                    .Builder(ctx)
                    .setMessage(message)
                    .setPositiveButton(R.string.confirm, null)
                    .setOnDismissListener(dismissListener)
                    .show();
        }
    }

    // 添加分组标题
    private View buildGroupTitle(ViewGroup container, String text) {
        // Inflates with attachToRoot false, so container only supplies layout params and the
        // caller decides when to add the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_preview_list_group,
                container, false);
        TextView title = view.findViewById(R.id.resume_preview_group_title);
        title.setText(text);
        return view;
    }

    // 添加工作经历
    private View buildJobItem(ViewGroup container, JSONObject itemObject) {
        // Shows start and end as 'yyyy.MM ~ yyyy.MM', converted from yyyy-MM-dd values. The
        // position subtitle appears only when the first-level id and the resolved sub-name are
        // both present.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_preview_list_item,
                container, false);
        TextView
                titleTextView = view.findViewById(R.id.resume_editor_item_title_tex),
                dateTextView = view.findViewById(R.id.resume_editor_item_datetime_tex),
                subTitleTextView = view.findViewById(R.id.resume_editor_item_subtitle_tex),
                remarkTextView = view.findViewById(R.id.resume_editor_item_reamrk_tex);

        String sdate = itemObject.getString("start_date"), edate = itemObject.getString("end_date");

        dateTextView.setText(String.format("%s ~ %s",
                DateUtil.formatTimeString(sdate, "yyyy-MM-dd", "yyyy.MM"),
                DateUtil.formatTimeString(edate, "yyyy-MM-dd", "yyyy.MM")));

        String jobOneTypeId = itemObject.getString("job_one_type_id");
        String jobSubType = itemObject.getString("job_two_type_id");

        String subName = DuojiDataUtils.getSubName(jobOneTypeId, jobSubType);
        if (CommonUtils.isBlank(jobOneTypeId) || CommonUtils.isBlank(subName)) {
            subTitleTextView.setVisibility(View.GONE);
        } else {
            subTitleTextView.setText(String.format("职位：%s", subName));
        }
        titleTextView.setText(itemObject.getString("name"));
        remarkTextView.setText(itemObject.getString("content"));
        return view;
    }

    // 添加教育经历
    private View buildEducationItem(ViewGroup container, JSONObject itemObject) {
        // The subtitle is the school title joined to the education label with '·', and it is
        // hidden when edu_id is blank.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_preview_list_item,
                container, false);
        TextView
                titleTextView = view.findViewById(R.id.resume_editor_item_title_tex),
                dateTextView = view.findViewById(R.id.resume_editor_item_datetime_tex),
                subTitleTextView = view.findViewById(R.id.resume_editor_item_subtitle_tex),
                remarkTextView = view.findViewById(R.id.resume_editor_item_reamrk_tex);
        String sdate = itemObject.getString("sdate"), edate = itemObject.getString("edate");
        dateTextView.setText(String.format("%s ~ %s",
                DateUtil.formatTimeString(sdate, "yyyy-MM-dd", "yyyy.MM"),
                DateUtil.formatTimeString(edate, "yyyy-MM-dd", "yyyy.MM")));
        String title = itemObject.getString("title");
        String edu_id = itemObject.getString("edu_id");
        if (CommonUtils.isBlank(edu_id)) {
            subTitleTextView.setVisibility(View.GONE);
        } else {
            String eduText = AppUtils.findKeyForIntText(edu_id, FilterOptions.educationOptions(true));
            eduText = String.format("%s·%s", title, eduText);
            subTitleTextView.setText(eduText);
        }
        titleTextView.setText(itemObject.getString("name"));
        remarkTextView.setText(itemObject.getString("content"));
        return view;
    }

    private View buildTrainingItem(ViewGroup container, JSONObject itemObject) {
        // The subtitle is content and post joined with '·', hidden when post is blank; the remark
        // shows description and is hidden when that is blank.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_preview_list_item,
                container, false);
        TextView
                titleTextView = view.findViewById(R.id.resume_editor_item_title_tex),
                dateTextView = view.findViewById(R.id.resume_editor_item_datetime_tex),
                subTitleTextView = view.findViewById(R.id.resume_editor_item_subtitle_tex),
                remarkTextView = view.findViewById(R.id.resume_editor_item_reamrk_tex);
        String sdate = itemObject.getString("start_date"), edate = itemObject.getString("end_date");
        dateTextView.setText(String.format("%s ~ %s",
                DateUtil.formatTimeString(sdate, "yyyy-MM-dd", "yyyy.MM"),
                DateUtil.formatTimeString(edate, "yyyy-MM-dd", "yyyy.MM")));
        String content = itemObject.getString("content");
        String title = itemObject.getString("post");
        if (CommonUtils.isBlank(title)) {
            subTitleTextView.setVisibility(View.GONE);
        } else {
            subTitleTextView.setText(String.format("%s·%s", content, title));
        }
        titleTextView.setText(itemObject.getString("name"));
        String description = itemObject.getString("description");
        if (CommonUtils.isBlank(description)) {
            remarkTextView.setVisibility(View.GONE);
        } else {
            remarkTextView.setText(description);
        }
        return view;
    }

    private View buildCertificateItem(ViewGroup container, JSONObject itemObject) {
        // Certificates show name as the title and an edu_name subtitle followed by '·', hidden
        // when edu_name is blank.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_preview_list_item,
                container, false);
        TextView
                titleTextView = view.findViewById(R.id.resume_editor_item_title_tex),
                dateTextView = view.findViewById(R.id.resume_editor_item_datetime_tex),
                subTitleTextView = view.findViewById(R.id.resume_editor_item_subtitle_tex),
                remarkTextView = view.findViewById(R.id.resume_editor_item_reamrk_tex);

        titleTextView.setText(itemObject.getString("name"));

        String sdate = itemObject.getString("sdate"), edate = itemObject.getString("edate");

        dateTextView.setText(String.format("%s ~ %s",
                DateUtil.formatTimeString(sdate, "yyyy-MM-dd", "yyyy.MM"),
                DateUtil.formatTimeString(edate, "yyyy-MM-dd", "yyyy.MM")));

        String edu_name = itemObject.getString("edu_name");
        if (CommonUtils.isBlank(edu_name)) {
            subTitleTextView.setVisibility(View.GONE);
        } else {
            subTitleTextView.setText(String.format("%s·%s", edu_name, ""));
        }
        remarkTextView.setText(itemObject.getString("content"));
        return view;
    }

    private View buildProjectItem(ViewGroup container, JSONObject itemObject) {
        // The subtitle joins project_post and project_address with '●' and is hidden only when the
        // address is blank, so a blank post still appears beside an address.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_preview_list_item,
                container, false);
        TextView
                titleTextView = view.findViewById(R.id.resume_editor_item_title_tex),
                dateTextView = view.findViewById(R.id.resume_editor_item_datetime_tex),
                subTitleTextView = view.findViewById(R.id.resume_editor_item_subtitle_tex),
                remarkTextView = view.findViewById(R.id.resume_editor_item_reamrk_tex);

        String sdate = itemObject.getString("sdate"), edate = itemObject.getString("edate");

        dateTextView.setText(String.format("%s ~ %s",
                DateUtil.formatTimeString(sdate, "yyyy-MM-dd", "yyyy.MM"),
                DateUtil.formatTimeString(edate, "yyyy-MM-dd", "yyyy.MM")));

        String post = itemObject.getString("project_post");
        String address = itemObject.getString("project_address");
        if (CommonUtils.isBlank(address)) {
            subTitleTextView.setVisibility(View.GONE);
        } else {
            subTitleTextView.setText(String.format("%s●%s", post, address));
        }

        titleTextView.setText(itemObject.getString("project_name"));
        remarkTextView.setText(itemObject.getString("content"));
        return view;
    }

    private View buildIntentionItem(ViewGroup container, JSONObject itemObject) {
        // Resolves the job name from two class ids, the salary and onboarding labels from codes,
        // and the city name from the local region database. The keys read with getIntValue fall
        // back to 0 when missing.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_preview_intention_item, container,
                false);
        Logger.error("intentionJosItem", itemObject.toJSONString());
        TextView
                tv_intentions_jobs = view.findViewById(R.id.resume_preview_intentions_jobs_tex),
                tv_intentions_salary = view.findViewById(R.id.resume_preview_intention_sal_tex),
                tv_intentions_area = view.findViewById(R.id.resume_preview_intention_area_tex),
                tv_intentions_report = view.findViewById(R.id.resume_preview_intention_report_tex);

        // 获取职业信息显示
        int jobClassOne = itemObject.getIntValue("job_cass_one_id");
        int jobClassTwo = itemObject.getInteger("job_class_two_id");
        String name = DuojiDataUtils.getSubName(String.valueOf(jobClassOne), String.valueOf(jobClassTwo));

        tv_intentions_jobs.setText(name);
        jobIntentionText = !CommonUtils.isBlank(jobIntentionText) ? String.format("%s、%s", jobIntentionText, name) : name;
        String salary = AppUtils.findKeyByCode(itemObject.getIntValue("salary"), FilterOptions.salaryOptions(true));
        tv_intentions_salary.setText(salary);
        String area = ChatRegionDb.getCityNameByCode(String.valueOf(itemObject.getIntValue("city_id")));
        tv_intentions_area.setText(area);
        // 设置到岗时间
        int reportTime = itemObject.getIntValue("report");
        String reportText = AppUtils.findKeyByCode(reportTime, FilterOptions.onboardTimeOptions());
        tv_intentions_report.setText(reportText);
        return view;
    }

    /**
     * 获取支付宝支付接口数据并发起支付
     */
    private void startAliPay(String title, float money) {
        // Formats money with grouping and up to two decimals, so 1234.5 becomes '1,234.5' in a
        // locale with ',' grouping and 30 becomes '30'. It then asks the server for an order and
        // stores its trade number in orderNo. Payment starts only if the reply has an app id and
        // at least one of the two keys, preferring RSA2.
        String val = new DecimalFormat("###,###,###.##").format(money);
        JSONObject object = new JSONObject();
        object.put("title", title);
        object.put("val", val);
        object.put("vip_type", VipStore.getVipStatus());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("uid", TeacherPrefs.getTeacherUid());
        WebService.postJson("PayController/initAliPaymentOrderNo", object.toString(), json -> {
            Logger.error("pay", "paySign:" + json);
            PaymentAliEntity responseEntity = (PaymentAliEntity) ((BaseBean) new Gson()
                    .fromJson(json, new PaymentAliTypeToken(this).getType())).getResponseEntity();
            PaymentAliEntity.SignBean sign = responseEntity.getSign();
            orderNo = responseEntity.getOrderinfo().getOut_trade_no();
            if (!TextUtils.isEmpty(sign.getAppid())
                    && (!TextUtils.isEmpty(sign.getRsa2()) || !TextUtils.isEmpty(sign.getRsa1()))) {
                boolean rsa2 = !TextUtils.isEmpty(sign.getRsa2());
                JSONObject bizContent = buildAliOrderParams(responseEntity.getOrderinfo());
                Map<String, String> params = buildAliParams(sign.getAppid(), rsa2, bizContent);
                // The final order string is the encoded query followed by '&sign=...', with the
                // signature computed over the sorted, unencoded form of the same params.
                String orderInfo = buildQueryString(params) + "&"
                        + signAliParams(params, rsa2 ? sign.getRsa2() : sign.getRsa1(), rsa2);
                // 支付宝支付需在子线程中调用
                Runnable payRunnable = () -> {
                    // The result map goes to mHandler with what 1, the only case PayResultHandler
                    // handles, so the outcome is processed back on the main thread.
                    Map<String, String> result = new PayTask((Activity) mContext).payV2(orderInfo, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                };
                new Thread(payRunnable).start();
                return;
            }
            // Reached only when the app id or both keys are empty; an error dialog is shown and no
            // payment starts.
            w(mContext, getString(R.string.error_missing_appid_rsa_private));
        });
    }

    /**
     * 获取微信支付接口数据并发起支付
     */
    private void startWxPay(String title, float money) {
        // Uses the same amount formatting as startAliPay, but this order request carries no token
        // field.
        String val = new DecimalFormat("###,###,###.##").format(money);
        JSONObject object = new JSONObject();
        object.put("title", title);
        object.put("vip_type", VipStore.getVipStatus());
        object.put("val", val);
        object.put("uid", TeacherPrefs.getTeacherUid());
        WebService.postJson("PayController/initWxPaymentOrderNo", object.toString(), json -> {
            Logger.error("pay", "paySign:" + json);
            JSONObject extData = new JSONObject();
            // Each payment gets its own event key from the prefix and the current millisecond
            // time. The same string is placed in req.extData and observed on LiveEventBus, so only
            // results posted under that key reach this request.
            String action = String.format("%s_%s", EventKeys.payActionPrefix, System.currentTimeMillis());
            Logger.error("pay", "支付前：Action：" + action);
            extData.put("action", action);
            // 监听微信支付结果
            LiveEventBus.get(action, Boolean.class).observe((LifecycleOwner) mContext, success -> {
                if (success) {
                    Logger.error("pay", "payresult:支付成功啦");
                    paid = true;
                    reportPaymentResult(0, 2);
                } else {
                    paid = false;
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    reportPaymentResult(0, 3);
                }
            });
            // Gson parses the reply into the type given by PaymentWxTypeToken, and its fields are
            // copied one for one into the PayReq.
            BaseBean bean = (BaseBean) new Gson().fromJson(json, new PaymentWxTypeToken(this).getType());
            PayReq req = new PayReq();
            PaymentWxEntity wxEntity = (PaymentWxEntity) bean.getResponseEntity();
            Logger.error("pay", "paySign:" + wxEntity.toString());
            orderNo = wxEntity.getOrder_no();
            req.appId = wxEntity.getAppid();
            req.partnerId = wxEntity.getPartnerid();
            req.prepayId = wxEntity.getPrepayid();
            req.packageValue = wxEntity.getPackageX();
            req.nonceStr = wxEntity.getNoncestr();
            req.timeStamp = wxEntity.getTimestamp();
            req.sign = wxEntity.getSign();
            req.extData = extData.toJSONString();
            wxApi.sendReq(req);
        });
    }

    // 底部导航栏联系方式等信息
    private View buildContactView(LinearLayout container, boolean fullPurchase, String... contacts) {
        // Builds the contact body: the phone and email lines, then one of three visibility states.
        // Someone else's resume with fullPurchase shows the details, the bottom bar and matching
        // padding. Without fullPurchase, the details hide behind the unlock bar. One's own resume
        // shows the details with no unlock bar.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_preview_link, container,
                false);
        TextView
                linkTel = view.findViewById(R.id.resume_preview_link_tel_tex),
                linkEmail = view.findViewById(R.id.resume_preview_link_email_tex);

        // contacts must hold at least two entries, tel first and email second.
        String tel = contacts[0], email = contacts[1];
        if (CommonUtils.isBlank(tel)) {
            String eduText = String.format("联系电话：%s", "N/A");
            linkTel.setText(eduText);
        } else {
            // Masks the middle four digits of a 3+4+4 digit run, so '12345678901' becomes
            // '123****8901'; text with no such run is shown unchanged.
            String masked = tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            linkTel.setText(String.format("联系电话：%s", masked));
        }

        // A blank email hides the email line entirely.
        if (CommonUtils.isBlank(email)) {
            String eduText = String.format("联系邮箱：%s", "无");
            linkEmail.setText(eduText);
            linkEmail.setVisibility(View.GONE);
        } else {
            String eduText = String.format("联系邮箱：%s", email);
            linkEmail.setText(eduText);
        }


        // 遮照渐变Layout
        ll_link_view_layout = view.findViewById(R.id.ll_link_view_layout);
        // 查看联系方式透明按钮
        rl_view_link_bt = (RelativeLayout) view.findViewById(R.id.rl_view_link_bt);
        // 查看联系方式横条按钮
        resume_preview_link_bt = (TextView) view.findViewById(R.id.resume_preview_link_bt);
        // 不是同一个人，显示解锁按钮，否则不显示
        if (!TextUtils.equals(userUid, TeacherPrefs.getTeacherUid())) {
            if (fullPurchase) {
                ll_link_view_layout.setVisibility(View.VISIBLE);
                resume_preview_link_bt.setVisibility(View.GONE);
                resume_preview_bottom_navigation_layout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = resume_preview_bottom_navigation_layout.getLayoutParams();
                int bottomBtnHeight = layoutParams.height;
                // The container is padded by the bar's layout height so the last section is not
                // covered; this relies on that height being a fixed size, because MATCH_PARENT and
                // WRAP_CONTENT are negative constants.
                container.setPadding(0, 0, 0, bottomBtnHeight);
            } else {
                resume_preview_bottom_navigation_layout.setVisibility(View.GONE);
                ll_link_view_layout.setVisibility(View.GONE);
                resume_preview_link_bt.setVisibility(View.VISIBLE);
                rl_view_link_bt.setVisibility(View.VISIBLE);

                resume_preview_link_bt.setOnClickListener(v -> {
                    // finalTotal takes getViewUserCount and finalUsed takes getTotalUserCount; the
                    // dialog labels finalUsed as viewable and finalTotal as viewed. With 3 and 10,
                    // it shows 10, 3, remainder 7 and progress 30 (3*100/10). Entering this branch
                    // needs 0 <= finalTotal < finalUsed, so finalUsed is at least 1 and the
                    // division is by a non-zero value. Otherwise the payment dialog opens.
                    int finalTotal = VipStore.getViewUserCount();
                    int finalUsed = VipStore.getTotalUserCount();
                    if (finalTotal >= 0 && finalTotal < finalUsed) {
                        // 还有剩余查看次数，提示将扣除次数
                        MembershipResumeUsageeDialog usageeDialog = new MembershipResumeUsageeDialog(mContext).builder();
                        usageeDialog.setCancelable(false);
                        usageeDialog.setCanceledOnTouchOutside(false);
                        usageeDialog.setCount(String.format("可查看简历（%s份）", finalUsed));
                        usageeDialog.setInfo(String.format("已查看（%s份）", finalTotal));
                        usageeDialog.setRemainder(String.format("剩余（%s份）", (finalUsed - finalTotal) <= 0 ? 0 : finalUsed - finalTotal));
                        usageeDialog.setProgress(finalTotal * 100 / finalUsed);
                        usageeDialog.setContent("查看当前简历需要扣除1次简历次数。");
                        usageeDialog.show();
                        // 按钮监听
                        usageeDialog.setUsageActionListener(new ResumeUsageDialogListener(this,
                                container, finalUsed, finalTotal));
                    } else {
                        MembershipResumePaymentDialog paymentDialog = new MembershipResumePaymentDialog(mContext).builder();
                        paymentDialog.setCancelable(false);
                        paymentDialog.setCanceledOnTouchOutside(false);
                        String json = String.valueOf(30);
                        paymentDialog.setPrice(json);
                        paymentDialog.show();
                        paymentDialog.setPayToolListener(new ResumePaymentListener(this));
                    }
                });

            }
        } else {
            ll_link_view_layout.setVisibility(View.VISIBLE);
            resume_preview_link_bt.setVisibility(View.GONE);
        }
        return view;
    }

    private final int resultCode = 0, resultState = 1;

    // 记录简历浏览记录到本地数据库
    private void recordResumeView(String eduid, String expid, String birthday, String sex, String photo,
                                  String nickname, String resume_id, String expectid) {
        // Updates or inserts the local view record for this uid and resume pair. An existing row
        // has statistics and synchronization each raised by one and review_datetime refreshed, so
        // 4 and 1 become 5 and 2, with a missing value counted as 0. A new row starts both
        // counters at 0, with view, review and creation times set to now.
        List<ViewRecordsResumesEntity> list = new Select()
                .from(ViewRecordsResumesEntity.class)
                .where("education_id=? and resume_id=?", TeacherPrefs.getTeacherUid(), resume_id)
                .execute();
        if (list != null && list.size() > 0) {
            // Only the first matching row's counters are read, but the update's where clause
            // applies to every matching row.
            ViewRecordsResumesEntity entity = list.get(0);
            int statistics = CommonUtils.isEmptyValue(entity.getStatistics()) ? 0 : entity.getStatistics();
            int syncronization = CommonUtils.isEmptyValue(entity.getSyncronization()) ? 0 : entity.getSyncronization();
            new Update(ViewRecordsResumesEntity.class)
                    .set("statistics=?,review_datetime=?,synchronization=?",
                            statistics + 1,
                            DateUtil.currentDateTime(),
                            syncronization + 1)
                    .where("education_id=? and resume_id=?", TeacherPrefs.getTeacherUid(), resume_id)
                    .execute();
        } else {
            String eduText = AppUtils.findKeyForIntText(eduid, FilterOptions.educationOptions(true));
            String expText = AppUtils.findKeyForIntText(expid, FilterOptions.workYearsOptions(true));
            ViewRecordsResumesEntity entity = new ViewRecordsResumesEntity();
            entity.setBirthday(birthday);
            entity.setDatetime(DateUtil.currentDateTime());
            entity.setEdu_text(eduText);
            entity.setEducationId(TeacherPrefs.getTeacherUid());
            entity.setEduid(eduid);
            entity.setExpectid(expectid);
            entity.setExpid(expid);
            entity.setExpText(expText);
            entity.setNickname(nickname);
            entity.setResumeIcon(photo);
            entity.setResumeId(resume_id);
            entity.setReview_datetime(DateUtil.currentDateTime());
            entity.setSex(sex);
            entity.setStatistics(0);
            entity.setSyncronization(0);
            entity.setView_datetime(DateUtil.currentDateTime());
            entity.save();
        }
    }

    /**
     * 获取简历联系方式
     */
    private void fetchContactLink(LinearLayout container, String... contacts) {
        // Asks the server about the account's access to this person's contact details; the reply,
        // the container and the tel and email pair are all handed to ResumePreviewLoadListener.
        JSONObject object = new JSONObject();
        object.put("datatype", "GetEducationScanUserLinkWay");
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("user_id", resume_id);
        WebService.postJson("EducationalController/main", object.toJSONString(), new ResumePreviewLoadListener(this, container, contacts));
    }

    /**
     * Trade number of the most recent order from either payment flow; starting another payment
     * before the first reports replaces it.
     */
    private String orderNo = "";

    private void reportPaymentResult(int payType, int payState) {
        // Posts the outcome of a resume-view payment, sending orderNo as both trade number and
        // product id, with an empty receipt. Only state 2 with a code-0 reply changes the UI: the
        // details and bottom bar appear, the local total count grows by one, and sendScanLink
        // records the unlock. Other reply codes toast the server message.
        String receipt = "";
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("comname", PrefsStore.getTeacherNickname());
        object.put("out_trade_no", orderNo);
        object.put("productid", orderNo);
        object.put("resumes", 1);
        object.put("receipt", receipt);
        object.put("status", payState);
        object.put("datatype", "viewResumeMembershipPaymentResult");
        object.put("device_type", "3");


        Logger.error("vippayresult", "json:" + object.toJSONString());
        WebService.postJson("PayController/main", object.toString(), json -> {
            Logger.error("pay", "payresult::::" + json);
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("code") == 0) {
                jsonObject.getJSONObject("data");
                if (payState == 2) {
                    ll_link_view_layout.setVisibility(View.VISIBLE);
                    resume_preview_link_bt.setVisibility(View.GONE);
                    resume_preview_bottom_navigation_layout.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = resume_preview_bottom_navigation_layout.getLayoutParams();
                    int bottomBtnHeight = layoutParams.height;
                    container.setPadding(0, 0, 0, bottomBtnHeight);
                    //查看成功，次数+1
                    VipStore.increaseTotalUserCount(1);
                    sendScanLink();
                }

            } else {
                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendScanLink() {
        // Counts one view in both VipStore and PrefsStore before the request is sent, so the local
        // counters change whatever the reply; ResumeUnlockCallback handles that reply, and the
        // request carries the device IP from NetworkUtils.
        JSONObject object = new JSONObject();
        object.put("datatype", "AddEducationScanUserLinkWay");
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("name", name);
        object.put("user_id", resume_id);
        object.put("ip", NetworkUtils.getIpAddress(mContext));

        //查看成功，次数+1
        VipStore.addViewUserCount(1);
        PrefsStore.addViewUserCount(1);

        WebService.postJson("EducationalController/main", object.toJSONString(), new ResumeUnlockCallback(this));
    }

    // 登录极光账号，已登录则直接注册
    private void loginJMessage(String userName, String password) {
        // A non-null getMyInfo means a JMessage user is already logged in, so registration runs
        // directly; otherwise it logs in first, and ResumeRegisterCallback receives the same
        // credentials.
        if (JMessageClient.getMyInfo() != null) {
            registerJMessageUser();
        } else {
            JMessageClient.login(userName, password, new ResumeRegisterCallback(this, userName, password));
        }
    }

    /**
     * 注册极光消息
     */
    void registerJMessageUser() {
        // Registers a JMessage account for the resume's owner: the account name is the personalKey
        // of resume_id, the password comes from AppUtils.encodeValue of the same id, and the
        // nickname is the intent's name. ResumeCallback receives the account name.
        String jAccount = AppUtils.personalKey(resume_id);

        String password = AppUtils.encodeValue(this.resume_id);
        RegisterOptionalUserInfo optionalUserInfo = new RegisterOptionalUserInfo();
        optionalUserInfo.setNickname(name);

        JMessageClient.register(
                jAccount,
                password,
                optionalUserInfo,
                new ResumeCallback(this, jAccount));
    }

    // 创建极光会话
    private void createConversation(String resume_jid) {
        // Gets the single conversation for resume_jid from JMessage and mirrors its latest text,
        // type, time and unread count into the local conversation table, keyed by resume id,
        // educational id and both jids.
        Conversation
                conversation = Conversation.createSingleConversation(resume_jid);
        if (conversation == null) {
            Logger.error("JMessage", String.format("会话[%s]为空，需要创建", resume_jid));
            conversation = Conversation.createSingleConversation(resume_jid);
            Logger.error("JMessage", String.format("会话[%s]创建成功", resume_jid));
        }
        Logger.error("JMessage", String.format("会话[%s]正常，可直接打开", resume_jid));
        Logger.error("JMessage", "huihua:" + conversation.toJson());
        Logger.error("JMessage", "huihua:" + conversation.getExtra());

        // 直接添加到数据库 聊天式
        JSONObject jsonObject = JSON.parseObject(conversation.toJson());
        Logger.error("JMessage", "JSONObject:" + jsonObject.toJSONString());

        // The local lookup and stored jid use targetId from the conversation JSON rather than the
        // resume_jid argument.
        String personal_jid = jsonObject.getString("targetId");

        String latestText = jsonObject.getString("latestText");
        String latestType = jsonObject.getString("latestType");
        long lateMsgDate = jsonObject.getLongValue("lastMsgDate");
        int unreadMsgCount = jsonObject.getIntValue("unReadMsgCnt");
        Logger.error("JMessage", "hahaha:" + "\npersonal_jid:" + personal_jid + "\nlatestText:" + latestText + "\nlatestType:" + latestType + "\nlateMsgDate:" + lateMsgDate + "\nunreadMsgCount:" + unreadMsgCount);

        String educational_id = "";
        educational_id = TeacherPrefs.getTeacherUid();

        String user_id = resume_id;
        String user_jid = personal_jid;
        String education_jid = AppUtils.mechanismKey(educational_id);
        Logger.error("JMessage", "hahaha:" + "\nresume_id:" + user_id + "\neducational_id:" + educational_id + "\nuser_jid:" + user_jid + "\neducation_jid:" + education_jid);

        List<ConversationListEntity> list = new Select()
                .from(ConversationListEntity.class)
                .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?", user_id, educational_id, user_jid, education_jid)
                .execute();

        // An existing row has its latest fields refreshed, with msg_text and sub_title both set to
        // the latest text; inTop, inTopTime and create_time are left untouched.
        if (list != null && list.size() > 0) {
            Logger.error("JMessage", "会话有本地消息");
            Logger.error("JMessage", "会话有本地消息:" + list.get(0).toString());
            // 就会话更新
            new Update(ConversationListEntity.class)
                    .set("latestType=?,lastMsgDate=?,latestText=?,unReadMsgCounts=?,msg_text=?,sub_title=?",
                            jsonObject.getString("latestType"),
                            jsonObject.getLongValue("lastMsgDate"),
                            jsonObject.getString("latestText"),
                            unreadMsgCount,
                            jsonObject.getString("latestText"),
                            jsonObject.getString("latestText")
                    )
                    .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?",
                            user_id,
                            educational_id,
                            user_jid,
                            education_jid
                    )
                    .execute();
        } else {

            // A new row takes its title and resume name from the intent's name and its photo from
            // the base-info reply, plus the signed-in account's name, logo and jid; it starts with
            // inTop 0 and with inTopTime and create_time at now.
            Logger.error("JMessage", "会话没有本地消息，需要保存数据:");
            ConversationListEntity
                    entity = new ConversationListEntity();
            entity.setResume_photo(photo);
            entity.setResume_jid(personal_jid);

            entity.setUnReadMsgCounts(unreadMsgCount);
            entity.setTitle(name);
            entity.setSub_title(jsonObject.getString("latestText"));

            entity.setResume_Name(name);
            entity.setResume_id(user_id);
            entity.setMsg_text(jsonObject.getString("latestText"));
            entity.setLatestType(jsonObject.getString("latestType"));
            entity.setLatestText(jsonObject.getString("latestText"));
            entity.setLastMsgDate(jsonObject.getLongValue("lastMsgDate"));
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
     * Static accessors give code outside this class that holds this activity access to its private
     * fields and methods.
     */
    public static Context getActivityContext(ResumePreviewActivity activity) {
        return activity.mContext;
    }

    public static String getEducationalId(ResumePreviewActivity activity) {
        return activity.educational_id;
    }

    public static String getEducationalName(ResumePreviewActivity activity) {
        return activity.educational_name;
    }

    public static String getEducationalJid(ResumePreviewActivity activity) {
        return activity.educational_jid;
    }

    public static String getEducationalLogo(ResumePreviewActivity activity) {
        return activity.educational_logo;
    }

    public static String getName(ResumePreviewActivity activity) {
        return activity.name;
    }

    public static String getPhoto(ResumePreviewActivity activity) {
        return activity.photo;
    }

    public static String getResumeId(ResumePreviewActivity activity) {
        return activity.resume_id;
    }

    public static String getResumeJid(ResumePreviewActivity activity) {
        return activity.resume_jid;
    }

    public static String getSex(ResumePreviewActivity activity) {
        return activity.sex;
    }

    /**
     * Returns the bottom navigation bar, not the contact section's unlock bar.
     */
    public static LinearLayout getLinkBar(ResumePreviewActivity activity) {
        return activity.resume_preview_bottom_navigation_layout;
    }

    public static PermissionListener getPermissionCallback(ResumePreviewActivity activity) {
        return activity.callListener;
    }

    /**
     * Forwards to buildContactView; contacts keeps the same tel-then-email order.
     */
    public static View buildContactLink(ResumePreviewActivity activity, LinearLayout container, boolean fullPurchase, String[] contacts) {
        return activity.buildContactView(container, fullPurchase, contacts);
    }

    public static void payByAli(ResumePreviewActivity activity, String title, float money) {
        activity.startAliPay(title, money);
    }

    public static void payByWx(ResumePreviewActivity activity, String title, float money) {
        activity.startWxPay(title, money);
    }

    /**
     * 使用一次查看次数解锁联系方式后记录
     */
    public static void recordResumeView(ResumePreviewActivity activity) {
        // This overload calls sendScanLink, not the private recordResumeView that writes the local
        // view table.
        activity.sendScanLink();
    }

    public static void registerUser(ResumePreviewActivity activity) {
        activity.registerJMessageUser();
    }

    public static void createConversationFor(ResumePreviewActivity activity, String resume_jid) {
        activity.createConversation(resume_jid);
    }

    public static void showNoticeDialog(ResumePreviewActivity activity, String msg) {
        DuojiDialogHelper.showSystemNoticeDialog(activity.mContext, msg);
    }

    /** Dials the resume's owner; without an approved licence it shows msg. */
    public static void showContactUnavailable(ResumePreviewActivity activity, String msg) {
        // Forwards to openContact, whose parameter named tel receives msg.
        activity.openContact(msg);
    }

    void openContact(String tel) {
        // A getLicensePass value of exactly 1 opens the call dialog with the name and telphone
        // from baseInfo; any other value shows the argument as a notice message instead.
        int authStatus = PrefsStore.getLicensePass();
        if (authStatus != 1) {
            DuojiDialogHelper.showSystemNoticeDialog(mContext, tel);
        } else {
            PhoneCallHelper.showCallDialog(mContext, baseInfo.getString("name"), baseInfo.getString("telphone"));
        }
    }

}
