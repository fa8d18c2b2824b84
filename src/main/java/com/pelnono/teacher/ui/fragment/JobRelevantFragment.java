/*
 * Shows a list of jobs related to the current job or institution. The factory methods store the
 * filter values in the argument bundle, and onCreate copies them into fields. onCreateView
 * inflates the layout and calls loadJobList. That method posts those fields with the teacher's
 * credentials to the job service; in the response callback, it appends one inflated row per parsed
 * job, separated by divider views. Tapping a row opens JobActivity for that job and finishes the
 * host activity.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.RecruitJsonParser;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobActivity;

import java.util.List;

/**
 * 职位详情 - 相关职位
 */

public class JobRelevantFragment extends Fragment {
    /**
     * Filled only by loadJobList's callback; its children alternate between job rows and divider
     * views.
     */
    public LinearLayout container_fragment_releavant;// 容器

    /**
     * Argument-bundle keys written by newInstance and read back in onCreate.
     */
    public static final String KEY_JOB_CLASS_ONE_TYPE = "ARG_JOB_CLASS_ONE_TYPE";// 职位一级分类
    public static final String KEY_JOB_CLASS_TWO_TYPE = "ARG_JOB_CLASS_TWO_TYPE";// 职位二级分类
    public static final String KEY_CITY = "ARG_CITY";// 城市
    public static final String KEY_TAG = "ARG_TAG";// Tag
    public static final String KEY_EDUCATIONAL_ID = "ARG_EDUCATIONAL_ID";// 机构 ID

    /**
     * Copied from the arguments in onCreate; if no bundle was set, the ints stay 0 and tag stays
     * null. All five are sent to the server as the request filters.
     */
    public int jobClassOneType;
    public int jobClassTwoType;
    public int city;
    public int educationalId;
    public String tag;
    /**
     * Set to the host activity in onCreate and used later by the response callback and row
     * inflation to build views.
     */
    public Context mContext;

    public JobRelevantFragment() {
    }

    /**
     * Used when starting from a job; all four values are passed through, and the tag is fixed as
     * "job_detail_relevant".
     */
    public static JobRelevantFragment newInstance(int jobClassOneType, int jobClassTwoType, int city , int educationalId) {
        JobRelevantFragment fragment = new JobRelevantFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_JOB_CLASS_ONE_TYPE, jobClassOneType);
        args.putInt(KEY_JOB_CLASS_TWO_TYPE, jobClassTwoType);
        args.putInt(KEY_CITY, city);
        args.putInt(KEY_EDUCATIONAL_ID, educationalId);
        args.putString(KEY_TAG, "job_detail_relevant");

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when starting from an institution only: the job types and city are sent as 0, and the
     * tag is "educationalid".
     */
    public static JobRelevantFragment newInstance(int educationalId) {
        JobRelevantFragment fragment = new JobRelevantFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_JOB_CLASS_ONE_TYPE, 0);
        args.putInt(KEY_JOB_CLASS_TWO_TYPE, 0);
        args.putInt(KEY_CITY, 0);
        args.putInt(KEY_EDUCATIONAL_ID, educationalId);
        args.putString(KEY_TAG, "educationalid");

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        // Missing keys fall back to 0 through the getInt defaults.
        if (getArguments() != null) {
            jobClassOneType = getArguments().getInt(KEY_JOB_CLASS_ONE_TYPE, 0);
            jobClassTwoType = getArguments().getInt(KEY_JOB_CLASS_TWO_TYPE, 0);
            city = getArguments().getInt(KEY_CITY, 0);
            educationalId = getArguments().getInt(KEY_EDUCATIONAL_ID, 0);
            tag = getArguments().getString(KEY_TAG);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_job_relevant, container, false);

        // 容器
        container_fragment_releavant = view.findViewById(R.id.container_fragment_releavant);

        // The request is sent each time the view is created, so rows are appended to the newly
        // inflated container.
        loadJobList();

        return view;
    }

    // 加载数据
    private void loadJobList() {
        // The request names the operation through "datatype" and sends the filters under the
        // server's field names, such as type, industry, region and educationid.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("datatype", "GetJobRelevantlistInf");

        jsonObject.put("type", jobClassOneType);
        jsonObject.put("industry", jobClassTwoType);
        jsonObject.put("region", city);
        jsonObject.put("educationid", educationalId);
        jsonObject.put("tag", tag);

        // 日志中不输出 token
        JSONObject logObject = (JSONObject) jsonObject.clone();
        // The token is removed only from the clone, so the request body still carries it.
        logObject.remove("token");
        Logger.error("JobRelevant", "Data::" + logObject.toJSONString());

        // Runs when WebService delivers the response; the body is parsed into JobsItem objects.
        WebService.postJson("JobController/main", jsonObject.toJSONString(), response -> {
            Logger.error("JobRelevant", "Data::" + response);
            List<JobsItem> items = RecruitJsonParser.parseJobs(response);
            // A null or empty list shows the "暂无数据" toast instead, but only while the fragment
            // still has an activity.
            if (items != null && items.size() > 0) {
                for (JobsItem item : items) {
                    // 分割线
                    if (container_fragment_releavant.getChildCount() > 0) {
                        // A divider is added only when the container already has children, so none
                        // comes before the first row. For example, 3 jobs give row, divider, row,
                        // divider, row, which is 5 children. The height of 10 is in pixels.
                        View line = new View(mContext);
                        line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.ui_line_color));
                        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                        container_fragment_releavant.addView(line);
                    }
                    container_fragment_releavant.addView(createJobItemView(container_fragment_releavant, item));
                }
                container_fragment_releavant.invalidate();
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 创建 View
    private View createJobItemView(LinearLayout parentView, JobsItem job){
        // The row is inflated with the container's layout params but not attached; the caller adds
        // it.
        View jobItemView = LayoutInflater.from(mContext).inflate(R.layout.item_position_article, parentView, false);

        RelativeLayout itemLayout = jobItemView.findViewById(R.id.item_layout);
        TextView jobtitleView = jobItemView.findViewById(R.id.job_item_jobname);
        TextView salaryView = jobItemView.findViewById(R.id.job_item_jobsalary);
        TextView regionView = jobItemView.findViewById(R.id.job_item_region);
        TextView experienceView = jobItemView.findViewById(R.id.job_item_experience);
        TextView educationalView = jobItemView.findViewById(R.id.job_item_educational);
        TextView mechanismView = jobItemView.findViewById(R.id.job_item_mechanism);
        TextView welfareView = jobItemView.findViewById(R.id.job_item_welfare);
        TextView updatetimeView = jobItemView.findViewById(R.id.job_item_datetime);

        // The sex, age and recruiter views are looked up inside item_layout rather than the row
        // root.
        TextView tv_sex = itemLayout.findViewById(R.id.job_item_sex);
        TextView tv_age = itemLayout.findViewById(R.id.job_item_age);
        TextView tv_recruiter = itemLayout.findViewById(R.id.job_item_recruiters);

        // Welfare text is limited to one line, which keeps rows a uniform height.
        welfareView.setMaxLines(1);

        // 所在城市
        String str_region = ChatRegionDb.getRegionNameByCode(String.valueOf(job.getProvinceid()));
        String str_city = ChatRegionDb.getCityNameByCode(String.valueOf(job.getCity()));
        String str_district = ChatRegionDb.getCityNameFromDb(String.valueOf(job.getDistrict()));

        mechanismView.setText(job.getEducationalname());
        // A "city-district" text is used when a district code is set, otherwise a "province-city"
        // text. The combined name below then replaces it, or the view is hidden.
        regionView.setText(job.getDistrict() > 0 ? String.format("%s-%s", str_city, str_district) : String.format("%s-%s", str_region, str_city));
        String region = ChatRegionDb.getRegionName(job.getProvinceid(), job.getCity());
        // A name that is blank or only "-" after trimming hides the view.
        if (CommonUtils.isBlank(region.trim()) || "-".equals(region.trim())) {
            regionView.setVisibility(View.GONE);
        } else {
            regionView.setText(region);
        }

        jobtitleView.setText(job.getJobname());
        // A blank salary is shown as "面议".
        if (!CommonUtils.isBlank(job.getSalary())) {
            salaryView.setText(job.getSalary());
        } else {
            salaryView.setText("面议");
        }

        // An experience or education code of 0 or below hides its view; a positive code is mapped
        // to its option label.
        if (job.getExpid() > 0) {
            experienceView.setText(AppUtils.findKeyByCode(job.getExpid(), FilterOptions.workYearsOptions(false)));
        } else {
            experienceView.setVisibility(View.GONE);
        }

        if (job.getEduid() > 0) {
            educationalView.setText(AppUtils.findKeyByCode(job.getEduid(), FilterOptions.educationOptions(false)));
        } else {
            educationalView.setVisibility(View.GONE);
        }

        // Welfare comes first: its HTML is stripped to plain text with "<br>" removed, then
        // converted by textToKeys. Otherwise welfare2 is shown as styled HTML, unless its visible
        // text is blank, in which case "面议" is shown. If both are blank, "面议" is shown as well.
        if (!CommonUtils.isBlank(job.getWelfare())) {
            welfareView.setText(AppUtils.textToKeys(Html.fromHtml(job.getWelfare().replace("<br>", "")).toString()));
        } else if (!CommonUtils.isBlank(job.getWelfare2())) {
            if (CommonUtils.isBlank(Html.fromHtml(job.getWelfare2()).toString().trim())) {
                welfareView.setText("面议");
            } else {
                welfareView.setText(Html.fromHtml(job.getWelfare2().replace("<br>", "")));
            }
        } else {
            welfareView.setText("面议");
        }

        // Sex, recruiter count and age follow the same rule: a code that maps to a blank label
        // hides its view.
        String sex = AppUtils.findKeyByCode(job.getSex(), FilterOptions.genderOptions(false));
        if (!CommonUtils.isBlank(sex)) {
            tv_sex.setText(sex);
        } else {
            tv_sex.setVisibility(View.GONE);
        }
        String recruiters = AppUtils.findKeyByCode(job.getRecruiters(), FilterOptions.familySizeOptions());
        if (!CommonUtils.isBlank(recruiters)) {
            // The recruiter count label gets the "在招:" prefix.
            tv_recruiter.setText("在招:" + recruiters);
        } else {
            tv_recruiter.setVisibility(View.GONE);
        }
        String age = AppUtils.findKeyByCode(job.getAge(), FilterOptions.ageOptions(false));
        if (!CommonUtils.isBlank(age)) {
            tv_age.setText(age);
        } else {
            tv_age.setVisibility(View.GONE);
        }

        // The update time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and reformatted as
        // month and day by DateUtil.
        updatetimeView.setText(DateUtil.formatMonthDayFromString(job.getUpdatetime(), "yyyy-MM-dd HH:mm:ss"));

        // Taps do nothing unless AppUtils.isRefreshDue allows them.
        jobItemView.setOnClickListener(view -> {
            if (AppUtils.isRefreshDue(mContext)) {
                Intent intent_info = new Intent(getActivity(), JobActivity.class);
                // The job is passed as a Serializable extra along with FLAG_reload set to 0.
                intent_info.putExtra("FLAG_Serializable", job);
                intent_info.putExtra("FLAG_reload", 0);
                startActivity(intent_info);

                // The current activity is finished, so the new job page replaces it rather than
                // stacking on top of it.
                getActivity().finish();
            }
        });

        return jobItemView;
    }
}
