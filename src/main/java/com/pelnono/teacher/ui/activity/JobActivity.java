/*
 * Shows one job posting and the actions the current user may take on it. initContent either takes
 * a serialized JobsItem from the intent or, when FLAG_reload is above 0, fetches the job by id;
 * bindJobData then fills the views and starts the follow-up work: collection state, action
 * buttons, description and welfare requests, the local view record and the pager with its
 * scroll-driven header fade. The jobsItem, educational_* and resume_* fields are set before
 * binding and read later by the click listeners and share handlers. initViews must run before any
 * binding, and the loading dialog opened first is closed after binding or on a failed fetch.
 */
package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.util.CommonUtils;
import app.util.ThemeUtils;
import app.util.PermissionHelper;
import app.util.FilterOptions;
import app.util.DateUtil;
import app.util.RequestOptionsCache;
import app.util.Logger;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.ShareDialog;
import app.ui.dialog.CustomAlertDialog;
import app.data.util.AppUtils;
import app.base.teacher.common.util.ViewUtils;
import app.data.util.WebService;
import app.data.util.AppInfoUtils;
import app.data.util.ChatRegionDb;
import app.data.util.ApiResponse;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.model.AppConstants;
import app.data.model.EventKeys;
import app.chat.im.ChatManager;
import app.chat.im.PhoneCallHelper;
import app.chat.im.PermissionChecker;
import app.teacher.listener.JobReleaseClickListener;
import app.teacher.listener.JobOfflineClickListener;
import app.teacher.listener.JobContactPermissionListener;

import cn.jpush.im.android.api.content.TextContent;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.adapter.MFragmentPagerAdapter;
import com.pelnono.library.view.HoverViewPager;
import com.pelnono.library.view.ObservableScrollView;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.common.enums.HRLayoutEnum;
import com.pelnono.teacher.db.entity.CollectionJobEntity;
import com.pelnono.teacher.db.entity.ViewRecordsJobsEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.fragment.JobRelevantFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * 职位详情页面
 */
public class JobActivity extends BaseActivity {

    /**
     * Same object as the activity itself; it is passed where a Context is needed and cast to
     * LifecycleOwner when observing LiveEventBus.
     */
    public Context mContext = JobActivity.this;
    /**
     * Built and shown at the start of initContent; bindJobData closes it 560 ms after binding, and
     * the reload path closes it at once when the fetch fails or returns no job.
     */
    public LoadingDialog loadingDialog;
    public RelativeLayout activity_header_layout;
    /**
     * tabLine scrolls with the content, and its on-screen Y position drives both the header alpha
     * and whether pinnedTabLine is shown.
     */
    public RelativeLayout tabLine;
    public RelativeLayout pinnedTabLine;
    public ObservableScrollView scrollView;

    //ViewPager相关变量
    public HoverViewPager viewPager;
    /**
     * Holds one JobRelevantFragment for users who are not of mechanism type; for mechanism users
     * it stays empty and the tab line is hidden.
     */
    public List<Fragment> fragments;
    public MFragmentPagerAdapter pagerAdapter;

    public TextView job_detail_jobname_tex;       //职位名称
    public TextView job_detail_area_tex;          //职位地址
    public TextView job_detail_exp_tex;           //工作经验
    public TextView job_detail_edu_tex;           //最低学历
    public TextView job_detail_salary_tex;        //薪水
    public LinearLayout job_detail_description_layout; //工作描述布局
    public TextView job_detail_description_tex;   //工作描述
    public LinearLayout job_detail_welfare_layout; //福利的布局
    public TextView job_detail_welfare_tex;       //福利说明
    public TextView job_detail_linkman_tex;       //联系人
    public ImageView job_detail_linkmanicon_iv;   //联系人头像
    public TextView job_detail_linkmanjob_tex;    //联系人的职位
    public LinearLayout job_detail_school_inf_layout;  //学校信息布局
    public ImageView job_detail_school_logo_iv;   //学校头像
    public TextView job_detail_school_name_tex;   //学校名称
    public TextView job_detail_school_sub_info;  //学校信息摘要

    public LinearLayout job_detail_action_layout_personal; //职位操作布局
    public LinearLayout job_detail_action_layout_mechainsm; //职位操作布局
    public TextView job_detail_communicate_action_btn; //沟通的按钮
    public TextView job_detail_delivery_action_btn; //投递的按钮
    public TextView job_detail_compile_action_btn; //编辑的按钮
    public TextView job_detail_offline_action_btn; //下线的按钮
    public TextView job_detail_call_action_btn; //打电话按钮

    /**
     * Province and city name built in bindJobData; the publisher and school screens receive it,
     * and it starts the school summary line, so those listeners depend on a prior bind.
     */
    public String region;
    /**
     * Mirrors the header star icon. loadCollectionState sets it from the server or local rows, and
     * toggleCollection flips it before posting, so the request's is_del is computed from the new
     * value.
     */
    public boolean collected = false;
    /**
     * Comes from the intent extra or from the first fetched item; in the reload path it stays null
     * until the fetch succeeds, yet every listener and share handler dereferences it.
     */
    public JobsItem jobsItem;
    public LinearLayout container;
    /**
     * Largest distance seen between tabLine and the header bottom. It only grows, is the divisor
     * for the header alpha, and while it is 0 or less the listener returns before touching the
     * header colour.
     */
    public int maxScrollOffset = 0;
    /**
     * Measured in setupPager and added to statusBarHeight to get the screen Y where the header
     * ends.
     */
    public int headerHeight = 0;
    /**
     * True when the intent carries FLAG_reload above 0, which selects the network fetch instead of
     * the serialized job.
     */
    public boolean reload = false;
    /**
     * setupActionLayout compares this, as a string, with the teacher uid to decide whether a
     * mechanism user owns the job.
     */
    public int educational_id = -1; //学校id
    public String educational_name = ""; //学校名称
    public String educational_logo = ""; //学校logo
    public String educational_jid = ""; //学校极光id
    public String resume_id = ""; //简历id
    /**
     * Set from AppUtils.personalKey(resume_id) in both paths and sent as resume_jid in the chat
     * login parameters.
     */
    public String resume_jid = ""; //极光简历id
    /**
     * Known before the job loads in both paths, so the LiveEventBus key can be built even while
     * the reload fetch is still pending.
     */
    public int jobid = -1;
    /**
     * Resolved in bindJobData from the job's logo fields and handed to the publisher and school
     * screens and to Glide for the school avatar.
     */
    public String logourl;  //机构头像的url地址

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        // Returns true, so the header lies over a translucent status bar; the scroll listener adds
        // statusBarHeight to headerHeight to find the header's bottom edge.
        return true;
    }

    /* 栏目头像点击监听*/
    public View.OnClickListener linkmanClickListener = view -> {
        // The intent is created first, but nothing starts when the linkman is blank or the
        // placeholder "暂无"; a toast is shown instead.
        Intent intent = new Intent(mContext, JobPublisherActivity.class);
        if (CommonUtils.isBlank(jobsItem.getLinkman()) || "暂无".equals(jobsItem.getLinkman())) {
            Toast.makeText(mContext, "暂无HR", Toast.LENGTH_SHORT).show();
            return;
        }
        // These extras mix raw job fields with region and logourl, which only bindJobData sets, so
        // this listener assumes the job has been bound.
        intent.putExtra("educationalid", jobsItem.getEducationId());
        intent.putExtra("publisher", jobsItem.getLinkman());
        intent.putExtra("logo", jobsItem.getLink_man_photo());
        intent.putExtra("post", jobsItem.getLink_man_post());
        intent.putExtra("educational", jobsItem.getEducationalname());
        intent.putExtra("region", region);
        intent.putExtra("teachernum", jobsItem.getEducation_teacher_num());
        intent.putExtra("nature", jobsItem.getEducationnature());
        intent.putExtra("logourl", logourl);
        intent.putExtra("address", jobsItem.getAddress());
        startActivity(intent);
    };

    /* 发布者的发布点击监听 */
    public View.OnClickListener releaseClickListener = new JobReleaseClickListener(this);

    /* 发布者的下线点击监听 */
    public View.OnClickListener offlineClickListener = new JobOfflineClickListener(this);

    /* 学校点击事件 */
    public View.OnClickListener schoolClickListener = v -> {
        // Opens the institution screen with the job's institution data in a Bundle, reusing region
        // and logourl from the last bind.
        Intent schoolIntent = new Intent(mContext, MechanismActivity.class);
        Bundle data = new Bundle();
        data.putInt("educationId", jobsItem.getEducationId());
        data.putString("educationname", jobsItem.getEducationalname());
        data.putString("region", region);
        data.putString("teachernum", jobsItem.getEducation_teacher_num());
        data.putString("nature", jobsItem.getEducationnature());
        data.putString("logourl", logourl);
        data.putString("address", jobsItem.getAddress());
        schoolIntent.putExtras(data);
        // Passes FLAG_reload as 0, the same extra name this activity reads to choose between
        // fetching and using a serialized job.
        schoolIntent.putExtra("FLAG_reload", 0);
        startActivity(schoolIntent);
    };

    /* 沟通点击监听 事件*/
    public View.OnClickListener communicateClickListener = v -> {
        // 友盟统计 - 职位详情 - 沟通
        MobclickAgent.onEvent(mContext, EventEnum.ACTION_DETAIL_COMMUNICATE.toString());
        // Institution fields come from the educational_* fields set in initContent; resume_id here
        // is always the teacher uid from prefs rather than the resume_id field, which in the
        // reload path comes from the "rid" extra.
        Map<String, String> chatParams = new HashMap<>();
        chatParams.put("educational_id", String.valueOf(educational_id));
        chatParams.put("educational_name", educational_name);
        chatParams.put("educational_jid", educational_jid);
        chatParams.put("educational_logo", educational_logo);
        chatParams.put("jmessage_id", AppUtils.personalKey(TeacherPrefs.getTeacherUid()));
        chatParams.put("jmessage_pd", AppUtils.encodeValue(TeacherPrefs.getTeacherUid()));
        chatParams.put("resume_id", TeacherPrefs.getTeacherUid());
        chatParams.put("resume_jid", resume_jid);
        chatParams.put("resume_photo", TeacherPrefs.getTeacherHeadImgUrl());
        chatParams.put("resume_name", TeacherPrefs.getTeacherNickname());
        // ChatManager receives the whole map and handles login or registration before chatting;
        // this listener does nothing after the call.
        ChatManager.getInstance().loginAndRegister(mContext, chatParams);
    };

    /* 投递点击监听 事件*/
    public View.OnClickListener deliveryClickListener = v -> {
        // Applying needs an explicit confirmation: only the positive button calls applyForJob, and
        // the negative handler is empty.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext).builder();
        customAlertDialog.setTitle("提示");
        customAlertDialog.setMsg("您确定要申请这个职位吗？");
        customAlertDialog.setPositiveButton("确定申请", view -> applyForJob());
        customAlertDialog.setNegativeButton("取消", view -> {
        });
        customAlertDialog.show();
    };

    /**
     * 分享到微信
     */
    private void shareWechat(String educationalName, String jobName, String jobid) {
        //判断是否安装微信客户端
        boolean wechatInstalled = AppInfoUtils.isWechatInstalled(mContext);
        if (wechatInstalled) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            // The launcher icon is decoded into a new Bitmap on each share.
            sp.setImageData(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            sp.setTitle(String.format("%s正在招聘[%s]职位", educationalName, jobName));
            sp.setText(String.format("%s招聘%s招聘信息简介,内容包括：工资待遇,基本要求,职位描述,工作地点等招聘信息", educationalName, jobName));
            sp.setUrl(String.format("https://m.recruit.example/eduJob/%s.html", jobid));
            //设置微信好友的分享
            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            weChat.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享到收藏
     */
    private void shareWechatFavorite(String educationalName, String jobName, String jobid) {
        //判断是否安装微信客户端
        boolean wechatInstalled = AppInfoUtils.isWechatInstalled(mContext);
        if (wechatInstalled) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            sp.setTitle(String.format("%s正在招聘[%s]职位", educationalName, jobName));
            sp.setText(String.format("%s招聘%s招聘信息简介,内容包括：工资待遇,基本要求,职位描述,工作地点等招聘信息", educationalName, jobName));
            sp.setUrl(String.format("https://m.recruit.example/eduJob/%s.html", jobid));
            //设置微信收藏的分享
            Platform weChat = ShareSDK.getPlatform(WechatFavorite.NAME);
            weChat.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享到朋友圈
     */
    private void shareWechatMoments(String educationalName, String jobName, String jobid) {
        //判断是否安装微信客户端
        boolean wechatInstalled = AppInfoUtils.isWechatInstalled(mContext);
        if (wechatInstalled) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
            sp.setTitle(String.format("%s正在招聘[%s]职位", educationalName, jobName));
            sp.setText(String.format("%s招聘%s招聘信息简介,内容包括：工资待遇,基本要求,职位描述,工作地点等招聘信息", educationalName, jobName));
            sp.setUrl(String.format("https://m.recruit.example/eduJob/%s.html", jobid));
            //设置微信朋友圈的分享
            Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
            weChat.share(sp);
        } else {
            Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /* 初始化操作按钮 */
    private void setupActionLayout() {
        //公司用户显示的按钮
        if (AppUtils.isMechanismType()) {
            // Owner check by string equality: a uid of "52" and an educational_id of 52 give
            // "52".equals("52"), so edit and offline appear. requireNonNull throws when no uid is
            // stored.
            if (Objects.requireNonNull(TeacherPrefs.getTeacherUid()).equals(String.valueOf(educational_id))) {
                job_detail_communicate_action_btn.setVisibility(View.GONE);
                job_detail_delivery_action_btn.setVisibility(View.GONE);
                job_detail_call_action_btn.setVisibility(View.GONE);
                // The owner is the institution itself, so the link to its own school screen is
                // hidden; other mechanism users keep it visible.
                findViewById(R.id.job_detail_school_inf_layout).setVisibility(View.GONE);
                job_detail_compile_action_btn.setVisibility(View.VISIBLE);
                job_detail_compile_action_btn.setOnClickListener(releaseClickListener);
                job_detail_offline_action_btn.setVisibility(View.VISIBLE);
                job_detail_offline_action_btn.setOnClickListener(offlineClickListener);
            } else {
                job_detail_communicate_action_btn.setVisibility(View.GONE);
                job_detail_delivery_action_btn.setVisibility(View.GONE);
                job_detail_call_action_btn.setVisibility(View.GONE);
                findViewById(R.id.job_detail_school_inf_layout).setVisibility(View.VISIBLE);
                job_detail_compile_action_btn.setVisibility(View.GONE);
                job_detail_offline_action_btn.setVisibility(View.GONE);
            }
            // Mechanism users see the mechainsm row and never the personal row, whatever the
            // ownership result.
            job_detail_action_layout_personal.setVisibility(View.GONE);
            job_detail_action_layout_mechainsm.setVisibility(View.VISIBLE);
        }
        //个人用户显示的按钮
        if (AppUtils.isPersonalType()) {
            job_detail_action_layout_personal.setVisibility(View.VISIBLE);
            job_detail_action_layout_mechainsm.setVisibility(View.GONE);
            job_detail_compile_action_btn.setVisibility(View.GONE);
            job_detail_offline_action_btn.setVisibility(View.GONE);
            if (jobsItem != null) {
                Logger.error("jobactivity_action_layout", "jobsItem：Not is null");
            } else {
                Logger.error("jobactivity_action_layout", "jobsItem：is null");
            }
            Logger.error("jobactivity_action_layout", "jobsItem：entity.getLast_login_time():" + jobsItem.getLast_login_time());
            Logger.error("jobactivity_action_layout", "jobsItem：entity.getIs_spider():" + jobsItem.getIs_spider());
            Logger.error("jobactivity_action_layout", "jobsItem：entity.getLicense_state():" + jobsItem.getLicense_state());
            Logger.error("jobactivity_action_layout", "jobsItem：entity.getAudit_status():" + jobsItem.getAudit_status());

            // Only jobs posted on the platform (not scraped) by an institution with license_state 1
            // offer chat and apply. Every other job offers only the phone call.
            if (!jobsItem.getIs_spider() && jobsItem.getLicense_state() == 1) {
                // The reminder line and text are shown in both branches; only the chosen buttons
                // differ.
                findViewById(R.id.reminder_line).setVisibility(View.VISIBLE);
                findViewById(R.id.reminder_tex).setVisibility(View.VISIBLE);
                job_detail_call_action_btn.setVisibility(View.GONE);
                job_detail_communicate_action_btn.setOnClickListener(communicateClickListener);
                job_detail_communicate_action_btn.setVisibility(View.VISIBLE);
                job_detail_delivery_action_btn.setOnClickListener(deliveryClickListener);
                job_detail_delivery_action_btn.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.reminder_line).setVisibility(View.VISIBLE);
                findViewById(R.id.reminder_tex).setVisibility(View.VISIBLE);
                job_detail_call_action_btn.setVisibility(View.VISIBLE);
                // The call button goes through callPhone, which asks for the CALL_PHONE permission
                // when it is missing.
                job_detail_call_action_btn.setOnClickListener(view -> callPhone());
                job_detail_communicate_action_btn.setVisibility(View.GONE);
                job_detail_delivery_action_btn.setVisibility(View.GONE);
            }
        }
        // Runs for every user type. Setting the container's bottom padding to the bar height keeps
        // the last content from ending under the bar; with a 56 px bar the padding is 56 px.
        LinearLayout actionLayout = findViewById(R.id.job_detail_action_layout);
        actionLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams actionLayoutParams = actionLayout.getLayoutParams();
        container.setPadding(0, 0, 0, actionLayoutParams.height);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job;
    }

    /* 日志输出时去掉token */
    private static String withoutToken(JSONObject jsonObject) {
        JSONObject logObject = new JSONObject(new HashMap<>(jsonObject));
        logObject.remove("token");
        return logObject.toJSONString();
    }

    /* 发送投递的消息 */
    private void sendDeliveryMessage() {
        // Runs only after a successful application. The chat message carries the job summary in
        // string extras, addresses it to the institution key from AppUtils.mechanismKey, and marks
        // the sender with the teacher's personal key.
        String companyJpushId = AppUtils.mechanismKey(String.valueOf(jobsItem.getEducationId()));//对方极光Jid
        String myJpushId = AppUtils.personalKey(TeacherPrefs.getTeacherUid());//自己极光Jid
        String myName = TeacherPrefs.getTeacherNickname();
        String body = String.format("我申请了你发布的职位【%s】", jobsItem.getJobname()); //消息内容
        TextContent textContent = new TextContent(body);
        textContent.setStringExtra("fromid", myJpushId);
        textContent.setStringExtra("fromname", myName);
        textContent.setStringExtra("msgtype", "delivery");
        textContent.setStringExtra("msg", body);
        textContent.setStringExtra("datetime", DateUtil.currentDateTime());
        textContent.setStringExtra("jobname", jobsItem.getJobname()); //职位名称
        textContent.setStringExtra("jobid", String.valueOf(jobsItem.getJobid()));//职位id
        textContent.setStringExtra("salary", jobsItem.getSalary()); //工资
        textContent.setStringExtra("exp", jobsItem.getExp());//经验
        textContent.setStringExtra("edu", jobsItem.getEdu());//学历
        textContent.setStringExtra("educational_id", String.valueOf(jobsItem.getEducationId())); //机构id
        textContent.setStringExtra("educational_name", jobsItem.getEducationalname()); //机构名称
        textContent.setStringExtra("educational_jid", companyJpushId); //机构id极光id
        textContent.setStringExtra("educational_photo", jobsItem.getLogo());//机构头像
        textContent.setStringExtra("resume_id", TeacherPrefs.getTeacherUid()); //简历id
        textContent.setStringExtra("resume_name", TeacherPrefs.getTeacherNickname()); //简历名称
        textContent.setStringExtra("resume_jid", AppUtils.personalKey(TeacherPrefs.getTeacherUid())); //简历id极光id
        textContent.setStringExtra("resume_photo", TeacherPrefs.getTeacherHeadImgUrl());//简历头像
        // The expect_*, age and first_datetime extras are sent as empty strings because this
        // screen has no resume data to fill them.
        textContent.setStringExtra("expect_jobname", ""); //期望职位名称
        textContent.setStringExtra("expect_report", ""); //期望报告类型
        textContent.setStringExtra("expect_address", ""); //期望报告地址
        textContent.setStringExtra("expect_salary", ""); //期望工资
        textContent.setStringExtra("age", ""); //年龄
        textContent.setStringExtra("first_datetime", "");
        // A fresh random UUID per call, so two applications never share a jmsg_id.
        textContent.setStringExtra("jmsg_id", UUID.randomUUID().toString());
        textContent.setStringExtra("targetid", companyJpushId); //发送目标id
        textContent.setStringExtra("targetname", jobsItem.getEducationalname());
        // ChatManager sends and also saves the message; this method does not look at the outcome.
        ChatManager.getInstance().sendTextMessageAndSave(mContext, textContent);
    }

    /* 打开/关闭职位收藏 */
    private void toggleCollection() {
        String user_id = TeacherPrefs.getTeacherUid();        // 用户ID
        String job_id = String.valueOf(jobsItem.getJobid());  // 职位ID
        String job_name = jobsItem.getJobname();              // 职位名称
        String educational_id = String.valueOf(jobsItem.getEducationId());  // 机构ID
        String educational_name = jobsItem.getEducationalname();            // 机构名称
        String state = String.valueOf(jobsItem.getState());
        // Looks up province and city names by their codes as strings and joins them with '-':
        // codes 11 and 1101 are looked up as "11" and "1101" and give "province-city".
        String address = String.format("%s-%s", ChatRegionDb.getRegionNameByCode(jobsItem.getProvinceid()+""), ChatRegionDb.getCityNameByCode(jobsItem.getCity()+""));  // 地址
        String salary = jobsItem.getSalary();
        String link_man = jobsItem.getLinkman();
        String link_tel = jobsItem.getLinktel();
        String pro_id = String.valueOf(jobsItem.getProvinceid());
        String city_id = String.valueOf(jobsItem.getCity());
        String city_district = String.valueOf(jobsItem.getDistrict());
        String max_salary = String.valueOf(jobsItem.getMaxsal());
        String min_salary = String.valueOf(jobsItem.getMinsal());
        String salary_type = String.valueOf(jobsItem.getSalid());
        if (collected) {
            // Uncollecting: the plain icon is set and every local row matching institution, job
            // and user is deleted.
            activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection));
            // 删除本地收藏
            new Delete().from(CollectionJobEntity.class).where("educational_id=? and job_id=? and resume_id=?", educational_id, job_id, user_id).execute();
            collected = false;
        } else {
            // Collecting inserts a new row without checking for an existing one; the saved ids are
            // string forms of the job's numbers.
            CollectionJobEntity entity = new CollectionJobEntity();
            entity.setResume_id(user_id);
            entity.setJob_id(job_id);                       // 职位ID
            entity.setJob_name(job_name);                   // 职位名称
            entity.setCreate_time(DateUtil.currentDateTime());    // 收藏时间
            entity.setEducational_id(educational_id);        // 机构ID
            entity.setEducational_name(educational_name);    // 机构名称
            entity.setState(state);                          // 状态
            entity.setIs_job_del("0");                       // 是否删除:0=否,1=是
            entity.setArea_name(address);                    // 地址
            entity.setSalary_text(salary);                   // 工资待遇
            entity.setLink_man(link_man);                    // 联系人
            entity.setLink_tel(link_tel);                    // 联系电话
            entity.setProvince_id(pro_id);                   // 省份id
            entity.setCity_id(city_id);                      // 城市id
            entity.setDistrict_id(city_district);            // 城市区域
            entity.setMax_salary(max_salary);                // 最高工资
            entity.setMin_salary(min_salary);                // 最低工资
            entity.setSalary_type(salary_type);              // 工资类型
            Logger.error("resume_preview", "收藏的数据：" + entity.toString());
            entity.save();
            activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection_1));
            collected = true;
        }
        // The request repeats the entity fields and adds uid, token and the collection id "0";
        // job_id and education_id go as numbers, the other ids as strings.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("user_id", user_id);                     // 简历id
        jsonObject.put("job_id", jobsItem.getJobid());                    // 职位id
        jsonObject.put("education_id", jobsItem.getEducationId());              // 教育机构id
        jsonObject.put("id", "0");         // 收藏id：传0
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("job_name", job_name);                   // 职位名称
        jsonObject.put("educational_id", educational_id);       // 教育机构id
        jsonObject.put("educational_name", educational_name);   // 机构名称
        jsonObject.put("state", state);                         // 状态
        jsonObject.put("is_job_del", "0");                      // 是否删除:0=否,1=是
        jsonObject.put("area_name", address);                   // 地址
        jsonObject.put("salary_text", salary);                  // 工资待遇
        jsonObject.put("link_man", link_man);                   // 联系人
        jsonObject.put("link_tel", link_tel);                   // 联系电话
        jsonObject.put("pro_id", pro_id);                       // 省份id
        jsonObject.put("city_id", city_id);                     // 城市id
        jsonObject.put("job_city_district", city_district);             // 城市区域
        jsonObject.put("max_salary", max_salary);               // 最高工资
        jsonObject.put("min_salary", min_salary);               // 最低工资
        jsonObject.put("salary_type", salary_type);             // 工资类型
        // Read after the flip: collecting leaves collected true and sends 0, uncollecting leaves
        // it false and sends 1.
        jsonObject.put("is_del", !collected ? 1 : 0);           // 删除状态:0=收藏,1=取消收藏
        jsonObject.put("datatype", "DoCollectionJob");         // 请求标志
        Logger.error("result", String.format("jsonObject===================%s", withoutToken(jsonObject)));
        WebService.postJson("PersonalController/main", jsonObject.toString(), result -> {
            System.out.println(String.format("result============%s", result));
            Logger.error("result", String.format("result============%s", result));
            // Any code other than 0 shows the same failure toast, whichever direction was
            // requested; collected and the local row keep their new values.
            ApiResponse response = new Gson().fromJson(result, ApiResponse.class);
            if (response.getCode() != 0) {
                Toast.makeText(mContext, "取消收藏失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* 申请职位，投递简历 */
    private void applyForJob() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("datatype", "doCommitJobApplication");      // 请求标志
        jsonObject.put("user_id", TeacherPrefs.getTeacherUid());   // 用户Id
        jsonObject.put("token", TeacherPrefs.getTeacherToken());   // 用户token
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());       // 用户Id
        jsonObject.put("job_id", jobsItem.getJobid());             // 职位id
        jsonObject.put("job_name", jobsItem.getJobname());         // 职位名称
        jsonObject.put("educational_id", jobsItem.getEducationId());   // 学校id
        jsonObject.put("educational_name", jobsItem.getEducationalname()); // 学校名称

        jsonObject.put("salary_type", jobsItem.getSalid());      // 薪资类型
        jsonObject.put("min_salary", jobsItem.getMinsal());      // 最小薪资
        jsonObject.put("max_salary", jobsItem.getMaxsal());      // 最大薪资

        jsonObject.put("pro_id", jobsItem.getProvinceid());               // 省份
        jsonObject.put("city_id", jobsItem.getCity());                 // 城市
        jsonObject.put("city_district", jobsItem.getDistrict());           // 地域
        jsonObject.put("link_tel", jobsItem.getLinktel());              // 联系电话
        jsonObject.put("link_man", jobsItem.getLinkman());              // 联系人
        Logger.error("applyJob", withoutToken(jsonObject));
        WebService.postJson("PersonalController/main", jsonObject.toJSONString(), result -> {
            Logger.error("applyJob", result);
            // getIntValue yields 0 when "code" is absent, so such a reply takes the success
            // branch.
            JSONObject object = JSON.parseObject(result);
            if (object.getIntValue("code") == 0) {
                CustomAlertDialog resultDialog = new CustomAlertDialog(mContext).builder();
                resultDialog.setMsg("简历投递成功");
                resultDialog.setPositiveButton("我知道了", view -> {
                });
                resultDialog.show();
                // The chat notice goes out only after the server accepts the application, and
                // after the success dialog has been shown.
                sendDeliveryMessage();
            } else {
                CustomAlertDialog resultDialog = new CustomAlertDialog(mContext).builder();
                // On failure the server's msg text is shown as is.
                resultDialog.setMsg(object.getString("msg"));
                resultDialog.setPositiveButton("我知道了", view -> {
                });
                resultDialog.show();
            }
        });
    }

    /* 加载是否收藏的状态查询 */
    private void loadCollectionState() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("user_id", TeacherPrefs.getTeacherUid());
        jsonObject.put("job_id", jobsItem.getJobid());
        jsonObject.put("educational_id", jobsItem.getEducationId());
        jsonObject.put("datatype", "doGetCollectionState_Position");
        WebService.postJson("PersonalController/main", jsonObject.toJSONString(), result -> {
            Logger.error("collection", "data:" + withoutToken(jsonObject));
            Logger.error("collection", "data:" + result);
            JSONObject object = JSON.parseObject(result);
            if (object.getIntValue("code") == 0) {
                JSONObject stateData = object.getJSONObject("data");
                int state = stateData.getIntValue("state");
                if (state == 1) { //已收藏
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection_1));
                    collected = true;
                } else {
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection));
                    collected = false;
                }
            } else {
                // Matches on institution id, job id and teacher uid, the same three columns
                // toggleCollection writes and deletes.
                List<CollectionJobEntity> collectionJobEntities = new Select().from(CollectionJobEntity.class).where("educational_id=? and job_id = ? and resume_id=?", jobsItem.getEducationId(), jobsItem.getJobid(), TeacherPrefs.getTeacherUid()).execute();
                if (collectionJobEntities != null && collectionJobEntities.size() > 0) {
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection_1));
                    collected = true;
                } else {
                    collected = false;
                    activity_header_btn_iv_3.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_collection));
                }
            }
        });
    }

    /* 访问记录 浏览数+1 */
    private void recordView() {
        if (AppUtils.isPersonalType()) {
            List<ViewRecordsJobsEntity> viewRecordsJobsEntities = new Select().from(ViewRecordsJobsEntity.class).where("education_id=? and resume_id=? and jobid=?", jobsItem.getEducationId(), TeacherPrefs.getTeacherUid(), jobsItem.getJobid()).execute();
            if (viewRecordsJobsEntities != null && viewRecordsJobsEntities.size() > 0) {
                ViewRecordsJobsEntity record = viewRecordsJobsEntities.get(0);
                // Empty counter values count as 0, so the first update after an empty value writes
                // 1.
                int view = CommonUtils.isEmptyValue(record.getStatistics()) ? 0 : record.getStatistics();
                int syn = CommonUtils.isEmptyValue(record.getSyncronization()) ? 0 : record.getSyncronization();
                // The update uses the same three-column match as the select, so it changes every
                // matching row, not just the first one read.
                new Update(ViewRecordsJobsEntity.class).set("statistics=?,review_datetime=?,synchronization=?", view + 1, DateUtil.currentDateTime(), syn + 1)
                        .where("education_id=? and resume_id=? and jobid=?", jobsItem.getEducationId(), TeacherPrefs.getTeacherUid(), jobsItem.getJobid()).execute();
                Logger.error("DBHepler", "数据更新成功");
            } else {
                ViewRecordsJobsEntity viewRecordsJobsEntity = new ViewRecordsJobsEntity();
                viewRecordsJobsEntity.setView_datetime(DateUtil.currentDateTime());
                viewRecordsJobsEntity.setStatistics(1);
                viewRecordsJobsEntity.setReview_datetime(DateUtil.currentDateTime());
                viewRecordsJobsEntity.setResumeId(TeacherPrefs.getTeacherUid());
                viewRecordsJobsEntity.setJobname(jobsItem.getJobname());
                viewRecordsJobsEntity.setJobid(String.valueOf(jobsItem.getJobid()));
                viewRecordsJobsEntity.setIndustry(jobsItem.getIndustry());
                viewRecordsJobsEntity.setEducationId(String.valueOf(jobsItem.getEducationId()));
                viewRecordsJobsEntity.setSyncronization(1);
                viewRecordsJobsEntity.save();
                Logger.error("DBHepler", "data:" + viewRecordsJobsEntity.toString());
                Logger.error("DBHepler", "数据保存成功");
            }
        }
    }

    /* 工作描述加载 */
    private void loadDescription() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("datatype", "GetJobDescriptionInf");
        jsonObject.put("jobid", jobsItem.getJobid());
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("educationalid", jobsItem.getEducationId());
        WebService.postJson("JobController/main", jsonObject.toJSONString(), result -> {
            Logger.error("JobDetail", "jobDescriptionInf:" + result);
            Logger.error("JobDetail", "jobWelfareInf:" + result);
            JSONObject object = JSON.parseObject(result);
            if (object.getIntValue("code") == 0) {
                JSONArray dataArray = object.getJSONArray("data");
                if (dataArray.size() > 0) {
                    JSONObject descriptionJson = (JSONObject) dataArray.get(0);
                    String description = descriptionJson.getString("description");
                    if (!CommonUtils.isBlank(description)) {
                        job_detail_description_tex.setText(Html.fromHtml(description));
                        job_detail_description_layout.setVisibility(View.VISIBLE);
                    } else {
                        job_detail_description_layout.setVisibility(View.GONE);
                    }
                } else {
                    job_detail_description_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    /* 工作福利加载 */
    private void loadWelfare() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("datatype", "GetJobWelfareInf");
        jsonObject.put("jobid", jobsItem.getJobid());
        jsonObject.put("educationalid", jobsItem.getEducationId());
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        WebService.postJson("JobController/main", jsonObject.toJSONString(), result -> {
            Logger.error("JobDetail", "jobWelfareInf:" + result);
            JSONObject object = JSON.parseObject(result);
            if (object.getIntValue("code") == 0) {
                JSONArray dataArray = object.getJSONArray("data");
                if (dataArray.size() > 0) {
                    JSONObject welfareJson = (JSONObject) dataArray.get(0);
                    String welfare = welfareJson.getString("welfare");
                    if (!CommonUtils.isBlank(welfare)) {
                        job_detail_welfare_tex.setText(Html.fromHtml(welfare));
                        job_detail_welfare_layout.setVisibility(View.VISIBLE);
                    } else {
                        job_detail_welfare_layout.setVisibility(View.GONE);
                    }
                } else {
                    job_detail_welfare_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    /* 初始化view相关 */
    private void initViews() {
        job_detail_action_layout_personal = findViewById(R.id.job_detail_action_layout_personal);
        job_detail_action_layout_mechainsm = findViewById(R.id.job_detail_action_layout_mechainsm);
        job_detail_communicate_action_btn = findViewById(R.id.job_detail_communicate_action_btn);
        job_detail_delivery_action_btn = findViewById(R.id.job_detail_delivery_action_btn);
        job_detail_compile_action_btn = findViewById(R.id.job_detail_compile_action_btn);
        job_detail_offline_action_btn = findViewById(R.id.job_detail_offline_action_btn);
        job_detail_call_action_btn = findViewById(R.id.job_detail_call_action_btn);
        job_detail_jobname_tex = findViewById(R.id.job_detail_jobname_tex);
        job_detail_area_tex = findViewById(R.id.job_detail_area_tex);
        job_detail_exp_tex = findViewById(R.id.job_detail_exp_tex);
        job_detail_edu_tex = findViewById(R.id.job_detail_edu_tex);
        job_detail_salary_tex = findViewById(R.id.job_detail_salary_tex);
        job_detail_description_layout = findViewById(R.id.job_detail_description_layout);
        job_detail_description_tex = findViewById(R.id.job_detail_description_tex);
        job_detail_welfare_layout = findViewById(R.id.job_detail_welfare_layout);
        job_detail_welfare_tex = findViewById(R.id.job_detail_welfare_tex);
        job_detail_linkman_tex = findViewById(R.id.job_detail_linkman_tex);
        job_detail_linkmanicon_iv = findViewById(R.id.job_detail_linkmanicon_iv);
        job_detail_linkmanjob_tex = findViewById(R.id.job_detail_linkmanjob_tex);
        job_detail_school_inf_layout = findViewById(R.id.job_detail_school_inf_layout);
        job_detail_school_inf_layout.setOnClickListener(schoolClickListener);
        job_detail_school_logo_iv = findViewById(R.id.job_detail_school_logo_iv);
        job_detail_school_name_tex = findViewById(R.id.job_detail_school_name_tex);
        job_detail_school_sub_info = findViewById(R.id.job_detail_school_sub_info);
        activity_header_layout = findViewById(R.id.activity_header_layout);
        activity_header_layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        scrollView = findViewById(R.id.scrollView_main);
        viewPager = findViewById(R.id.viewpager_main);
        tabLine = findViewById(R.id.line_tab);
        pinnedTabLine = findViewById(R.id.line_tab2);
    }

    /**
     * Static accessor for callers that hold a JobActivity reference but need its Context.
     */
    public static Context contextOf(JobActivity activity) {
        return activity.mContext;
    }

    /**
     * Returns the current job, which in the reload path is null until the fetch succeeds.
     */
    public static JobsItem jobsItemOf(JobActivity activity) {
        return activity.jobsItem;
    }

    /* 应用ViewPager */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupPager(JobsItem jobsItem) {
        viewPager.setCanScroll(false);
        //获取头部高度
        headerHeight = ViewUtils.getViewHeight(activity_header_layout);
        fragments = new ArrayList<>();
        int postypeid = jobsItem.getPostypeid();
        int industryid = jobsItem.getIndustryid();
        int cityid = jobsItem.getCity();
        int educationId = jobsItem.getEducationId();
        if (AppUtils.isMechanismType()) {
            tabLine.setVisibility(View.GONE);
        } else {
            // Related jobs are chosen by post type, industry, city and institution of this job.
            fragments.add(JobRelevantFragment.newInstance(postypeid, industryid, cityid, educationId));
        }
        pagerAdapter = new MFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        scrollView.setScrollViewListener((view, x, y, oldX, oldY) -> {
            int[] location = new int[2];
            tabLine.getLocationOnScreen(location);
            int tablineY = location[1];
            int maxTabLinY = headerHeight + statusBarHeight;   //头部高度加状态栏高度
            // pinnedTabLine is the pinned copy of the tab line. It shows once the scrolling tabLine
            // reaches or passes the header bottom and hides again when the line scrolls back down.
            if (tablineY <= maxTabLinY) {
                pinnedTabLine.setVisibility(View.VISIBLE);
            } else {
                pinnedTabLine.setVisibility(View.GONE);
            }
            // Distance in pixels between tabLine and the header bottom: positive while the line is
            // below the header, 0 or negative once it has reached it.
            int instance = tablineY - maxTabLinY;
            if (instance > maxScrollOffset) {
                maxScrollOffset = instance;     //记录最大偏离的值
            }
            // Until tabLine has been seen below the header, no fade ratio exists, and returning
            // early also avoids dividing by zero.
            if (maxScrollOffset <= 0) {
                return;
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            if (instance >= 0) {
                // Integer division happens before formatting, and the substring drops the ".0" the
                // "0.0" pattern adds. With maxScrollOffset 400 and instance 200, 200*255/400 =
                // 127, formatted "127.0", cut to "127", giving alpha 128. At instance 400 alpha is
                // 0; at instance 0 it is 255.
                String ret = decimalFormat.format(instance * 255 / maxScrollOffset);
                String alp = ret.substring(0, ret.length() - 2);
                int alphaInt = 255 - Integer.parseInt(alp);
                Logger.error("JobDetail", "++++++++++++++++++");
                // The dark theme fades in black and any other theme fades in white, with the same
                // alpha.
                if ("dark".equals(ThemeUtils.getThemePref(mContext))) {
                    activity_header_layout.setBackgroundColor(Color.argb(alphaInt, 0, 0, 0));
                } else {
                    activity_header_layout.setBackgroundColor(Color.argb(alphaInt, 255, 255, 255));
                }
            } else {
                Logger.error("JobDetail", "------------------");
                if ("dark".equals(ThemeUtils.getThemePref(mContext))) {
                    activity_header_layout.setBackgroundColor(Color.argb(255, 0, 0, 0));
                } else {
                    activity_header_layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
            //判断是否滑动到底部
            if ((y) == ((view.getChildAt(0).getMeasuredHeight()) - (view.getMeasuredHeight()))) {
                Logger.info("LHD", "LHHD >>>>>>>>>>>>>  滑动到底部");
                Logger.error("LHD", "这里可以加载更多哦");
            }
        });
    }

    /* 绑定数据 */
    private void bindJobData(JobsItem jobsItem) {
        job_detail_jobname_tex.setText(jobsItem.getJobname());
        // The trailing 2 is passed to ChatRegionDb.buildRegionName with the province and city
        // codes.
        region = ChatRegionDb.buildRegionName(jobsItem.getProvinceid(), jobsItem.getCity(), 2);
        job_detail_area_tex.setText(region);
        job_detail_linkman_tex.setText(jobsItem.getLinkman());
        job_detail_linkmanjob_tex.setText(CommonUtils.isBlank(jobsItem.getLink_man_post()) ? "HR" : jobsItem.getLink_man_post());
        // Codes of 0 or less hide the text; positive codes are turned into labels through the
        // filter option lists.
        if (jobsItem.getExpid() > 0) {
            String workYearsText = AppUtils.findKeyByCode(jobsItem.getExpid(), FilterOptions.workYearsOptions(false));
            job_detail_exp_tex.setText(workYearsText);
        } else {
            job_detail_exp_tex.setVisibility(View.GONE);
        }
        if (jobsItem.getEduid() > 0) {
            String eduText = AppUtils.findKeyByCode(jobsItem.getEduid(), FilterOptions.educationOptions(false));
            job_detail_edu_tex.setText(eduText);
        } else {
            job_detail_edu_tex.setVisibility(View.GONE);
        }
        if (!CommonUtils.isBlank(jobsItem.getSalary())) {
            job_detail_salary_tex.setText(jobsItem.getSalary());
        } else {
            // A blank salary shows the negotiable label.
            job_detail_salary_tex.setText("面议/月");
        }
        if (!CommonUtils.isBlank(jobsItem.getLink_man_photo())) {
            // Paths that already start with "http" are used as they are; any other path is
            // appended to IMAGE_BASE_URL. No image is requested when the photo is blank.
            String path = jobsItem.getLink_man_photo().startsWith("http") ? jobsItem.getLink_man_photo() : String.format("%s%s", AppConstants.IMAGE_BASE_URL, jobsItem.getLink_man_photo());
            Glide.with(mContext).load(path)
                .apply(RequestOptionsCache.getInstance().defaultCircleOptions())
                .into(job_detail_linkmanicon_iv);
        }
        // A logo starting with "group" becomes IMAGE_BASE_URL plus the logo. Otherwise a logourl
        // starting with "//" gets "https:" in front, and any other non-blank logourl is used
        // unchanged. When the logo is present but logourl is blank, logourl keeps its earlier
        // value. When the logo is blank, logourl is taken raw, without the "//" check.
        if (!CommonUtils.isBlank(jobsItem.getLogo())) {
            if (jobsItem.getLogo().startsWith("group")) {
                logourl = String.format("%s%s", AppConstants.IMAGE_BASE_URL, jobsItem.getLogo());
            } else {
                if (!CommonUtils.isBlank(jobsItem.getLogourl())) {
                    if (jobsItem.getLogourl().startsWith("//")) {
                        logourl = String.format("https:%s", jobsItem.getLogourl());
                    } else {
                        logourl = jobsItem.getLogourl();
                    }
                }
            }
        } else {
            logourl = jobsItem.getLogourl();
        }
        Glide.with(mContext).load(logourl)
            .apply(RequestOptionsCache.getInstance().defaultCircleOptions())
            .into(job_detail_school_logo_iv);
        job_detail_school_name_tex.setText(jobsItem.getEducationalname());
        // Joins region, teacher count and nature, skipping blank parts, with a full-width bar
        // between them: region "A", blank count and nature "B" give "A｜B". When all three are
        // blank the line is hidden.
        StringBuilder schoolRegion = new StringBuilder();
        if (!CommonUtils.isBlank(region)) {
            if (CommonUtils.isBlank(schoolRegion.toString())) {
                schoolRegion.append(String.format("%s", region));
            } else {
                schoolRegion.append(String.format("｜%s", region));
            }
        }
        String nums = jobsItem.getEducation_teacher_num();
        if (!CommonUtils.isBlank(nums)) {
            if (CommonUtils.isBlank(schoolRegion.toString())) {
                schoolRegion.append(String.format("%s", nums));
            } else {
                schoolRegion.append(String.format("｜%s", nums));
            }
        }
        String nature = jobsItem.getEducationnature();
        if (!CommonUtils.isBlank(nature)) {
            if (CommonUtils.isBlank(schoolRegion.toString())) {
                schoolRegion.append(String.format("%s", nature));
            } else {
                schoolRegion.append(String.format("｜%s", nature));
            }
        }
        if (CommonUtils.isBlank(schoolRegion.toString())) {
            job_detail_school_sub_info.setVisibility(View.GONE);
        } else {
            job_detail_school_sub_info.setText(schoolRegion.toString());
            job_detail_school_sub_info.setVisibility(View.VISIBLE);
        }
        Logger.error("jobactivity", "entity:" + jobsItem.toString());
        Logger.error("jobactivity", "region:" + region);
        Logger.error("jobactivity", "nums:" + jobsItem.getEducation_teacher_num());
        Logger.error("jobactivity", "nature:" + jobsItem.getEducationnature());
        LinearLayout linkmanlayout = findViewById(R.id.job_detail_linkman_layout);
        // Personal users get the publisher listener only when a real linkman exists; otherwise the
        // listener is cleared. Mechanism users have the layout hidden below.
        if (AppUtils.isPersonalType()) {
            if (!CommonUtils.isBlank(jobsItem.getLinkman()) && !"暂无".equals(jobsItem.getLinkman())) {
                linkmanlayout.setOnClickListener(linkmanClickListener);
                linkmanlayout.setVisibility(View.GONE);
            } else {
                linkmanlayout.setOnClickListener(null);
                linkmanlayout.setVisibility(View.GONE);
            }
        }
        if (AppUtils.isMechanismType()) {
            linkmanlayout.setVisibility(View.GONE);
        }
        // 加载职位是否被收藏的状态
        loadCollectionState();
        // 初始化操作按钮
        setupActionLayout();
        // 工作描述加载
        loadDescription();
        // 工作福利加载
        loadWelfare();
        // 访问记录 浏览数+1
        recordView();
        // 初始化pager
        setupPager(jobsItem);
        //数据加载完成，关闭加载动画
        new Handler().postDelayed(() -> loadingDialog.dismiss(), 560);
    }

    /* 拨打招聘电话 */
    public void callPhone() {
        boolean granted = PermissionChecker.getInstance().checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
        if (granted) {
            PhoneCallHelper.showCallDialog(mContext, jobsItem.getJobname(), jobsItem.getLinktel());
        } else {
            PermissionHelper.with(mContext).requestCode(100).permission(Manifest.permission.CALL_PHONE)
                .callback(new JobContactPermissionListener(this)).start();
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // loading
        loadingDialog = new LoadingDialog(mContext).builder();
        loadingDialog.setMessage("正在加载，请稍后");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        // 顶部布局
        setHeaderButtons(HRLayoutEnum.IMG_DOUBLE);
        setStatusBarDefault();
        if ("dark".equals(ThemeUtils.getThemePref(mContext))) {
            applyHeaderColor(false, ContextCompat.getColor(mContext, R.color.Black));
        } else {
            applyHeaderColor(false, ContextCompat.getColor(mContext, R.color.White));
        }

        container = findViewById(R.id.container_job_preview);
        //注册控件
        initViews();
        setTitle("职位详情");
        // An intent with FLAG_reload 1 fetches the job; a missing extra reads as 0 and uses the
        // serialized job.
        reload = getIntent().getIntExtra("FLAG_reload", 0) > 0;
        if (reload) {
            Logger.error("jobactivity", "不用刷新");
            Bundle bundle = getIntent().getExtras();
            // jobid and cid default to -1 when absent and are sent to the server as they are.
            jobid = bundle.getInt("jobid", -1);
            educational_id = bundle.getInt("cid", -1);
            resume_id = bundle.getString("rid");
            // In this path resume_jid is derived from the passed "rid". educational_name,
            // educational_jid and educational_logo are set once the job has loaded.
            resume_jid = AppUtils.personalKey(resume_id);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobid", jobid);
            jsonObject.put("uid", TeacherPrefs.getTeacherUid());
            jsonObject.put("token", TeacherPrefs.getTeacherToken());
            jsonObject.put("cid", educational_id);
            jsonObject.put("datatype", "GetJobInfByJobid");
            Logger.error("jobs", withoutToken(jsonObject));
            // The educational_* fields are filled from the fetched job before bindJobData, so the
            // chat listener sees them.
            WebService.postJson("JobController/main", jsonObject.toJSONString(), data -> {
                Logger.error("jobs", data);
                JSONObject object = JSON.parseObject(data);
                if (object.getIntValue("code") == 0) {
                    List<JobsItem> items = RecruitJsonParser.parseJobs(data);
                    if (items != null && items.size() > 0) {
                        jobsItem = items.get(0);
                        educational_jid = AppUtils.mechanismKey(String.valueOf(jobsItem.getEducationId()));
                        educational_name = jobsItem.getEducationalname();
                        educational_logo = jobsItem.getLogo();
                        // bindJobData runs only after the fetch succeeds with at least one item. A
                        // non-zero code closes the loading dialog and shows the server message.
                        bindJobData(jobsItem);
                    } else {
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Logger.error("jobactivity", "直接使用");
            // Without the reload flag, the FLAG_Serializable extra is required; its absence makes
            // the next line throw.
            jobsItem = (JobsItem) getIntent().getSerializableExtra("FLAG_Serializable");
            jobid = jobsItem.getJobid();
            educational_id = jobsItem.getEducationId();
            Logger.error("jobc", "eduid:" + jobsItem.getEducationId());
            Logger.error("jobc", "eduid.toString:" + jobsItem.toString());
            // In this path the viewer's own uid is the resume id, while the reload path takes it
            // from "rid".
            resume_id = TeacherPrefs.getTeacherUid();
            resume_jid = AppUtils.personalKey(resume_id);
            educational_id = jobsItem.getEducationId();
            educational_jid = AppUtils.mechanismKey(String.valueOf(jobsItem.getEducationId()));//对方极光Jid
            educational_name = jobsItem.getEducationalname();
            educational_logo = jobsItem.getLogo();
            bindJobData(jobsItem);
        }

        if (AppUtils.isMechanismType()) {
            // 职位数据在重新加载时为异步获取，这里使用已知的职位id
            LiveEventBus
                .get(String.format("%s_%s", EventKeys.JOB_UPDATE, jobid), JobsItem.class)
                .observe((LifecycleOwner) mContext, this::bindJobData);
        }

        // Mechanism users get the action bar and padding here too, which setupActionLayout also
        // sets during binding.
        if (AppUtils.isMechanismType()) {
            LinearLayout actionLayout = findViewById(R.id.job_detail_action_layout);
            actionLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams actionLayoutParams = actionLayout.getLayoutParams();
            container.setPadding(0, 0, 0, actionLayoutParams.height);
        } else {
            setHeaderButtons(HRLayoutEnum.IMG_DOUBLE);
            // Collection toggling and sharing are wired only for users who are not of mechanism
            // type; these handler fields belong to the base activity's header buttons.
            rightImageListener = view -> toggleCollection();
            leftImageListener = view -> {
                String educationalname = jobsItem.getEducationalname();
                String jobname = jobsItem.getJobname();
                String jobid = String.valueOf(jobsItem.getJobid());
                boolean wechatInstalled = AppInfoUtils.isWechatInstalled(mContext);
                // WeChat is checked before the dialog opens and again inside each share method.
                if (wechatInstalled) {
                    // 分享
                    ShareDialog shareDialog = new ShareDialog(mContext).builder();
                    shareDialog.setTitle("分享");
                    shareDialog.setCancelable(false);
                    shareDialog.setCanceledOnTouchOutside(false);
                    shareDialog.show();
                    shareDialog.setListener(position -> {
                        // Positions 1, 2 and 3 share to WeChat friends, Moments and Favorites; any
                        // other position counts as cancelled and shows a toast.
                        switch (position) {
                            case 1:
                                shareWechat(educationalname, jobname, jobid);
                                break;
                            case 2:
                                shareWechatMoments(educationalname, jobname, jobid);
                                break;
                            case 3:
                                shareWechatFavorite(educationalname, jobname, jobid);
                                break;
                            default:
                                Toast.makeText(mContext, "已取消", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    });
                } else {
                    Toast.makeText(mContext, "请先安装微信再分享!", Toast.LENGTH_SHORT).show();
                }
            };
        }
    }

    /**
     * Replaces the activity's job without rebinding the views, and returns the same item for
     * chaining.
     */
    public static JobsItem setJobsItem(JobActivity activity, JobsItem jobsItem) {
        activity.jobsItem = jobsItem;
        return jobsItem;
    }

    /**
     * Lets outside code run the full bind, with all of its requests and local writes, on this
     * activity.
     */
    public static void showJobData(JobActivity activity, JobsItem jobsItem) {
        activity.bindJobData(jobsItem);
    }
}
