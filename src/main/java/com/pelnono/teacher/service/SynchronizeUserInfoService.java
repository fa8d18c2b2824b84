/*
 * Refreshes the logged-in account's cached profile, membership and quota data from the server and
 * records new IM conversations in a local table, as a started Android service. onStartCommand runs
 * syncUserData only for the sync action tag; that method issues the organisation-only requests or
 * the personal-only requests depending on the AppUtils account type, then walks the conversation
 * list. Each fetch method builds a JSON body carrying uid and token from TeacherPrefs, posts it
 * with WebService.postJson to a controller path, and writes parsed fields into TeacherPrefs,
 * PrefsStore, ProfilePrefs or VipStore inside its response callback. No request waits on another's
 * result. Both profile fetches end by scheduling a nickname update for the IM account.
 */
package com.pelnono.teacher.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import app.util.CommonUtils;
import app.util.Logger;
import app.push.SyncUserInfoCallback;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.PrefsStore;
import app.data.util.ProfilePrefs;
import app.data.util.TeacherPrefs;
import app.data.util.VipStore;
import app.data.util.WebService;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.db.entity.ConversationListEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SynchronizeUserInfoService extends Service {
    /**
     * Application context captured in onCreate; the response callbacks use it for Toasts, so it is
     * null until onCreate has run.
     */
    public Context mContext;
    /**
     * Log tag used by the conversation sync steps.
     */
    public String TAG = "jmessage";

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken from the application rather than the service itself, and reused by every Toast
        // shown from a request callback.
        mContext = getApplicationContext();
    }

    /**
     * 同步用户信息
     */
    private void syncUserData() {
        // The two type checks are independent ifs, so an account matching neither still reaches
        // the conversation sync below.
        if (AppUtils.isMechanismType()) {
            //查询当前用户的基本信息（企业）
            fetchEducationalInfo();
            //查询会员体系状态
            fetchVipStatus();
            //机构单独查询该用户是否为特权用户
            fetchLimitVip();
            //查询企业的套餐余量
            fetchViewCount();

            // Stores a single view-user total in PrefsStore; it is grouped with the other
            // organisation-only requests and gets no separate branch.
            fetchScanLinkWaysTotal();
        }

        if (AppUtils.isPersonalType()) {
            //查询基本信息（个人）
            fetchPersonalInfo();
            //查询简历完成度（个人）
            fetchResumeCompleteness();
        }
        Logger.error("log", "同步会话列表");
        // Runs after the requests have been issued, and nothing in it depends on their results,
        // only on the IM client's conversation list.
        syncConversations();
    }

    /**
     * 昵称为空时设置昵称
     */
    private void updateNickname(String nickName) {
        // getMyInfo is null-checked because there may be no IM user yet; in that case nothing is
        // scheduled.
        UserInfo myInfo = JMessageClient.getMyInfo();
        // An existing IM nickname is never overwritten; only a blank one is filled from the server
        // profile.
        if (myInfo != null && CommonUtils.isBlank(myInfo.getNickname())) {
            // new Handler() binds to the calling thread's Looper, so the caller must run on a
            // thread that has one; the update is posted to that thread 5000 ms later and uses the
            // myInfo instance captured now.
            new Handler().postDelayed(() -> {
                Logger.error("jmessage", "加载用户数据");
                myInfo.setNickname(nickName);
                // Only the nickname field is sent to the IM server; SyncUserInfoCallback receives
                // the outcome.
                JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new SyncUserInfoCallback(SynchronizeUserInfoService.this));
            }, 5000);
        }
    }

    /**
     * 日志用的请求参数，不含 token
     */
    private static String paramsForLog(JSONObject params) {
        // The copy goes into a new LinkedHashMap, so removing the token only touches the copy and
        // never the object being posted. Example: {"uid":…,"token":…,"datatype":…} logs as
        // {"uid":…,"datatype":…}.
        JSONObject copy = new JSONObject(new LinkedHashMap<>(params));
        copy.remove("token");
        return copy.toJSONString();
    }

    //----------------------------------------------获取用户简历完成度------------------------------------------------------------------------

    /**
     * 查询简历完成度
     */
    private void fetchResumeCompleteness() {
        // resumeid is filled with the same uid, so the query is for the user's own resume.
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("resumeid", TeacherPrefs.getTeacherUid());
        object.put("datatype", "getCalculateResumeCompleteness");
        WebService.postJson("PersonalController/main", object.toJSONString(), response -> {
            Logger.error("resume", "简历完成度:\n" + response);
            JSONObject resultJSONObject = JSON.parseObject(response);
            //查询成功
            if (resultJSONObject.getIntValue("code") == 0) {
                JSONObject dataObject = resultJSONObject.getJSONObject("data");
                int completed = dataObject.getIntValue("completed");
                // The same value goes to both stores so readers of either see it; fastjson
                // getIntValue yields 0 when "completed" is absent.
                TeacherPrefs.setUserResumeCompleted(completed);
                ProfilePrefs.setUserResumeCompleted(completed);
            }
        });
    }


    /**
     * 同步会话列表
     */
    private void syncConversations() {
        // A null list means there is nothing to reconcile, so the method returns without touching
        // the table.
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations == null) return;
        for (Conversation conversation : conversations) {
            Message message = conversation.getLatestMessage();
            // Conversations with no latest message are skipped, since their identifying extras
            // come from that message.
            if (message == null) continue;
            MessageContent content = message.getContent();

            // The string extras of the latest message carry the four ids that identify a
            // conversation in the local table.
            Map<String, String> stringExtras = content.getStringExtras();
            Logger.error("log", "jiguang:map:" + stringExtras.toString());
            // Missing keys default to "0" so the WHERE clause below always binds four non-null
            // values. Example: extras {resume_id:"12", educational_id:"5"} query with 12, "0", 5,
            // "0".
            String resume_id = "0", resume_jid = "0", educational_id = "0", educational_jid = "0";
            if (stringExtras.containsKey("resume_id")) {
                resume_id = stringExtras.get("resume_id");
            }
            if (stringExtras.containsKey("resume_jid")) {
                resume_jid = stringExtras.get("resume_jid");
            }
            if (stringExtras.containsKey("educational_id")) {
                educational_id = stringExtras.get("educational_id");
            }
            if (stringExtras.containsKey("educational_jid")) {
                educational_jid = stringExtras.get("educational_jid");
            }
            // Unread count taken at sync time; it is only written when a new row is saved.
            int unReadMsg = conversation.getUnReadMsgCnt();
            // The target is read as a UserInfo, that is, the peer of a one-to-one chat.
            UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
            Logger.error(TAG, conversation.toJson());
            Logger.error(TAG, userInfo.getUserName());
            Logger.error(TAG, String.format("会话【%s】未读【%s】", userInfo.getNickname(), unReadMsg));
            Logger.error(TAG, String.format("resume_id=%s and resume_jid=%s and educational_id=%s and educational_jid=%s ", resume_id, resume_jid, educational_id, educational_jid));
            // ActiveAndroid binds the four ? placeholders in order to the four ids; a match
            // requires all four to be equal.
            @SuppressWarnings("unchecked") List<ConversationListEntity> conversationListEntities = new Select()
                    .from(ConversationListEntity.class)
                    .where("resume_id=? and resume_jid=? and educational_id=? and educational_jid=?", resume_id, resume_jid, educational_id, educational_jid)
                    .execute();
            // Any existing row counts as present, and that row is left untouched, unread count
            // included.
            if (conversationListEntities != null && conversationListEntities.size() > 0) {
                Logger.error(TAG, String.format("会话 [%s] 本地已存在", userInfo.getNickname()));
            } else {
                // A new row is saved from the raw extras map and the unread count, not from the
                // "0"-defaulted locals.
                Logger.error(TAG, String.format("会话 [%s] 本地不存在", userInfo.getNickname()));
                //保存
                ChatRegionDb.getInstance().saveConversationFromMap(stringExtras, unReadMsg);
            }
        }
    }

    /**
     * 查询企业现在的会员状态
     * 请求带上用户id
     * 查询成功后  保存到本地
     */
    private void fetchVipStatus() {
        JSONObject object = new JSONObject();
        object.put("datatype", "doQueryEducationalVipStatus");
        object.put("uid", TeacherPrefs.getTeacherUid());
        // education_id is the user's own uid, as in fetchScanLinkWaysTotal.
        object.put("education_id", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        WebService.postJson("EducationalController/main", object.toJSONString(), response -> {
            Logger.error("education_mine", "vip:Status:" + response);
            JSONObject resultObject = JSON.parseObject(response);
            // Success with a non-empty data array updates the stores from its first element;
            // success with an empty array changes nothing.
            if (resultObject.getIntValue("code") == 0) {
                JSONArray dataArray = resultObject.getJSONArray("data");
                if (dataArray != null && dataArray.size() > 0) {
                    JSONObject object1 = dataArray.getJSONObject(0);
                    // A payment_switch above zero opens the VIP channel; if the key is absent the
                    // stored flag is left unchanged.
                    if (object1.containsKey("payment_switch")) {
                        int payment_switch = object1.getIntValue("payment_switch");
                        PrefsStore.setOpenVipChannel(payment_switch > 0);
                    }
                    // Stored even when the field is missing, in which case getString returns null.
                    String belong_admin = object1.getString("belong_admin");
                    PrefsStore.setBelongAdmin(belong_admin);
                    // Three outcomes: a future vip_time keeps the server user_type and type_name;
                    // a past vip_time sets status 1 with a fixed basic label; no vip_time sets -1.
                    if (object1.containsKey("vip_time")) {
                        long timeStamp = object1.getLongValue("vip_time");
                        int userType = object1.getIntValue("user_type");
                        // Compared against System.currentTimeMillis, so vip_time is read as epoch
                        // milliseconds. Example: a value one hour ahead of now stores user_type as
                        // the status.
                        if (timeStamp > System.currentTimeMillis()) {
                            PrefsStore.setVipDueTime(timeStamp);
                            PrefsStore.setVipStatus(userType);
                            final String membershipName = object1.getString("type_name");
                            PrefsStore.setVipStatusMembership(membershipName);
                            VipStore.setMembershipName(object1.getString("type_name"));
                        } else {
                            // An expired due time is still stored as received, while the status is
                            // forced to 1.
                            PrefsStore.setVipDueTime(timeStamp);
                            PrefsStore.setVipStatus(1);
                            PrefsStore.setVipStatusMembership("普通用户");
                            VipStore.setMembershipName("普通用户");
                        }
                        Logger.error("education_mine", "有会员时间");
                    } else {
                        Logger.error("education_mine", "该用户还没有充值过VIP");
                        // -1 for both due time and status marks an account that has never bought
                        // VIP, yet the membership name still comes from type_name.
                        PrefsStore.setVipDueTime(-1L);
                        PrefsStore.setVipStatus(-1);
                        PrefsStore.setVipStatusMembership(object1.getString("type_name"));
                        VipStore.setMembershipName(object1.getString("type_name"));
                    }
                }
            } else {
                // Any non-zero code is treated as "not a member": due time and status become -1
                // and a fixed label is stored.
                Logger.error("education_mine", "当前用户：" + TeacherPrefs.getTeacherUid() + "不是会员哦");
                PrefsStore.setVipDueTime(-1L);
                PrefsStore.setVipStatus(-1);
                PrefsStore.setVipStatusMembership("普通会员");
                VipStore.setMembershipName("普通会员");
            }

        });
    }

    /**
     * 获取用户的基础信息(企业)
     */
    private void fetchEducationalInfo() {
        JSONObject object = new JSONObject();
        object.put("datatype", "GetTitutionalBasicInf");
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("targetId", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        // Logs the request without its token, using the helper above.
        Logger.error("education_mine", paramsForLog(object));
        WebService.postJson("EducationalController/main", object.toJSONString(), response -> {
            Logger.error("education_mine", response);
            JSONObject resultObject = JSON.parseObject(response);
            // On failure the server's msg is shown as a Toast and every stored value is kept.
            if (resultObject.getIntValue("code") == 0) {
                JSONArray dataArray = resultObject.getJSONArray("data");
                if (dataArray != null && dataArray.size() > 0) {
                    // Only the first element of data is used.
                    JSONObject object1 = (JSONObject) dataArray.get(0);
                    String companyLinkMan = object1.getString("link_man");
                    String companyName = object1.getString("name");
                    TeacherPrefs.setTeacherNickname(companyName);
                    TeacherPrefs.setCompanyLinkman(companyLinkMan);
                    // For organisations the center title shows the contact person and the subtitle
                    // shows the company name.
                    TeacherPrefs.setCenterTitle(companyLinkMan);
                    TeacherPrefs.setCenterSubTitle(companyName);
                    TeacherPrefs.setCompanyLinkman(companyLinkMan);
                    TeacherPrefs.setTeacherPhone(object1.getString("tel"));
                    TeacherPrefs.setTeacherEmail(object1.getString("email"));
                    TeacherPrefs.setCompanyLinkmanPost(object1.getString("link_man_post"));
                    String linkManPhoto = object1.getString("link_man_photo");
                    // The stored photo path is prefixed with IMAGE_BASE_URL to form a full URL.
                    TeacherPrefs.setCompanyLinkmanPhoto(String.format("%s%s", AppConstants.IMAGE_BASE_URL, linkManPhoto));
                    // nature_id is written here and again as ClassTwoTypeId below.
                    PrefsStore.setNatureNumberId(object1.getIntValue("nature_id"));

                    // PrefsStore receives the same profile values as TeacherPrefs above, plus the
                    // organisation-specific ids that follow.
                    PrefsStore.setTeacherNickname(companyName);
                    PrefsStore.setCompanyLinkman(companyLinkMan);
                    PrefsStore.setCenterTitle(companyLinkMan);
                    PrefsStore.setCenterSubTitle(companyName);
                    PrefsStore.setCompanyLinkman(companyLinkMan);
                    PrefsStore.setTeacherPhone(object1.getString("tel"));
                    PrefsStore.setTeacherEmail(object1.getString("email"));
                    PrefsStore.setCompanyLinkmanPost(object1.getString("link_man_post"));
                    PrefsStore.setCompanyLinkmanPhoto(String.format("%s%s", AppConstants.IMAGE_BASE_URL, object1.getString("link_man_photo")));
                    PrefsStore.setClassTwoTypeId(object1.getIntValue("nature_id"));
                    PrefsStore.setTeachersNumberId(object1.getIntValue("teacher_num_id"));
                    PrefsStore.setStudentsNumberId(object1.getIntValue("student_num_id"));
                    // The organisation "type" value is stored as the subtitle id.
                    PrefsStore.setCenterSubTitleId(object1.getIntValue("type"));
                    // Logo is stored raw here; the prefixed URL form goes only to TeacherPrefs
                    // below.
                    PrefsStore.setLogoImg(object1.getString("logo"));
                    PrefsStore.setCompanyLinkmanPost(object1.getString("link_man_post"));
                    PrefsStore.setTeacherEmail(object1.getString("email"));
                    PrefsStore.setTeacherPhone(object1.getString("tel"));

                    // Area ids come from province_area_id, city_area_id and county_area_id; an
                    // absent key stores 0.
                    PrefsStore.setKeyProvinceId(object1.getIntValue("province_area_id"));
                    PrefsStore.setKeyCityId(object1.getIntValue("city_area_id"));
                    PrefsStore.setKeyDistrictId(object1.getIntValue("county_area_id"));
                    PrefsStore.setAddress(object1.getString("address"));

                    PrefsStore.setLicensePass(object1.getIntValue("license_pass"));


                    String imgUrl = object1.getString("logo");
                    // The head image URL is only replaced when a logo exists, so a blank logo
                    // leaves the previous URL in place.
                    if (!CommonUtils.isBlank(imgUrl)) {
                        TeacherPrefs.setTeacherHeadImgUrl(String.format("%s%s", AppConstants.IMAGE_BASE_URL, imgUrl));
                    }
                    // For organisations the area id is the city id; the province id follows.
                    TeacherPrefs.setAreaId(object1.getIntValue("city_area_id"));
                    PrefsStore.setKeyCityId(object1.getIntValue("city_area_id"));
                    TeacherPrefs.setProvinceId(object1.getIntValue("province_area_id"));
                    PrefsStore.setKeyProvinceId(object1.getIntValue("province_area_id"));
                    // The company name becomes the IM nickname if that nickname is blank.
                    updateNickname(companyName);
                }
            } else {
                Toast.makeText(mContext, resultObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 获取个人的基础信息
     */
    private void fetchPersonalInfo() {
        JSONObject object = new JSONObject();
        object.put("datatype", "GetPersonalUserInfomation");
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        WebService.postJson("PersonalController/main", object.toJSONString(), response -> {
            Logger.error("personal", response);
            JSONObject resultObject = JSON.parseObject(response);
            if (resultObject.getIntValue("code") == 0) {
                // The response is parsed again, and "data" is read as an object here rather than
                // as the array the organisation endpoints return.
                JSONObject dataObject = JSON.parseObject(response).getJSONObject("data");
                String workYear = dataObject.getString("exp");
                // Raw codes for work years, gender and education are turned into display labels by
                // CommonUtils before being stored or shown.
                workYear = CommonUtils.getWorkYearsLabel(workYear, false);
                String sex = dataObject.getString("sex");
                sex = CommonUtils.getGenderText(sex);
                String education = dataObject.getString("edu");
                education = CommonUtils.getDictLabelByCode(education, false);
                String birthday = dataObject.getString("birthday");
                // Age in whole years from a birthday in yyyy-MM-dd form.
                int age = CommonUtils.getYearsFromDate(birthday, "yyyy-MM-dd");
                String nickName = dataObject.getString("nickname");
                TeacherPrefs.setTeacherNickname(nickName);
                String resumeHideState = dataObject.getString("ishind");
                String jobState = dataObject.getString("jobstate");
                // The subtitle joins its non-blank parts with "/", adding the separator only when
                // something is already in the builder. Example: sex S, education E, work years W,
                // age 25 give "S/E/W/25岁"; with sex blank it becomes "E/W/25岁".
                StringBuilder centerSubTitle = new StringBuilder();

                if (!CommonUtils.isBlank(sex)) {
                    String sexStr = CommonUtils.isEmpty(centerSubTitle) ? String.format("%s", sex) : String.format("/%s", sex);
                    centerSubTitle.append(sexStr);
                }
                if (!CommonUtils.isBlank(education)) {
                    String eduStr = CommonUtils.isEmpty(centerSubTitle) ? String.format("%s", education) : String.format("/%s", education);
                    centerSubTitle.append(eduStr);
                }
                if (!CommonUtils.isBlank(workYear)) {
                    String workYearStr = CommonUtils.isEmpty(centerSubTitle) ? String.format("%s", workYear) : String.format("/%s", workYear);
                    centerSubTitle.append(workYearStr);
                }
                // Age is appended only when above 18, so a value of 18 or less leaves it out.
                if (age > 18) {
                    String ageStr = CommonUtils.isEmpty(centerSubTitle) ? String.format("%s岁", age) : String.format("/%s岁", age);
                    centerSubTitle.append(ageStr);
                }
                int cityId = dataObject.getIntValue("city");
                // The personal city id is stored as the area id, matching how organisations store
                // city_area_id.
                TeacherPrefs.setAreaId(cityId);
                TeacherPrefs.setPersonalSex(sex);
                TeacherPrefs.setPersonalEdu(education);
                TeacherPrefs.setPersonalResumeHideState(resumeHideState);
                TeacherPrefs.setPersonalJobState(jobState);
                TeacherPrefs.setCenterTitle(nickName);
                TeacherPrefs.setCenterSubTitle(centerSubTitle.toString());
                //设置头像
                String imgUrl = dataObject.getString("photo");
                // ProfilePrefs gets the same personal values as TeacherPrefs above.
                ProfilePrefs.setAreaId(cityId);
                ProfilePrefs.setPersonalSex(sex);
                ProfilePrefs.setPersonalEdu(education);
                ProfilePrefs.setPersonalResumeHideState(resumeHideState);
                ProfilePrefs.setPersonalJobState(jobState);
                ProfilePrefs.setCenterTitle(nickName);
                ProfilePrefs.setCenterSubTitle(centerSubTitle.toString());
                Logger.error("personal", "" + imgUrl);
                // A blank photo leaves the stored head image URL unchanged; a present one is
                // prefixed with IMAGE_BASE_URL and stored only in ProfilePrefs.
                if (!CommonUtils.isBlank(imgUrl)) {
                    String headImgUrl = String.format("%s%s", AppConstants.IMAGE_BASE_URL, imgUrl);
                    ProfilePrefs.setTeacherHeadImgUrl(headImgUrl);
                    Logger.error("personal", "" + headImgUrl);
                }
                // The personal nickname becomes the IM nickname if that nickname is blank.
                updateNickname(nickName);
            } else {
                Toast.makeText(mContext, resultObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 机构单独查询该用户是否为特权用户
     */
    private void fetchLimitVip() {
        JSONObject object = new JSONObject();
        object.put("datatype", "GetLimitVIP");
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        WebService.postJson("EducationalController/main", object.toJSONString(), response -> {
            Logger.error("result", response);
            JSONObject resultObject = JSON.parseObject(response);
            // Requires both success and a data key; otherwise nothing is written.
            if (resultObject.getIntValue("code") == 0 && resultObject.containsKey("data")) {
                JSONObject dataObject = resultObject.getJSONObject("data");
                // Without limit_vip in data every VipStore value is left unchanged.
                if (dataObject.containsKey("limit_vip")) {
                    int limitVip = dataObject.getIntValue("limit_vip");
                    VipStore.setLimitVip(limitVip);
                    // Only a limit_vip of 2 stores the three send counts from the server; any
                    // other value stores -1 for all three.
                    if (limitVip == 2) {
                        int sendInfoCount = dataObject.getIntValue("send_info_count");
                        int sendJobCount = dataObject.getIntValue("send_job_count");
                        int sendResumeCount = dataObject.getIntValue("send_resume_count");
                        VipStore.setSendInfoCount(sendInfoCount);
                        VipStore.setSendJobCount(sendJobCount);
                        VipStore.setSendResumeCount(sendResumeCount);
                    } else {
                        VipStore.setSendInfoCount(-1);
                        VipStore.setSendJobCount(-1);
                        VipStore.setSendResumeCount(-1);
                    }
                }
            }
        });
    }

    /**
     * 查询最新的查看了我的人
     */
    private void fetchScanLinkWaysTotal() {
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("educational_id", TeacherPrefs.getTeacherUid());
        object.put("datatype", "GetEducationScanUserLinkWaysTotal");
        WebService.postJson("EducationalController/main", object.toJSONString(), response -> {
            // Logs the request object captured by the lambda, without its token, once the response
            // has arrived.
            Logger.error("collection_list", "params:" + paramsForLog(object));
            Logger.error("collection_list", "result:" + response);
            JSONObject resultObject = JSON.parseObject(response);
            if (resultObject.getIntValue("code") == 0 && resultObject.containsKey("data")) {
                // For this endpoint data is a single integer rather than an object or array.
                int viewCount = resultObject.getIntValue("data");
                PrefsStore.setViewUserCount(viewCount);
            }
        });
    }

    /**
     * Loads the organisation's package quotas, namely viewed users, info pushes, job posts, urgent
     * jobs and refreshes, into VipStore from the first element of data.
     */
    private void fetchViewCount() {
        JSONObject object = new JSONObject();
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("datatype", "GetEducationViewCount");
        WebService.postJson("EducationalController/main", object.toJSONString(), response -> {
            Logger.error("result", "查询企业的套餐余量" + response);
            JSONObject resultObject = JSON.parseObject(response);
            // Both success and a data key are required; otherwise the stored quotas stay as they
            // were.
            if (resultObject.getIntValue("code") == 0 && resultObject.containsKey("data")) {
                JSONArray dataArray = resultObject.getJSONArray("data");
                if (dataArray != null && dataArray.size() > 0) {
                    JSONObject object1 = dataArray.getJSONObject(0);
                    //查看人数
                    int view_user_count = object1.getIntValue("view_user_count");
                    //上月查看人数
                    int last_user_count = object1.getIntValue("last_user_count");
                    //总量
                    int total_user_count = object1.getIntValue("total_user_count");
                    // Each quota group is stored as three values in the order the server fields
                    // are read.
                    VipStore.setViewUserCount(view_user_count);
                    VipStore.setLastUserCount(last_user_count);
                    VipStore.setTotalUserCount(total_user_count);

                    //信息推送
                    int infoCount = object1.getIntValue("info_count");
                    //总数量
                    int infoTotalCount = object1.getIntValue("info_total_count");
                    //上月余量
                    int lastInfoCount = object1.getIntValue("last_info_count");
                    VipStore.setInfoCount(infoCount);
                    VipStore.setInfoTotalCount(infoTotalCount);
                    VipStore.setLastInfoCount(lastInfoCount);

                    //职位发布数量
                    int add_job = object1.getIntValue("add_job");
                    //总数量
                    int total_job = object1.getIntValue("total_job");
                    //剩余数量
                    int last_job = object1.getIntValue("last_job");
                    VipStore.setAddJob(add_job);
                    VipStore.setTotalJob(total_job);
                    VipStore.setLastJob(last_job);

                    //紧急职位
                    int job_urgen = object1.getIntValue("job_urgen");
                    //总数量
                    int job_urgen_count = object1.getIntValue("job_urgen_count");
                    //剩余数量
                    int last_job_urgen = object1.getIntValue("last_job_urgen");
                    VipStore.setJobUrgen(job_urgen);
                    VipStore.setJobUrgenCount(job_urgen_count);
                    VipStore.setLastJobUrgen(last_job_urgen);

                    //刷新人数
                    int refresh_count = object1.getIntValue("refresh_count");
                    //总数量
                    int refresh_total = object1.getIntValue("refresh_total");
                    //剩余数量
                    int last_refresh = object1.getIntValue("last_refresh");
                    VipStore.setRefreshCount(refresh_count);
                    VipStore.setRefreshTotal(refresh_total);
                    VipStore.setLastRefresh(last_refresh);
                } else {
                    // An empty data array sets only the membership name to a fixed trial label and
                    // keeps the quotas; fetchVipStatus writes the same VipStore name, so the later
                    // callback decides the value kept.
                    VipStore.setMembershipName("赠送体验版套餐");
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when Android restarts the service; that start does nothing.
        if (intent != null) {
            String tag = intent.getStringExtra(AppConstants.EXTRA_ACTION_TYPE);
            // Only the "SYNC_USER_INFORMATION" action runs a sync; any other or missing tag is
            // ignored.
            if (!CommonUtils.isBlank(tag) && "SYNC_USER_INFORMATION".equals(tag)) {
                syncUserData();
            }
        }
        // The start mode comes from the Service default.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through startService
        // intents.
        return null;
    }
}
