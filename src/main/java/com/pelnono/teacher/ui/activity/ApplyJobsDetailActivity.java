/*
 * Shows the detail of one job application, taken from the ItemBeanEntity passed as a serializable
 * extra. It renders a header (logo, title, area/experience/education subtitle, salary) and a
 * three-step progress row: delivered, viewed and result. initContent runs initViews before
 * bindData, because bindData and the step helpers write into the view fields. The header opens
 * JobActivity for the posting, and the chat button builds IM parameters for
 * ChatManager.loginAndRegister. Each initContent ends by posting a view-state report to the server
 * and ignoring the reply.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.FilterOptions;
import app.util.RequestOptionsCache;
import app.util.Logger;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.chat.im.ChatManager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.model.ListGroupEntity;

import java.util.HashMap;
import java.util.Map;

public class ApplyJobsDetailActivity extends BaseActivity {
    //当前操作的公告对象
    public ListGroupEntity.ItemBeanEntity jobItem;

    //头部view
    public ImageView delivery_details_logo_iv;
    public TextView delivery_details_title_tex;
    public TextView delivery_details_subtitle_tex;
    public TextView delivery_details_job_sal_tex;

    //投递状态
    public ImageView detail_step_1_iv;
    /**
     * Step views are indexed 1 to 3: 1 is delivery, 2 is the organization viewing it, 3 is the
     * outcome.
     */
    public ImageView detail_step_2_iv;
    public ImageView detail_step_3_iv;
    public TextView detail_step_1_tex;
    public TextView detail_step_2_tex;
    public TextView detail_step_3_tex;
    /**
     * Time labels for the steps; labels 2 and 3 are hidden until the matching time is known.
     */
    public TextView detail_step_time1_tex;
    public TextView detail_step_time2_tex;
    public TextView detail_step_time3_tex;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle("投递详情");
        // Callers must put the entity under "FLAG_Serializable"; every later method dereferences
        // jobItem without a null check.
        jobItem = (ListGroupEntity.ItemBeanEntity) getIntent().getSerializableExtra("FLAG_Serializable");
        Logger.error("detail", "投递详情：" + jobItem.toString());
        //初始化Views
        initViews();
        //绑定数据
        bindData();
        //上报当前用户浏览状态
        reportViewState();
    }

    private void initViews() {
        //头部View，立即投递公告详情
        LinearLayout page_head_layout = findViewById(R.id.delivery_details_head_layout);
        // The click reads jobItem at click time and sends FLAG_reload 1, plus a bundle with the
        // job id, organization id and the stored teacher uid as "rid".
        page_head_layout.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, JobActivity.class);
            intent.putExtra("FLAG_reload", 1);
            Bundle bundle = new Bundle();
            //公告ID
            bundle.putInt("jobid", jobItem.getJobid());
            //机构ID
            bundle.putInt("cid", jobItem.getCid());
            //教师ID
            bundle.putString("rid", TeacherPrefs.getTeacherUid());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        delivery_details_logo_iv = findViewById(R.id.delivery_details_logo_iv);
        delivery_details_title_tex = findViewById(R.id.delivery_details_title_tex);
        delivery_details_subtitle_tex = findViewById(R.id.delivery_details_subtitle_tex);
        delivery_details_job_sal_tex = findViewById(R.id.delivery_details_job_sal_tex);
        //立即沟通按钮
        final TextView chatBtn = findViewById(R.id.delivery_details_chat_btn);
        chatBtn.setVisibility(View.VISIBLE);
        // rid is the stored teacher uid, so resume_id, jmessage_id and resume_jid all derive from
        // the same uid. The jid values go through AppUtils.mechanismKey and personalKey, and the
        // analytics event is recorded before the IM login starts.
        chatBtn.setOnClickListener(v -> {
            final String rid = TeacherPrefs.getTeacherUid();
            final String eid = jobItem.getEducationId();
            MobclickAgent.onEvent(mContext, EventEnum.APPLY_JOBS_DETAIL_CHAT.toString());
            Map<String, String> imParams = new HashMap<>();//IM参数
            imParams.put("educational_id", eid);//机构Id
            imParams.put("educational_name", jobItem.getEducationName());
            imParams.put("educational_jid", AppUtils.mechanismKey(eid));
            imParams.put("educational_logo", jobItem.getLogo());
            imParams.put("jmessage_id", AppUtils.personalKey(TeacherPrefs.getTeacherUid()));
            imParams.put("jmessage_pd", AppUtils.encodeValue(TeacherPrefs.getTeacherUid()));
            imParams.put("resume_id", rid);
            imParams.put("resume_jid", AppUtils.personalKey(rid));
            imParams.put("resume_photo", TeacherPrefs.getTeacherHeadImgUrl());
            imParams.put("resume_name", TeacherPrefs.getTeacherNickname());
            ChatManager.getInstance().loginAndRegister(mContext, imParams);
        });

        //投递状态ImageView
        detail_step_1_iv = findViewById(R.id.detail_step_1_iv);
        detail_step_2_iv = findViewById(R.id.detail_step_2_iv);
        detail_step_3_iv = findViewById(R.id.detail_step_3_iv);
        //投递状态文本TextView
        detail_step_1_tex = findViewById(R.id.detail_step_1_tex);
        detail_step_2_tex = findViewById(R.id.detail_step_2_tex);
        detail_step_3_tex = findViewById(R.id.detail_step_3_tex);
        //投递状态时间
        detail_step_time1_tex = findViewById(R.id.detail_step_time1_tex);
        detail_step_time2_tex = findViewById(R.id.detail_step_time2_tex);
        detail_step_time3_tex = findViewById(R.id.detail_step_time3_tex);
    }

    /**
     * 绑定投递详情数据
     */
    private void bindData() {
        //机构LOGO
        if (!TextUtils.isEmpty(jobItem.getLogo()))
            Glide.with(mContext).load(jobItem.getLogo()).apply(RequestOptionsCache.getInstance().defaultErrorOptions()).into(delivery_details_logo_iv);
        //地区
        StringBuilder areaText = new StringBuilder();
        //匹配省级
        if (!CommonUtils.isBlank(jobItem.getProvince())) {
            // Province and city codes become names through ChatRegionDb. The city is joined with
            // "-" only when province text is already present: province "A" and city "B" give
            // "A-B", and a city alone gives "B".
            String provinceText = ChatRegionDb.getRegionNameByCode(jobItem.getProvince());
            areaText.append(provinceText);
        }
        //匹配市级
        if (!CommonUtils.isBlank(jobItem.getCity())) {
            String cityText = ChatRegionDb.getCityNameByCode(jobItem.getCity());
            if (!CommonUtils.isBlank(areaText.toString())) {
                areaText.append("-").append(cityText);
            } else areaText.append(cityText);
        }
        //投递状态
        if (jobItem.getState() == 0) {
            //未查看状态
            showDeliveredStep();
            // State 0 first draws the delivered layout, then, if a read time exists, redraws over
            // it with the viewed-but-unprocessed layout. States 1 to 3 all go to
            // showProcessedStep, which picks the third step from the state itself. Any other value
            // falls back to the delivered layout.
            if (!CommonUtils.isBlank(jobItem.getReadTime())) {
                //机构已经查看，但是未同意或婉拒
                showReadOnlyStep();
            }
        } else if (jobItem.getState() == 1)
            showProcessedStep();
        else if (jobItem.getState() == 2)
            showProcessedStep();
        else if (jobItem.getState() == 3)
            showProcessedStep();
        else showDeliveredStep();
        //薪资范围
        if (!CommonUtils.isBlank(jobItem.getSalary())) {
            // The salary code is mapped to its label from salaryOptions(true); with no salary the
            // TextView keeps its layout text.
            String salaryText = AppUtils.findKeyForText(jobItem.getSalary(), FilterOptions.salaryOptions(true));
            delivery_details_job_sal_tex.setText(salaryText);
        }
        //tag标签文本
        StringBuilder subtitle = new StringBuilder();
        // The subtitle is built as area, then experience, then education, joined with a full-width
        // "｜". A part is added only when its lookup text is non-blank, and the separator only when
        // the subtitle already has text. For example, area "A-B", no experience and education "X"
        // give "A-B｜X".
        if (!TextUtils.isEmpty(areaText))
            subtitle.append(String.format("%s", areaText));
        //匹配教龄
        if (!CommonUtils.isBlank(jobItem.getExpid())) {
            // The experience and education codes are matched with findKeyForIntText against
            // options built with false; an unmatched code adds nothing.
            String worksText = AppUtils.findKeyForIntText(jobItem.getExpid(), FilterOptions.workYearsOptions(false));
            if (!CommonUtils.isBlank(worksText))
                subtitle.append(CommonUtils.isBlank(subtitle.toString()) ? String.format("%s", worksText) : String.format("｜%s", worksText));
        }
        //匹配学历
        if (!CommonUtils.isBlank(jobItem.getEduid())) {
            String typeText = AppUtils.findKeyForIntText(jobItem.getEduid(), FilterOptions.educationOptions(false));
            if (!CommonUtils.isBlank(typeText))
                subtitle.append(CommonUtils.isBlank(subtitle.toString()) ? String.format("%s", typeText) : String.format("｜%s", typeText));
        }
        // Title and subtitle are set last, after all parts of the subtitle have been collected.
        delivery_details_title_tex.setText(jobItem.getTitle());
        delivery_details_subtitle_tex.setText(subtitle.toString());
    }

    //投递状态初始化，未查看
    private void showDeliveredStep() {
        // Only step 1 gets the processed icon and the delivery time; times 2 and 3 are made
        // INVISIBLE, so they keep their layout space.
        detail_step_1_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
        detail_step_2_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_untreated));
        detail_step_3_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_untreated));
        detail_step_1_tex.setText("已投递");
        detail_step_2_tex.setText("已查看");
        detail_step_3_tex.setText("同意面试");
        detail_step_time1_tex.setText(DateUtil.formatTimeString(jobItem.getDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        detail_step_time2_tex.setVisibility(View.INVISIBLE);
        detail_step_time3_tex.setVisibility(View.INVISIBLE);
    }

    //机构已处理：同意面试、婉拒或待定
    private void showProcessedStep() {
        // Steps 1 and 2 are drawn as done with their delivery and read times. Step 3 then depends
        // on the state: 2 uses the processed icon and handler time, 3 uses the refuse icon and
        // handler time, and any other state (here 1) uses the untreated icon with the undetermined
        // time.
        detail_step_1_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
        detail_step_2_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
        detail_step_1_tex.setText("已投递");
        detail_step_2_tex.setText("已查看");
        detail_step_time1_tex.setText(DateUtil.formatTimeString(jobItem.getDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        // Each time string is reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm", which
        // drops the seconds.
        detail_step_time2_tex.setText(DateUtil.formatTimeString(jobItem.getReadTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        detail_step_time2_tex.setVisibility(View.VISIBLE);
        //已同意
        if (jobItem.getState() == 2) {
            detail_step_3_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
            detail_step_time3_tex.setText(DateUtil.formatTimeString(jobItem.getHandlerTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            detail_step_time3_tex.setVisibility(View.VISIBLE);
            detail_step_3_tex.setText("同意面试");
        } else if (jobItem.getState() == 3) {
            //婉拒
            detail_step_3_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_refuse));
            detail_step_time3_tex.setText(DateUtil.formatTimeString(jobItem.getHandlerTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            detail_step_time3_tex.setVisibility(View.VISIBLE);
            detail_step_3_tex.setText("已婉拒");
        } else {
            //待定
            detail_step_3_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_untreated));
            detail_step_time3_tex.setText(DateUtil.formatTimeString(jobItem.getUndeterminedTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            detail_step_time3_tex.setVisibility(View.VISIBLE);
            detail_step_3_tex.setText("待定");
        }
    }

    //已经查看，但是未处理状态
    private void showReadOnlyStep() {
        // Used only for state 0 with a read time. It redraws every step view that
        // showDeliveredStep set and adds the read time, leaving step 3 untreated with its time
        // hidden.
        detail_step_1_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
        detail_step_2_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_processed));
        detail_step_3_iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_invit_state_untreated));
        detail_step_1_tex.setText("已投递");
        detail_step_2_tex.setText("已查看");
        detail_step_3_tex.setText("同意面试");
        detail_step_time1_tex.setText(DateUtil.formatTimeString(jobItem.getDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        detail_step_time2_tex.setText(DateUtil.formatTimeString(jobItem.getReadTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        detail_step_time2_tex.setVisibility(View.VISIBLE);
        detail_step_time3_tex.setVisibility(View.INVISIBLE);
    }

    //上报当前用户浏览状态
    private void reportViewState() {
        // The datatype field names the operation for the shared "PersonalController/main"
        // endpoint. The token and uid come from TeacherPrefs, and the resume, organization, job
        // and delivery ids come from jobItem.
        JSONObject object = new JSONObject();
        object.put("datatype", "doSetApplicationInvitationUserViewState");
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("resumeid", jobItem.getResumeId());//简历ID
        object.put("eid", jobItem.getEducationId());//机构ID
        object.put("jobid", jobItem.getJobid());//公告ID
        object.put("id", jobItem.getItemId());//投递ID
        // The response callback is empty, so the result of the report is neither checked nor
        // shown.
        WebService.postJson("PersonalController/main", object.toJSONString(), s -> {
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_jobs_detail;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }
}
