/*
 * Lets the signed-in teacher account send a new interview invitation for one resume, or modify an
 * existing one. initContent reads the resume and any earlier invitation from the intent extras,
 * prefills the form, and starts an asynchronous job-list load. The click listeners open pickers
 * whose results go into both the backing fields and the matching text views. The static accessors
 * expose those same fields to code that holds the activity. On commit the form is checked, posted
 * as a create or a modify request depending on whether id is empty, and on success a chat
 * invitation message is sent to the resume owner.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.InputDialog;
import app.ui.dialog.ListDialog;
import app.ui.dialog.ListPanel;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.base.library.util.TimeDialogHelper;
import app.keyboard.KeyboardAdjuster;
import app.calendar.dialog.CalendarDialog;
import app.base.library.widget.region.entity.ChinaRegion;
import app.teacher.listener.InviteInterviewEntityCallback;
import app.teacher.listener.InviteInterviewTimeCallback;
import app.chat.im.ChatManager;
import app.chat.im.DuojiDialogHelper;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.PrefsStore;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import cn.jpush.im.android.api.content.TextContent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class InviteInterviewActivity extends BaseActivity {

    /**
     * hour seeds both the initial time text in initViews and the time picker. initContent replaces
     * it with the current hour when that hour lies in working hours.
     */
    public int hour = 9, minute = 0;
    public String genderTitle = "";
    /**
     * resume_id also serves as usr_id in the request and as the source of the chat target key in
     * sendInviteMessage.
     */
    public String resume_id = "";
    public String resumeName = "";
    public String jobName = "";
    public String jobId = "";
    public String tel = "";
    /**
     * date stays empty until the calendar picks one or the datetime extra supplies one. time gets
     * its default in initViews.
     */
    public String date = "";
    public String time = "";
    public String address = "";
    public String remark = "";
    /**
     * An empty id means a new invitation. A non-empty id switches the title, the request datatype
     * and the success handling to modify mode.
     */
    public String id = "";
    /**
     * Set to false when the job comes in the extras, which turns the job picker off.
     */
    public boolean jobSelectable = true;
    /**
     * Event key for LiveEventBus, used to report a modified invitation back to whoever observes
     * it.
     */
    public String busKey = "";
    public TextView invite_resume_name_tex;
    public TextView invite_modify_jobs_btn;
    public TextView invite_modify_tel_btn;
    public TextView invite_modify_date_btn;
    public TextView invite_modify_time_btn;
    public TextView invite_job_name_tex;
    public TextView invite_tel_tex;
    public TextView invite_date_tex;
    public TextView invite_time_tex;
    public TextView invite_address_edt;
    public TextView invite_region_tex;
    public EditText invite_remark_edt;
    public TextView invite_commit_btn;
    /**
     * Filled asynchronously by loadJobs and read by jobClickListener.
     */
    public List<DataEntity> jobEntities = new ArrayList<>();
    public List<JobsItem> jobsItems;

    public View.OnClickListener jobClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When jobSelectable is false the click does nothing, so a job passed in by the caller
            // cannot be changed.
            if (jobSelectable) {
                // An empty list shows a toast instead of the dialog, whether the jobs are still
                // loading or the server returned none.
                if (null != jobEntities && jobEntities.size() > 0) {
                    ListDialog dialog = new ListDialog(mContext).builder();
                    dialog.setTitle("请选择您的目标职位");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setData(jobEntities);
                    dialog.setListener(new InviteInterviewEntityCallback(InviteInterviewActivity.this));
                    dialog.show();
                } else {
                    Toast.makeText(mContext, "职位正在初始化,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public View.OnClickListener regionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns without opening the panel whenever AppUtils.isRefreshDue reports false. The
            // phone and date listeners do the same.
            if (!AppUtils.isRefreshDue(mContext)) {
                return;
            }
            final ListPanel listDialog = new ListPanel(mContext).builder();
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.setColumnCount(3);
            listDialog.show();
            listDialog.setListener(new ListPanel.OnRegionSelectListener() {
                @Override
                public void onRegionSelect(ChinaRegion province, ChinaRegion city, ChinaRegion district, ChinaRegion street) {
                    // Each non-empty level appends " name" and saves its id to PrefsStore, so
                    // initLocation can rebuild the region on a later visit. For example, a
                    // province A and city B with no district give " A B", which is trimmed to "A
                    // B".
                    StringBuilder sb = new StringBuilder();
                    StringBuilder sbID = new StringBuilder();
                    if (!CommonUtils.isEmptyValue(province)) {
                        sb.append(String.format(" %s", province.name));
                        sbID.append(String.format(" %s", province.id));
                        PrefsStore.setKeyProvinceId(province.id);
                    }
                    if (!CommonUtils.isEmptyValue(city)) {
                        sb.append(String.format(" %s", city.name));
                        sbID.append(String.format(" %s", city.id));
                        PrefsStore.setKeyCityId(city.id);
                    }
                    if (!CommonUtils.isEmptyValue(district)) {
                        sb.append(String.format(" %s", district.name));
                        sbID.append(String.format(" %s", district.id));
                        PrefsStore.setKeyDistrictId(district.id);
                    }
                    if (!CommonUtils.isEmptyValue(street)) {
                        sb.append(String.format(" %s", street.name));
                        sbID.append(String.format(" %s", street.id));
                        PrefsStore.setKeyStreetId(street.id);
                    }
                    invite_region_tex.setText(sb.toString().trim());
                }
            });
        }
    };

    public View.OnClickListener telClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AppUtils.isRefreshDue(mContext)) {
                return;
            }
            InputDialog dialog = new InputDialog(mContext).builder();
            dialog.setTitle("面试电话");
            dialog.setHintButtonVisible(false);
            dialog.setSingleLineMode(true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMaxLength(50);
            // Prefills the current phone text. The entry is capped at 50 characters.
            dialog.setContent(invite_tel_tex.getText().toString().trim());
            dialog.show();
            dialog.setListener(new InputDialog.OnInputListener() {
                @Override
                public void onSubmit(String input) {
                    // The input is stored and shown without a format check. submitInvite only
                    // requires that it is non-empty.
                    tel = input;
                    invite_tel_tex.setText(tel);
                }
            });
        }
    };

    public View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AppUtils.isRefreshDue(mContext)) {
                return;
            }
            CalendarDialog dialog = new CalendarDialog(mContext).builder();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setListener(new CalendarDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    // The parameter named date shadows the field, so the field has to be reached
                    // through InviteInterviewActivity.this.
                    InviteInterviewActivity.this.date = date;
                    invite_date_tex.setText(InviteInterviewActivity.this.date);
                }
            });
        }
    };

    public View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the picker at the current hour with minute 0. Unlike the other pickers, this
            // one has no isRefreshDue check.
            TimeDialogHelper.showTimePicker(mContext, true, "请选择时间",
                    hour, 0, true, new InviteInterviewTimeCallback(InviteInterviewActivity.this)
            );
        }
    };

    public View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a license value of exactly 1 lets the invitation go out. Any other value shows
            // a system notice instead.
            if (PrefsStore.getLicensePass() != 1) {
                DuojiDialogHelper.showSystemNoticeDialog(
                        mContext,
                        "企业未认证营业执照，暂时无法发送职位邀请，如有疑问联系客服"
                );
            } else {
                submitInvite();
            }
        }
    };

    // Copy of the request without the session token, for logging
    private static String withoutToken(JSONObject request) {
        // Copying into a new HashMap means the remove affects only the copy. The request passed to
        // postJson still carries the token.
        JSONObject copy = new JSONObject(new HashMap<>(request));
        copy.remove("token");
        return copy.toJSONString();
    }

    private void submitInvite() {
        // Validation reads the text views, not the fields, in the order job, phone, date, time.
        // The first empty one shows a toast and stops. Time rarely fails here because initViews
        // always fills it.
        if (TextUtils.isEmpty(invite_job_name_tex.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择邀请的职位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(invite_tel_tex.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(invite_date_tex.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择面试日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(invite_time_tex.getText().toString().trim())) {
            Toast.makeText(mContext, "请选择面试时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Address and remark are taken from the edit fields only at submit time. Their fields are
        // not updated as the user types.
        address = invite_address_edt.getText().toString().trim();
        remark = invite_remark_edt.getText().toString().trim();
        JSONObject obj = new JSONObject();
        // The datatype selects create or modify on the server. Only a modify request carries the
        // invitation id.
        if ("".equals(id)) {
            obj.put("datatype", "doCommitMyInviteInterview");
        } else {
            obj.put("datatype", "doCancleInvited");
            obj.put("id", id);
        }
        obj.put("uid", TeacherPrefs.getTeacherUid());
        obj.put("token", TeacherPrefs.getTeacherToken());
        // The teacher uid is sent both as uid and as educational_id.
        obj.put("educational_id", TeacherPrefs.getTeacherUid());
        obj.put("educational", TeacherPrefs.getTeacherNickname());
        obj.put("resume_id", resume_id);
        obj.put("resume_name", resumeName);
        obj.put("usr_id", resume_id);
        obj.put("jobname", jobName);
        obj.put("jobid", jobId);
        obj.put("linktel", tel);
        // Placeholders fill in order: resumeName, genderTitle, teacher nickname, date, time,
        // address text, tel. genderTitle is empty when the sex extra is neither "1" nor "2", so
        // only the name appears.
        obj.put("content", String.format("尊敬的%s%s你好！我们是%s，我们决定邀请您来我们学校进行面试，时间定于%s %s,地址:%s,联系电话:%s,谢谢您的支持",
                resumeName, genderTitle, TeacherPrefs.getTeacherNickname(), date, time, invite_address_edt.getText().toString().trim(), tel));
        obj.put("date", date);
        obj.put("time", time);
        obj.put("address", address);
        obj.put("remark", remark);
        Logger.error("invite", withoutToken(obj));
        WebService.postJson("EducationalController/main", obj.toJSONString(), new WebService.WebCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.error("invite", result);
                // This obj is the parsed reply and shadows the outer request object.
                JSONObject obj = JSON.parseObject(result);
                int code = obj.getIntValue("code");
                // Code 0 means success. Any other code shows the server's msg and leaves the
                // activity open for another try.
                if (code == 0) {
                    CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
                    if ("".equals(id)) {
                        dialog.setMsg("邀请成功");
                    } else {
                        dialog.setMsg("修改成功");
                        // In modify mode the new values are packed with datetime as "date time"
                        // and invite_state 0. They are posted on LiveEventBus under busKey only
                        // when busKey is not blank.
                        JSONObject updatedInvite = new JSONObject();
                        updatedInvite.put("job_name", jobName);
                        updatedInvite.put("job_id", jobId);
                        updatedInvite.put("linktel", tel);
                        updatedInvite.put("datetime", String.format("%s %s", date, time));
                        updatedInvite.put("address", address);
                        updatedInvite.put("remark", remark);
                        updatedInvite.put("invite_state", 0);
                        Logger.error("invite", "邀请面试发送消息:" + updatedInvite.toJSONString());
                        if (!CommonUtils.isBlank(busKey)) {
                            LiveEventBus.get(busKey, JSONObject.class).post(updatedInvite);
                        }
                    }
                    // Closing the result dialog finishes the activity.
                    dialog.setPositiveButton("关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    dialog.show();
                    // The chat message goes out in both create and modify mode, right after the
                    // dialog shows, without waiting for it to close.
                    sendInviteMessage();
                } else {
                    Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initLocation() {
        // Rebuilds the region from the ids saved by regionClickListener. With a blank district the
        // text is "province city"; otherwise it is "province city district".
        String province = ChatRegionDb.getRegionNameById(PrefsStore.getKeyProvinceId());
        String city = ChatRegionDb.getProvinceNameByPid(PrefsStore.getKeyCityId());
        String district = ChatRegionDb.getCityNameById(PrefsStore.getKeyDistrictId());
        String street = PrefsStore.getRemark();
        String region = CommonUtils.isBlank(district) ? String.format("%s %s", province, city) : String.format("%s %s %s", province, city, district);
        invite_region_tex.setText(region);
        // initContent later overwrites this address with the address extra or PrefsStore.getAddress(),
        // because it runs after this method.
        invite_address_edt.setText(street);
    }

    private void loadJobs() {
        // Requests the teacher's recruiting jobs with state 0, page 0 and size 0.
        JSONObject obj = new JSONObject();
        obj.put("uid", TeacherPrefs.getTeacherUid());
        obj.put("educational_id", TeacherPrefs.getTeacherUid());
        obj.put("token", TeacherPrefs.getTeacherToken());
        obj.put("state", 0);
        obj.put("datatype", "ObtainThePositionInRecruitment");
        obj.put("page", 0);
        obj.put("size", 0);
        Logger.error("education_home", withoutToken(obj));
        WebService.postJson("JobController/main", obj.toJSONString(), new WebService.WebCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.error("education_home", result);
                JSONObject obj = JSON.parseObject(result);
                int code = obj.getIntValue("code");
                if (code == 0) {
                    // A null parse result becomes an empty list, so the loop below is skipped.
                    jobsItems = RecruitJsonParser.parseJobs(result);
                    if (null == jobsItems) {
                        jobsItems = new ArrayList<>();
                    }
                    // Each JobsItem becomes a DataEntity carrying its job id as a string, its
                    // name, phone and contact. Entries are appended without clearing the list, so
                    // each successful call adds to it. initContent calls this only once.
                    for (int i = 0; i < jobsItems.size(); i++) {
                        JobsItem jobsItem = jobsItems.get(i);
                        DataEntity entity = new DataEntity.InvitationBuilder().jobid(String.valueOf(jobsItem.getJobid()))
                                .jobname(jobsItem.getJobname())
                                .linktelephone(jobsItem.getLinktel())
                                .linkman(jobsItem.getLinkman()).build();
                        jobEntities.add(entity);
                    }
                } else {
                    Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendInviteMessage() {
        // The target key comes from the resume id and the sender key from the teacher uid, each
        // through its own AppUtils helper.
        String _target_jid = AppUtils.personalKey(String.valueOf(resume_id));
        String _from_name = TeacherPrefs.getTeacherNickname();
        String body = String.format("%s向你发出面试邀请，点击进行查看", TeacherPrefs.getTeacherNickname());
        String _from_jid = AppUtils.mechanismKey(TeacherPrefs.getTeacherUid());
        String _msgtype = "invitation";

        TextContent textContent = new TextContent(body);
        textContent.setStringExtra("fromid", _from_jid);
        textContent.setStringExtra("fromname", _from_name);
        textContent.setStringExtra("msgtype", _msgtype);
        textContent.setStringExtra("msg", body);
        textContent.setStringExtra("datetime", DateUtil.currentDateTime());
        textContent.setStringExtra("jobname", jobName);
        textContent.setStringExtra("jobid", jobId);
        // The empty-string extras keep these keys present in the message even when they have no
        // value.
        textContent.setStringExtra("salary", "");
        textContent.setStringExtra("exp", "");
        textContent.setStringExtra("edu", "");
        textContent.setStringExtra("educational_id", TeacherPrefs.getTeacherUid());
        textContent.setStringExtra("educational_name", TeacherPrefs.getTeacherNickname());
        textContent.setStringExtra("educational_jid", _from_jid);
        textContent.setStringExtra("educational_photo", TeacherPrefs.getTeacherHeadImgUrl());
        textContent.setStringExtra("resume_id", resume_id);
        textContent.setStringExtra("resume_name", resumeName);
        textContent.setStringExtra("resume_jid", _target_jid);
        textContent.setStringExtra("resume_photo", "");
        textContent.setStringExtra("expect_jobname", "");
        textContent.setStringExtra("expect_report", "");
        textContent.setStringExtra("expect_address", "");
        textContent.setStringExtra("expect_salary", "");
        textContent.setStringExtra("age", "");
        textContent.setStringExtra("first_datetime", "");
        // jmsg_id is a random UUID, unique per message.
        textContent.setStringExtra("jmsg_id", UUID.randomUUID().toString());
        textContent.setStringExtra("targetid", _target_jid);
        textContent.setStringExtra("targetname", _from_name);
        Logger.error("jmessage3", textContent.toJson());
        // ChatManager sends the message and also saves it.
        ChatManager.getInstance().sendTextMessageAndSave(mContext, textContent);
    }

    private void initViews() {
        // initViews reads resumeName and hour, so initContent must set both before calling it.
        invite_resume_name_tex = findViewById(R.id.invite_resume_name_tex);
        invite_modify_jobs_btn = findViewById(R.id.invite_modify_jobs_btn);
        invite_modify_jobs_btn.setOnClickListener(jobClickListener);
        invite_modify_tel_btn = findViewById(R.id.invite_modify_tel_btn);
        invite_modify_tel_btn.setOnClickListener(telClickListener);
        invite_modify_date_btn = findViewById(R.id.invite_modify_date_btn);
        invite_modify_date_btn.setOnClickListener(dateClickListener);
        invite_modify_time_btn = findViewById(R.id.invite_modify_time_btn);
        invite_modify_time_btn.setOnClickListener(timeClickListener);
        invite_job_name_tex = findViewById(R.id.invite_job_name_tex);
        invite_tel_tex = findViewById(R.id.invite_tel_tex);
        invite_date_tex = findViewById(R.id.invite_date_tex);
        invite_resume_name_tex.setText(String.format("邀请%s参加面试", resumeName));
        invite_time_tex = findViewById(R.id.invite_time_tex);
        // Builds the default time without zero padding. For example, hour 9 gives "9:00" and hour
        // 14 gives "14:00".
        time = String.format("%s:00", hour);
        invite_time_tex.setText(time);
        invite_address_edt = findViewById(R.id.invite_address_edt);
        invite_region_tex = findViewById(R.id.invite_region_tex);
        invite_region_tex.setOnClickListener(regionClickListener);
        invite_remark_edt = findViewById(R.id.invite_remark_edt);
        invite_commit_btn = findViewById(R.id.invite_commit_btn);
        invite_commit_btn.setOnClickListener(commitClickListener);
    }

    /**
     * These static accessors let code that receives the activity as an argument read its fields
     * and views.
     */
    public static String getTime(InviteInterviewActivity activity) {
        return activity.time;
    }

    public static TextView getTimeView(InviteInterviewActivity activity) {
        return activity.invite_time_tex;
    }

    public static Context getActivityContext(InviteInterviewActivity activity) {
        return activity.mContext;
    }

    public static String getJobName(InviteInterviewActivity activity) {
        return activity.jobName;
    }

    public static String getTel(InviteInterviewActivity activity) {
        return activity.tel;
    }

    public static TextView getJobNameView(InviteInterviewActivity activity) {
        return activity.invite_job_name_tex;
    }

    public static TextView getTelView(InviteInterviewActivity activity) {
        return activity.invite_tel_tex;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here pairs with the registration in onResume, so the adjuster is active only
        // while the activity is in the foreground.
        KeyboardAdjuster.getInstance(this).stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers KeyboardAdjuster again on every resume, with the remark edit as its target
        // view.
        KeyboardAdjuster.getInstance(this).setTargetView(invite_remark_edt).register();
    }

    /**
     * Each setter assigns the field and returns the new value. It does not update the matching
     * text view.
     */
    public static String setTime(InviteInterviewActivity activity, String time) {
        return activity.time = time;
    }

    public static String setJobName(InviteInterviewActivity activity, String jobName) {
        return activity.jobName = jobName;
    }

    public static String setJobId(InviteInterviewActivity activity, String jobId) {
        return activity.jobId = jobId;
    }

    public static String setTel(InviteInterviewActivity activity, String tel) {
        return activity.tel = tel;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_interview;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The extras bundle and resume_id are read without a null check, so callers must always
        // pass them.
        Bundle bundle = getIntent().getExtras();
        resume_id = bundle.getString("resume_id");
        resumeName = bundle.getString("name");
        // busKey ends up holding the FLAG_Serializable_Act extra, or null when that extra is
        // absent. The later post checks it with CommonUtils.isBlank.
        if (CommonUtils.isBlank(getIntent().getStringExtra("FLAG_Serializable_Act"))) {
            busKey = "";
        }
        busKey = getIntent().getStringExtra("FLAG_Serializable_Act");
        String sex = bundle.getString("sex");
        // Sex "1" and "2" map to the two honorifics. Any other value leaves genderTitle empty.
        if ("1".equals(sex)) {
            genderTitle = "先生";
        }
        if ("2".equals(sex)) {
            genderTitle = "女士";
        }
        if (bundle.containsKey("id")) {
            id = bundle.getString("id");
        }
        // The current hour is kept when it falls between 9 and 17, otherwise 9 is used. For
        // example, 14 stays 14, while 8 and 20 both become 9.
        String hourStr = new SimpleDateFormat("HH", Locale.CHINA).format(new Date());
        int currentHour = CommonUtils.isBlank(hourStr) ? 0 : Integer.parseInt(hourStr);
        if (currentHour >= 9 && currentHour < 18) {
            hour = currentHour;
        } else {
            hour = 9;
        }
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        //直接请求招聘列表
        loadJobs();
        // initViews must come before initLocation and the extras handling below, because all of
        // them write to the views it looks up.
        initViews();
        initLocation();
        // The title depends on id, so id has to be read from the extras before this point.
        if ("".equals(id)) {
            setTitle("面试邀请");
        } else {
            setTitle("修改面试邀请");
            invite_commit_btn.setText("修改面试邀请");
        }
        // A job_name extra fixes the job and turns job selection off.
        if (bundle.containsKey("job_name")) {
            invite_job_name_tex.setText(bundle.getString("job_name"));
            jobName = bundle.getString("job_name");
            jobSelectable = false;
        }
        if (bundle.containsKey("job_id")) {
            jobId = bundle.getString("job_id");
        }
        if (bundle.containsKey("linktel")) {
            tel = bundle.getString("linktel");
            invite_tel_tex.setText(tel);
        }
        // The datetime extra, in "yyyy-MM-dd HH:mm" form, is split into its date and HH:mm parts.
        // These override the default time set in initViews.
        if (bundle.containsKey("datetime")) {
            String newDate = bundle.getString("datetime");
            Logger.error("invite", newDate);
            date = DateUtil.formatTimeString(newDate, "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
            time = DateUtil.formatTimeString(newDate, "yyyy-MM-dd HH:mm", "HH:mm");
            invite_date_tex.setText(date);
            invite_time_tex.setText(time);
        }
        // A modified invitation keeps its own address and remark; a new one is prefilled from
        // PrefsStore.
        invite_address_edt.setText(bundle.containsKey("address") ? bundle.getString("address") : PrefsStore.getAddress());
        invite_remark_edt.setText(bundle.containsKey("remark") ? bundle.getString("remark") : PrefsStore.getRemark());
    }
}
