/*
 * Collects the fields of a job posting through one picker dialog per row, then posts them to the
 * server as a new job or as an edit of an existing one. In initContent, initIntentData picks the
 * mode and the JobsItem to edit, the rows are bound to their click listeners, and initFormData
 * fills every field either from that item or from defaults. Each field is kept as a display text,
 * shown on its row, and a code string that is sent to the server. Submitting runs checkAndSubmit,
 * which validates and checks quota, then saveJob, which posts JSON, rebuilds a JobsItem on
 * success, broadcasts it over LiveEventBus and closes the screen. The static accessors expose the
 * job name and type fields and rows to code holding an instance.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.area.dialog.AreaPickerDialog;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.ui.dialog.GridSelectDialog;
import app.ui.dialog.InputDialog;
import app.ui.dialog.ListDialog;
import app.ui.dialog.MultiLevelSelectorDialog;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.PrefsStore;
import app.data.util.TeacherPrefs;
import app.data.util.VipStore;
import app.data.util.WebService;
import app.data.model.EventKeys;
import app.teacher.listener.JobReleaseCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.view.item.JobReleaseItemLayout;
import com.pelnono.library.widget.dialog.DatetimeDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;
import com.pelnono.teacher.model.entity.JobsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Form screen whose state lives entirely in public fields, mostly as pairs of display text and
 * code. The mode flag isEdit decides which quota is checked, which banner text is shown, which
 * datatype is sent and which event is posted after a save.
 */
public class JobReleaseActivity extends BaseActivity {

    /**
     * Teacher uid read from TeacherPrefs in initContent and sent as "uid" in every save request.
     */
    public String educational_id;

    /**
     * Runs the checks in a fixed order and stops at the first blank field, so one tap shows at
     * most one toast. Only when every field passes is the quota for the current mode checked;
     * saveJob is called only if that passes too. The view is used as the Snackbar anchor when the
     * quota is used up.
     */
    private void checkAndSubmit(View view) {
        // These checks read the display texts rather than the codes. initFormData gives no default
        // to the job name, type, address or description, so on a new form those are the first
        // checks that can fail.
        if (CommonUtils.isBlank(job_name)) {
            Toast.makeText(mContext, "请选择职位名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first-level type text is checked; jobTwoTypeText is not checked here, although
        // saveJob sends it.
        if (CommonUtils.isBlank(jobOneTypeText)) {
            Toast.makeText(mContext, "请选择职位类别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobAreaText)) {
            Toast.makeText(mContext, "请选择工作地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobNumberText)) {
            Toast.makeText(mContext, "请选择招聘人数", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobSdate)) {
            Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobEdate)) {
            Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobNatureText)) {
            Toast.makeText(mContext, "请选择工作性质", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobExpText)) {
            Toast.makeText(mContext, "请选择工作经验", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobEduText)) {
            Toast.makeText(mContext, "请选择学历要求", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobSalaryText)) {
            Toast.makeText(mContext, "请选择薪资待遇", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobAgeText)) {
            Toast.makeText(mContext, "请选择年龄要求", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobMarriageText)) {
            Toast.makeText(mContext, "请选择婚姻状况", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobUrgentText)) {
            Toast.makeText(mContext, "请选择加急招聘", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobUpText)) {
            Toast.makeText(mContext, "请选择自动更新", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobReportText)) {
            Toast.makeText(mContext, "请选择到岗时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobSexText)) {
            Toast.makeText(mContext, "请选择性别要求", Toast.LENGTH_SHORT).show();
            return;
        }
        // Welfare is checked through its value string jobWelfare, not the welfareDesc text that
        // the row shows.
        if (CommonUtils.isBlank(jobWelfare)) {
            Toast.makeText(mContext, "请选择福利待遇", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isBlank(jobDescription)) {
            Toast.makeText(mContext, "请填写职位详情", Toast.LENGTH_SHORT).show();
            return;
        }
        // An edit needs getAddJob() below getRefreshTotal() and getLastRefresh() above 0. Example:
        // add 2, refresh total 5, last refresh 1 saves, but last refresh 0 shows the Snackbar.
        if (isEdit) {
            if (VipStore.getAddJob() < VipStore.getRefreshTotal() && VipStore.getLastRefresh() > 0) {
                saveJob();
            } else {
                // The Snackbar action opens MembershipActivity only; nothing is saved, and the
                // form stays as filled in.
                Snackbar.make(view, "您的刷新次数不足，请充值后再继续！", Snackbar.LENGTH_LONG).setAction("去充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, MembershipActivity.class));
                    }
                }).show();
            }
        } else {
            // A new post needs getAddJob() below getTotalJob() and getLastJob() above 0. Example:
            // add 3, total 5, last 2 saves, while add 5, total 5 does not.
            if (VipStore.getAddJob() < VipStore.getTotalJob() && VipStore.getLastJob() > 0) {
                saveJob();
            } else {
                Snackbar.make(view, "您的职位发布次数不足，请充值后再试！", Snackbar.LENGTH_LONG).setAction("去充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, MembershipActivity.class));
                    }
                }).show();
            }
        }
    }

    /**
     * Banner text describing the account's package and remaining quota; set once at the end of
     * initContent.
     */
    public TextView membership_item_lbt;
    public RelativeLayout membership_layout;
    public JobReleaseItemLayout job_name_item_layout;
    /**
     * Job name; filled from jobItem when editing, or through setJobName. No click listener in this
     * class assigns it.
     */
    public String job_name;
    public JobReleaseItemLayout job_type_item_layout;
    /**
     * First-level type id and text map to the item's postype fields, and the second-level pair to
     * its industry fields. Both pairs are parsed with Integer.parseInt after a successful save.
     */
    public String jobOneTypeId;
    public String jobOneTypeText;
    public String jobTwoTypeId;
    public String jobTwoTypeText;
    public JobReleaseItemLayout job_address_item_layout;
    /**
     * Shown address in the form "province-city" or "province-city-district", sent as
     * job_area_text.
     */
    public String jobAreaText;
    public String jobProvinceId;
    public String jobCityId;
    public String job_city_district;
    public JobReleaseItemLayout job_number_item_layout;
    public String jobNumberText;
    /**
     * Recruiter count as the option's code, parsed back to an int when the saved JobsItem is
     * built.
     */
    public String jobNumber;
    public JobReleaseItemLayout job_sdate_item_layout;
    /**
     * Start and end dates are stored as "yyyy-MM-dd" once picked, while their rows show
     * "yyyy年MM月dd日".
     */
    public String jobSdate;
    public JobReleaseItemLayout job_edate_item_layout;
    public String jobEdate;
    public JobReleaseItemLayout job_nature_item_layout;
    public String jobNatureText;
    public String jobNatureId;
    public JobReleaseItemLayout job_exp_item_layout;
    public String jobExpText;
    public String jobExpId;
    public JobReleaseItemLayout job_edu_item_layout;
    public String jobEduText;
    public String eduId;
    public JobReleaseItemLayout job_salary_item_layout;
    public String jobSalaryText;
    /**
     * Upper and lower salary codes come from the chosen option's getMax and getMin; salary_type is
     * "1" for both defaults and picks.
     */
    public String maxJobSalaryId;
    public String minJobSalaryId;
    public String salary_type;
    public JobReleaseItemLayout job_age_item_layout;
    public String jobAgeText;
    public String jobAge;
    public JobReleaseItemLayout job_marriage_item_layout;
    public String jobMarriageText;
    public String jobMarriage;
    public JobReleaseItemLayout job_urgent_item_layout;
    public String jobUrgentText;
    public String jobUrgent;
    public JobReleaseItemLayout job_up_item_layout;
    public String jobUpText;
    public String jobUp;
    public JobReleaseItemLayout job_report_item_layout;
    public String jobReportText;
    public JobReleaseItemLayout job_sex_item_layout;
    public String jobSexText;
    public String jobSex;
    public JobReleaseItemLayout job_welfare_item_layout;
    /**
     * Value string of the selected welfare options, while welfareDesc holds their joined keys for
     * display.
     */
    public String jobWelfare;
    public String welfareDesc;
    public JobReleaseItemLayout job_description_item_layout;
    /**
     * All welfare options and the currently selected subset, built at the end of initFormData and
     * handed to the grid dialog so it opens with the current choices marked.
     */
    public List<DataEntity> welfareOptions;
    public ArrayList<DataEntity> selectedWelfare;
    public String jobDescription;
    /**
     * Sent as job_url; no code in this class assigns it.
     */
    public String jobUrl;
    /**
     * -1 means no server id yet; saveJob sends 0 for any value not above 0, and a successful save
     * stores the returned id.
     */
    public int job_id = -1;
    /**
     * These metadata strings are sent by saveJob, which substitutes a default for each one that is
     * blank.
     */
    public String create_time;
    public String last_update_time;
    public String isOverDate;
    public String spiderType;
    public String viewTimes;
    public String status;
    public String jobaWelfare;
    /**
     * On-board time code; "0" keeps Integer.parseInt in initFormData from failing on a blank
     * value.
     */
    public String arrivalTime = "0";
    public JobsItem jobItem;
    public boolean isEdit = false;


    /**
     * The mere presence of the "FLAG_Serializable" extra switches to edit mode. The extra is read
     * as the JobsItem to edit, and its job id becomes job_id. Must run before initFormData, which
     * reads jobItem.
     */
    public void initIntentData() {
        if (getIntent().hasExtra("FLAG_Serializable")) {
            isEdit = true;
            setTitle("编辑职位");
            jobItem = (JobsItem) getIntent().getSerializableExtra("FLAG_Serializable");
            job_id = jobItem.getJobid();
            Logger.error("JobDetail", "entity:" + jobItem.toString());
        } else {
            isEdit = false;
            setTitle("发布职位");
        }
    }

    /**
     * In edit mode each value is copied from jobItem into its code field. The display text is
     * either taken straight from the item or looked up by code in the matching FilterOptions list.
     * A new form instead gets code "0" with the label for 0. Both paths end by building the
     * welfare option lists from jobWelfare.
     */
    private void initFormData() {
        if (jobItem != null) {
            Logger.error("entity", "entity:" + jobItem.toString());
            job_name = jobItem.getJobname();
            jobOneTypeId = String.valueOf(jobItem.getPostypeid());
            jobOneTypeText = jobItem.getPostype();
            jobTwoTypeId = String.valueOf(jobItem.getIndustryid());
            jobTwoTypeText = jobItem.getIndustry();

            jobProvinceId = String.valueOf(jobItem.getProvinceid());
            jobCityId = String.valueOf(jobItem.getCity());
            job_city_district = String.valueOf(jobItem.getDistrict());

            // Region names are looked up from the stored codes; the district name uses
            // getCityNameFromDb rather than the city lookup.
            String province = ChatRegionDb.getRegionNameByCode(String.valueOf(jobProvinceId));
            String city = ChatRegionDb.getCityNameByCode(String.valueOf(jobCityId));
            String district = ChatRegionDb.getCityNameFromDb(String.valueOf(job_city_district));
            // A district code of 0 or below leaves the district out. Example: district 0 gives
            // "province-city", while district 15 gives "province-city-district".
            if (jobItem.getDistrict() > 0) {
                jobAreaText = String.format("%s-%s-%s", province, city, district);
            } else {
                jobAreaText = String.format("%s-%s", province, city);
            }

            jobNumber = String.valueOf(jobItem.getRecruiters());
            // The label is found by matching the stored recruiter count against the codes of
            // familySizeOptions.
            jobNumberText = FilterOptions.getKeyByCode(jobItem.getRecruiters(), FilterOptions.familySizeOptions());

            jobSdate = jobItem.getSdate();
            jobEdate = jobItem.getEdate();

            // The code comes from getJobnature and the label from getJobnatureid; saveJob writes
            // them back the same way round, through setJobnature and setJobnatureid.
            jobNatureId = String.valueOf(jobItem.getJobnature());
            jobNatureText = jobItem.getJobnatureid();
            Logger.error("entity", "entity.getJobnatureid():" + jobItem.getJobnatureid());
            Logger.error("entity", "entity.getJobnature():" + jobItem.getJobnature());

            jobExpId = String.valueOf(jobItem.getExpid());
            jobExpText = jobItem.getExp();

            eduId = String.valueOf(jobItem.getEduid());
            jobEduText = jobItem.getEdu();

            // The salary text is taken as stored, not looked up, so it matches whatever label was
            // saved with the item.
            jobSalaryText = jobItem.getSalary();
            maxJobSalaryId = String.valueOf(jobItem.getMaxsal());
            minJobSalaryId = String.valueOf(jobItem.getMinsal());

            salary_type = String.valueOf(jobItem.getSalid());

            jobAge = String.valueOf(jobItem.getAge());
            jobAgeText = FilterOptions.getKeyByCode(jobItem.getAge(), FilterOptions.ageOptions(true));

            jobMarriage = String.valueOf(jobItem.getMarriage());
            jobMarriageText = FilterOptions.getKeyByCode(jobItem.getMarriage(), FilterOptions.maritalStatusOptions(true));

            jobUrgent = String.valueOf(jobItem.getUrgent());
            jobUrgentText = FilterOptions.getKeyByCode(jobItem.getUrgent(), FilterOptions.recruitTypeOptions());

            jobUp = String.valueOf(jobItem.getUp());
            jobUpText = FilterOptions.getKeyByCode(jobItem.getUp(), FilterOptions.autoUpdateOptions());

            // A blank arrival time becomes "0" before parsing, so the lookup then matches the
            // code-0 on-board option.
            arrivalTime = !CommonUtils.isBlank(jobItem.getArrivaltime()) ? jobItem.getArrivaltime() : "0";
            jobReportText = FilterOptions.getKeyByCode(Integer.parseInt(arrivalTime), FilterOptions.onboardTimeOptions());

            jobSex = String.valueOf(jobItem.getSex());
            jobSexText = FilterOptions.getKeyByCode(jobItem.getSex(), FilterOptions.genderOptions(true));

            jobWelfare = jobItem.getWelfare();
            welfareDesc = jobItem.getWelfare2();

            jobDescription = jobItem.getJobDescription();

            // Kept so saveJob can send the current view count as "times" instead of resetting it.
            viewTimes = String.valueOf(jobItem.getViewtimes());
            // Edit mode writes every row, including name, type, address and description, which the
            // new-job branch leaves untouched.
            job_name_item_layout.setValue_text(job_name);
            job_type_item_layout.setValue_text(jobOneTypeText);

            job_address_item_layout.setValue_text(jobAreaText);
            job_number_item_layout.setValue_text(jobNumberText);

            job_sdate_item_layout.setValue_text(jobSdate);
            job_edate_item_layout.setValue_text(jobEdate);

            job_nature_item_layout.setValue_text(jobNatureText);
            job_exp_item_layout.setValue_text(jobExpText);

            job_edu_item_layout.setValue_text(jobEduText);
            job_salary_item_layout.setValue_text(jobSalaryText);

            job_age_item_layout.setValue_text(jobAgeText);
            job_marriage_item_layout.setValue_text(jobMarriageText);

            job_urgent_item_layout.setValue_text(jobUrgentText);
            job_up_item_layout.setValue_text(jobUpText);

            job_report_item_layout.setValue_text(jobReportText);
            job_sex_item_layout.setValue_text(jobSexText);

            job_welfare_item_layout.setValue_text(welfareDesc);
            job_description_item_layout.setValue_text(jobDescription);
        } else {
            // The start date defaults to today; the end date defaults to
            // DateUtil.formatDaysAgo(30). Both are already blank-free when checkAndSubmit runs.
            jobSdate = DateUtil.getCurrentDate();
            jobEdate = DateUtil.formatDaysAgo(30);
            jobNumber = "0";
            jobNumberText = FilterOptions.getKeyByCode(0, FilterOptions.familySizeOptions());

            jobNatureId = "0";
            jobNatureText = FilterOptions.getKeyByCode(0, FilterOptions.employmentTypeOptions(true));
            jobExpId = "0";
            jobExpText = FilterOptions.getKeyByCode(0, FilterOptions.workYearsOptions(true));
            eduId = "0";
            jobEduText = FilterOptions.getKeyByCode(0, FilterOptions.educationOptions(true));
            // Negotiable salary is represented by max and min 0 with salary_type "1", the same
            // type the salary picker sets.
            jobSalaryText = "面议";
            maxJobSalaryId = "0";
            minJobSalaryId = "0";
            salary_type = "1";
            jobAge = "0";
            jobAgeText = FilterOptions.getKeyByCode(0, FilterOptions.ageOptions(true));
            jobMarriage = "0";
            jobMarriageText = FilterOptions.getKeyByCode(0, FilterOptions.maritalStatusOptions(true));
            jobUrgent = "0";
            jobUrgentText = FilterOptions.getKeyByCode(0, FilterOptions.recruitTypeOptions());
            jobUp = "0";
            jobUpText = FilterOptions.getKeyByCode(0, FilterOptions.autoUpdateOptions());
            arrivalTime = "0";
            jobReportText = FilterOptions.getKeyByCode(0, FilterOptions.onboardTimeOptions());
            jobSex = "0";
            jobSexText = FilterOptions.getKeyByCode(0, FilterOptions.genderOptions(true));
            // Default welfare value string; joinKeysByValString turns it into the row text, and
            // filterByValString below turns it into the preselected options.
            jobWelfare = "acdei";
            welfareDesc = FilterOptions.joinKeysByValString(jobWelfare, FilterOptions.welfareOptions(true));

            job_number_item_layout.setValue_text(jobNumberText);

            job_sdate_item_layout.setValue_text(jobSdate);
            job_edate_item_layout.setValue_text(jobEdate);

            job_nature_item_layout.setValue_text(jobNatureText);
            job_exp_item_layout.setValue_text(jobExpText);

            job_edu_item_layout.setValue_text(jobEduText);
            job_salary_item_layout.setValue_text(jobSalaryText);

            job_age_item_layout.setValue_text(jobAgeText);
            job_marriage_item_layout.setValue_text(jobMarriageText);

            job_urgent_item_layout.setValue_text(jobUrgentText);
            job_up_item_layout.setValue_text(jobUpText);

            job_report_item_layout.setValue_text(jobReportText);
            job_sex_item_layout.setValue_text(jobSexText);

            job_welfare_item_layout.setValue_text(welfareDesc);
        }

        // Runs after both branches so jobWelfare is already set. selectedWelfare then reflects
        // either the saved or the default welfare.
        welfareOptions = FilterOptions.welfareOptions(true);
        selectedWelfare = FilterOptions.filterByValString(jobWelfare, welfareOptions);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_release;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Header setup comes before any view lookups; the status bar colour uses the light main
        // colour.
        setHeaderButtons(HRLayoutEnum.COMMIT_ACTIVITY);
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));
        // The inherited textListener is pointed at the same checkAndSubmit as save_commit_btn, so
        // both submit paths validate identically.
        textListener = v -> checkAndSubmit(v);
        // Sets isEdit and jobItem, which initFormData and the banner logic below depend on.
        initIntentData();
       educational_id = TeacherPrefs.getTeacherUid();
        job_name_item_layout = findViewById(R.id.job_name_item_layout);
        // Name and type rows share one listener, so either tap opens the same job selector.
        job_name_item_layout.setOnClickListener(onJobNameClick);

        job_type_item_layout = findViewById(R.id.job_type_item_layout);
        job_type_item_layout.setOnClickListener(onJobNameClick);

        job_address_item_layout = findViewById(R.id.job_address_item_layout);
        job_address_item_layout.setOnClickListener(onJobAddressClick);

        job_number_item_layout = findViewById(R.id.job_number_item_layout);
        job_number_item_layout.setOnClickListener(onJobNumberClick);

        job_sdate_item_layout = findViewById(R.id.job_sdate_item_layout);
        job_sdate_item_layout.setOnClickListener(onStartDateClick);
        job_edate_item_layout = findViewById(R.id.job_edate_item_layout);
        job_edate_item_layout.setOnClickListener(onEndDateClick);

        job_nature_item_layout = findViewById(R.id.job_nature_item_layout);
        job_nature_item_layout.setOnClickListener(onJobNatureClick);

        job_exp_item_layout = findViewById(R.id.job_exp_item_layout);
        job_exp_item_layout.setOnClickListener(onJobExpClick);

        job_edu_item_layout = findViewById(R.id.job_edu_item_layout);
        job_edu_item_layout.setOnClickListener(onJobEduClick);

        job_salary_item_layout = findViewById(R.id.job_salary_item_layout);
        job_salary_item_layout.setOnClickListener(onJobSalaryClick);

        job_age_item_layout = findViewById(R.id.job_age_item_layout);
        job_age_item_layout.setOnClickListener(onJobAgeClick);

        job_marriage_item_layout = findViewById(R.id.job_marriage_item_layout);
        job_marriage_item_layout.setOnClickListener(onMarriageClick);

        job_urgent_item_layout = findViewById(R.id.job_urgent_item_layout);
        job_urgent_item_layout.setOnClickListener(onUrgentClick);

        job_up_item_layout = findViewById(R.id.job_up_item_layout);
        job_up_item_layout.setOnClickListener(onUpClick);

        job_report_item_layout = findViewById(R.id.job_report_item_layout);
        job_report_item_layout.setOnClickListener(onReportClick);

        job_sex_item_layout = findViewById(R.id.job_sex_item_layout);
        job_sex_item_layout.setOnClickListener(onJobSexClick);

        job_welfare_item_layout = findViewById(R.id.job_welfare_item_layout);
        job_welfare_item_layout.setOnClickListener(onWelfareClick);

        job_description_item_layout = findViewById(R.id.job_description_item_layout);
        job_description_item_layout.setOnClickListener(onDescriptionClick);

        findViewById(R.id.save_commit_btn).setOnClickListener(v -> checkAndSubmit(v));
        // Runs only after every row has been found, because it writes into the rows through
        // setValue_text.
        initFormData();

        String membershipDesc;
        membership_layout = (RelativeLayout) findViewById(R.id.membership_layout);
        membership_item_lbt = (TextView) findViewById(R.id.membership_item_lbt);
        // The banner text depends on licence status, VIP level and mode. Licence 1 with VIP above
        // 1 shows paid quotas; licence 1 with VIP 1 or below shows free quotas; any other licence
        // status shows the certification notice.
        if (PrefsStore.getLicensePass() == 1) {
            if (PrefsStore.getVipStatus() > 1) {
                if (isEdit) {
                    if (VipStore.getRefreshTotal() > 0 && VipStore.getLastRefresh() > 0) {
                        // Edit mode reports refresh quota: total, used count and remaining count
                        // from VipStore.
                        membershipDesc = String.format("当前套餐：%s,可编辑职位数%s个:已编辑%s个,剩余%s个", PrefsStore.getVipStatusMembership(), VipStore.getRefreshTotal(), VipStore.getRefreshCount(), VipStore.getLastRefresh());
                        membership_item_lbt.setText(membershipDesc);
                    } else {
                        membershipDesc = String.format("当前套餐：%s,可编辑职位数已用尽，可充值套餐后继续使用", PrefsStore.getVipStatusMembership());
                        membership_item_lbt.setText(membershipDesc);
                    }
                } else {
                    membershipDesc = String.format("当前套餐：%s,可发布在线职位数%s个:已发布%s个,剩余%s个", PrefsStore.getVipStatusMembership(), VipStore.getTotalJob(), VipStore.getAddJob(), VipStore.getLastJob());
                    membership_item_lbt.setText(membershipDesc);
                }
            } else {
                // Free-tier remaining posts is sent count minus added jobs, floored at 0 for
                // display. Example: 3 allowed and 5 added gives -2, which is shown as 0.
                int jobRemAllCount = VipStore.getSendJobCount() - VipStore.getAddJob();
                if (isEdit) {
                    // Both outcomes of this check produce the same text, so in the free tier
                    // editing always shows the upgrade message.
                    if (VipStore.getRefreshTotal() > 0 && VipStore.getLastRefresh() > 0) {
                        membershipDesc = String.format("当前是:%s,暂时不能编辑该职位,升级VIP获取更多权限", PrefsStore.getVipStatusMembership());
                        membership_item_lbt.setText(membershipDesc);
                    } else {
                        membershipDesc = String.format("当前是:%s,暂时不能编辑该职位,升级VIP获取更多权限", PrefsStore.getVipStatusMembership());
                        membership_item_lbt.setText(membershipDesc);
                    }
                } else {
                    membershipDesc = String.format("当前是:%s,可发布在线职位数%s个:已发布%s个,剩余%s个,升级VIP获取更多权限", PrefsStore.getVipStatusMembership(), VipStore.getSendJobCount(), VipStore.getAddJob(), jobRemAllCount > 0 ? jobRemAllCount : 0);
                    membership_item_lbt.setText(membershipDesc);
                }

            }
        } else {
            // Before the licence passes, the banner lists the free job, notice and resume quotas.
            membershipDesc = String.format("认证企业营业执照审核通过,成为示例人才平台普通会员，可以免费发布%s个职位，%s条公告、查看%s份简历联系方式。", VipStore.getTotalJob(), VipStore.getInfoTotalCount(), VipStore.getTotalUserCount());
            membership_item_lbt.setText(membershipDesc);
        }
    }

    /**
     * Every row listener opens its dialog only when AppUtils.isRefreshDue returns true. This
     * selector cannot be dismissed by back or outside touch and is single-select. The callback
     * object gets the activity, so the picked name and type land in this instance's fields.
     */
    public View.OnClickListener onJobNameClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            MultiLevelSelectorDialog dialog = new MultiLevelSelectorDialog(mContext).builder();
            dialog.setCancelable(false);
            dialog.setTitle("职位选择");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMultiSelect(false);
            dialog.setMaxSelect(3);
            dialog.show();
            dialog.setListener(new JobReleaseCallback(this));
        }
    };

    public View.OnClickListener onJobAddressClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            // The area picker can be dismissed; fields change only when an area is picked.
            AreaPickerDialog dialog = new AreaPickerDialog(mContext).builder();
            dialog.setTitle("请选择工作地址");
            dialog.setCancelable(true);
            // The province, city and district ids come from the picked area (the district is 0
            // for a city without districts) and are parsed as integers after a successful save.
            dialog.setOnAreaSelectedListener(area -> {
                String areaText = area.getContent();
                job_address_item_layout.setValue_text(areaText);
                // The submitted area text is the one the row shows.
                jobAreaText = areaText;
                // The district code is taken from the area's getSortOrder, stored as a string and
                // later parsed with Integer.parseInt.
                jobProvinceId = String.valueOf(area.getProvinceid());
                jobCityId = String.valueOf(area.getCityid());
                job_city_district = String.valueOf(area.getSortOrder());
            });
            dialog.show();
        }
    };

    /**
     * The list-dialog pattern used from here on: the row and the text field get the option's key,
     * and the code field gets String.valueOf of its val.
     */
    public View.OnClickListener onJobNumberClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> dataList = FilterOptions.familySizeOptions();
            ListDialog dialog = new ListDialog(mContext).builder();
            dialog.setTitle("请选择招聘人数");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setData(dataList);
            dialog.show();
            dialog.setListener(data -> {
                job_number_item_layout.setValue_text(data.getKey());
                jobNumberText = data.getKey();

                jobNumber = String.valueOf(data.getVal());
            });
        }
    };

    /**
     * The selectable range runs from now to 300 days ahead, in "yyyy-MM-dd HH:mm", with only the
     * date shown. The picker opens on the current jobSdate, or on the lower bound if it is empty.
     */
    public View.OnClickListener onStartDateClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            String minDate = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0), "yyyy-MM-dd HH:mm");
            String maxDate = AppUtils.formatDate(DateUtil.nowPlusDaysDate(300), "yyyy-MM-dd HH:mm");
            DatetimeDialog dialog = new DatetimeDialog(mContext).builder();
            dialog.setTitle("请选择开始时间");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setIsLoop(true);
            dialog.setShowTime(false);
            dialog.setShowDate(true);
            dialog.setMinDate(minDate);
            dialog.setMaxDate(maxDate);
            dialog.setSelectedDate(!TextUtils.isEmpty(jobSdate) ? jobSdate : minDate);
            dialog.show();
            dialog.setOnDateSelectedListener(datetime -> {
                job_sdate_item_layout.setValue_text(AppUtils.formatDate(datetime, "yyyy年MM月dd日"));
                jobSdate = AppUtils.formatDate(datetime, "yyyy-MM-dd");
            });
        }
    };

    /**
     * Same bounds and formats as the start picker. The two pickers are independent; neither reads
     * the other's date.
     */
    public View.OnClickListener onEndDateClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            String minDate = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0), "yyyy-MM-dd HH:mm");
            String maxDate = AppUtils.formatDate(DateUtil.nowPlusDaysDate(300), "yyyy-MM-dd HH:mm");
            DatetimeDialog dialog = new DatetimeDialog(mContext).builder();
            dialog.setTitle("请选择结束时间");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setIsLoop(true);
            dialog.setShowTime(false);
            dialog.setShowDate(true);
            dialog.setMinDate(minDate);
            dialog.setMaxDate(maxDate);
            dialog.setSelectedDate(!TextUtils.isEmpty(jobEdate) ? jobEdate : minDate);
            dialog.show();
            dialog.setOnDateSelectedListener(datetime -> {
                job_edate_item_layout.setValue_text(AppUtils.formatDate(datetime, "yyyy年MM月dd日"));
                jobEdate = AppUtils.formatDate(datetime, "yyyy-MM-dd");
            });
        }
    };

    /**
     * Work nature: stores the option's val in jobNatureId and its key in jobNatureText.
     */
    public View.OnClickListener onJobNatureClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> dataList = FilterOptions.employmentTypeOptions(true);
            ListDialog dialog = new ListDialog(mContext).builder();
            dialog.setTitle("请选择职位性质");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setData(dataList);
            dialog.show();
            dialog.setListener(data -> {
                job_nature_item_layout.setValue_text(data.getKey());
                jobNatureText = data.getKey();

                jobNatureId = String.valueOf(data.getVal());
            });
        }
    };

    /**
     * Experience picker: jobExpId and jobExpText follow the key and val of the chosen option.
     */
    public View.OnClickListener onJobExpClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> dataList = FilterOptions.workYearsOptions(true);
            ListDialog dialog = new ListDialog(mContext).builder();
            dialog.setTitle("请选择工作经验");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setData(dataList);
            dialog.show();
            dialog.setListener(data -> {
                job_exp_item_layout.setValue_text(data.getKey());
                jobExpText = data.getKey();

                jobExpId = String.valueOf(data.getVal());
            });
        }
    };

    /**
     * Education picker: eduId gets the val, jobEduText and the row get the key.
     */
    public View.OnClickListener onJobEduClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> dataList = FilterOptions.educationOptions(true);
            ListDialog dialog = new ListDialog(mContext).builder();
            dialog.setTitle("请选择学历要求");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setData(dataList);
            dialog.show();
            dialog.setListener(data -> {
                job_edu_item_layout.setValue_text(data.getKey());
                jobEduText = data.getKey();

                eduId = String.valueOf(data.getVal());
            });
        }
    };

    /**
     * Age picker: jobAge gets the val, jobAgeText and the row get the key.
     */
    public View.OnClickListener onJobAgeClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> list = FilterOptions.ageOptions(true);
            ListDialog dialog = new ListDialog(mContext).builder();
            dialog.setTitle("请选择年龄要求");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setData(list);
            dialog.show();
            dialog.setListener(data -> {
                job_age_item_layout.setValue_text(data.getKey());
                jobAgeText = data.getKey();

                jobAge = String.valueOf(data.getVal());
            });
        }
    };

    /**
     * Unlike the other list pickers, a salary option supplies a min and a max instead of one val.
     * salary_type is forced back to "1" on every pick.
     */
    public View.OnClickListener onJobSalaryClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> dataList = FilterOptions.salaryOptions(true);
            ListDialog dialog = new ListDialog(mContext).builder();
            dialog.setTitle("请选择薪资待遇");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setData(dataList);
            dialog.show();
            dialog.setListener(data -> {
                job_salary_item_layout.setValue_text(data.getKey());
                jobSalaryText = data.getKey();

                maxJobSalaryId = String.valueOf(data.getMax());
                minJobSalaryId = String.valueOf(data.getMin());
                salary_type = "1";
                Log.e("tttttt", String.format("job_salary_text=========%s", jobSalaryText));
                Log.e("tttttt", String.format("max_job_salary_id=========%s", maxJobSalaryId));
                Log.e("tttttt", String.format("min_job_salary_id=========%s", minJobSalaryId));
            });
        }
    };

    /**
     * Marriage picker: jobMarriage gets the val, jobMarriageText and the row get the key.
     */
    public View.OnClickListener onMarriageClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> list = FilterOptions.maritalStatusOptions(true);
            ListDialog dialog = new ListDialog(mContext).builder();
            dialog.setTitle("请选择婚姻状况");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setData(list);
            dialog.show();
            dialog.setListener(data -> {
                job_marriage_item_layout.setValue_text(data.getKey());
                jobMarriageText = data.getKey();

                jobMarriage = String.valueOf(data.getVal());
            });
        }
    };

    /**
     * Urgent choices open only when the urgent quota count is above 0 and the used count is below
     * it. Example: quota 3, used 3 shows the toast instead. The title shows the total and
     * getLastJobUrgen.
     */
    public View.OnClickListener onUrgentClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            if (VipStore.getJobUrgenCount() > 0 && VipStore.getJobUrgen() < VipStore.getJobUrgenCount()) {
                List<DataEntity> dataList = FilterOptions.recruitTypeOptions();
                ListDialog dialog = new ListDialog(mContext).builder();
                dialog.setTitle(String.format("急聘职位(共%s个,余%s个)", VipStore.getJobUrgenCount(), VipStore.getLastJobUrgen()));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setData(dataList);
                dialog.show();
                dialog.setListener(data -> {
                    job_urgent_item_layout.setValue_text(data.getKey());
                    jobUrgentText = data.getKey();

                    jobUrgent = String.valueOf(data.getVal());
                });
            } else {
                Toast.makeText(mContext, "当前状态不能进行加急招聘", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Auto-update picker: jobUp gets the val, jobUpText and the row get the key.
     */
    public View.OnClickListener onUpClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> dataList = FilterOptions.autoUpdateOptions();
            ListDialog dialog = new ListDialog(mContext).builder();
            dialog.setTitle("请选择自动更新");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setData(dataList);
            dialog.show();
            dialog.setListener(data -> {
                job_up_item_layout.setValue_text(data.getKey());
                jobUpText = data.getKey();

                jobUp = String.valueOf(data.getVal());
            });
        }
    };

    /**
     * On-board time picker: its val goes into arrivalTime, which saveJob sends as "report".
     */
    public View.OnClickListener onReportClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> dataList = FilterOptions.onboardTimeOptions();
            ListDialog dialog = new ListDialog(mContext).builder();
            dialog.setTitle("请选择到岗时间");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setData(dataList);
            dialog.show();
            dialog.setListener(data -> {
                job_report_item_layout.setValue_text(data.getKey());
                jobReportText = data.getKey();

                arrivalTime = String.valueOf(data.getVal());
            });
        }
    };

    /**
     * Gender picker: jobSex gets the val, jobSexText and the row get the key.
     */
    public View.OnClickListener onJobSexClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> dataList = FilterOptions.genderOptions(true);
            ListDialog dialog = new ListDialog(mContext).builder();
            dialog.setTitle("请选择性别要求");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setData(dataList);
            dialog.show();
            dialog.setListener(data -> {
                job_sex_item_layout.setValue_text(data.getKey());
                jobSexText = data.getKey();

                jobSex = String.valueOf(data.getVal());
            });
        }
    };

    /**
     * The grid dialog gets all options plus the current selection and cannot be dismissed by
     * touch. The callback returns a combined entity, whose key and value string replace
     * welfareDesc and jobWelfare, and the full selection list, kept so reopening shows the same
     * choices.
     */
    public View.OnClickListener onWelfareClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            GridSelectDialog dataDialog = new GridSelectDialog(mContext, welfareOptions, selectedWelfare).builder();
            dataDialog.clear();
            dataDialog.setCancelable(false);
            dataDialog.setCanceledOnTouchOutside(false);
            dataDialog.setTitle("福利待遇");
            dataDialog.show();
            dataDialog.setListener((selected, allSelectedItem) -> {
                selectedWelfare = allSelectedItem;
                job_welfare_item_layout.setValue_text(selected.getKey());
                jobWelfare = selected.getValString();
                welfareDesc = selected.getKey();
            });
        }
    };

    /**
     * Description is capped at 300 characters and opens with the row's current text trimmed. The
     * returned content is stored as given in both the row and jobDescription.
     */
    public View.OnClickListener onDescriptionClick = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            InputDialog dialog = new InputDialog(mContext).builder();
            dialog.setTitle("职位详情");
            dialog.setHintButtonVisible(false);
            dialog.setSingleLineMode(false);
            dialog.setMaxLength(300);
            dialog.setContent(job_description_item_layout.getValue_text().trim());
            dialog.show();
            dialog.setListener(content -> {
                job_description_item_layout.setValue_text(content);
                jobDescription = content;
            });
        }
    };

    /**
     * Sets the job name on the given activity and returns the same value; the row text is not
     * updated here.
     */
    public static String setJobName(JobReleaseActivity activity, String value) {
        activity.job_name = value;
        return value;
    }

    /**
     * Returns the job name row so the caller can update its text.
     */
    public static JobReleaseItemLayout getJobNameItemLayout(JobReleaseActivity activity) {
        return activity.job_name_item_layout;
    }

    public static String getJobOneTypeId(JobReleaseActivity activity) {
        return activity.jobOneTypeId;
    }

    /**
     * The type setters below change only the stored fields, not the type row.
     */
    public static String setJobOneTypeId(JobReleaseActivity activity, String value) {
        activity.jobOneTypeId = value;
        return value;
    }

    public static String setJobTwoTypeId(JobReleaseActivity activity, String value) {
        activity.jobTwoTypeId = value;
        return value;
    }

    public static String setJobOneTypeText(JobReleaseActivity activity, String value) {
        activity.jobOneTypeText = value;
        return value;
    }

    public static String getJobOneTypeText(JobReleaseActivity activity) {
        return activity.jobOneTypeText;
    }

    public static JobReleaseItemLayout getJobTypeItemLayout(JobReleaseActivity activity) {
        return activity.job_type_item_layout;
    }


    /******************************************************************************************************************************************
     ** 发布职位的编辑功能----------------------------------------------------------------------------------------------------------------------------------
     ******************************************************************************************************************************************/

    private void saveJob() {
        // create_time defaults to the current date-time when blank. last_update_time below falls
        // back to it, so a first save sends both as the same value.
        create_time = CommonUtils.isBlank(create_time) ? DateUtil.currentDateTime() : create_time;

        JSONObject jsonObject = new JSONObject();
        // The server receives 0 as the id for a new job, since job_id starts at -1.
        jsonObject.put("id", job_id > 0 ? job_id : 0);
        jsonObject.put("uid", educational_id);
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("job_name", job_name);
        jsonObject.put("job_url", jobUrl);
        jsonObject.put("job_sex", jobSex);
        jsonObject.put("job_area_text", jobAreaText);
        jsonObject.put("job_provinceid", jobProvinceId);
        jsonObject.put("job_city_id", jobCityId);
        jsonObject.put("job_city_district", job_city_district);
        jsonObject.put("job_exp", jobExpText);
        jsonObject.put("job_exp_id", jobExpId);
        jsonObject.put("job_edu_text", jobEduText);
        jsonObject.put("edu_id", eduId);
        jsonObject.put("job_salary_text", jobSalaryText);
        jsonObject.put("salary_type", salary_type);
        jsonObject.put("min_job_salary_id", minJobSalaryId);
        jsonObject.put("max_job_salary_id", maxJobSalaryId);
        jsonObject.put("job_one_type_text", jobOneTypeText);
        jsonObject.put("job_one_type_id", jobOneTypeId);
        jsonObject.put("job_two_type_text", jobTwoTypeText);
        jsonObject.put("job_two_type_id", jobTwoTypeId);
        jsonObject.put("job_nature_text", jobNatureText);
        jsonObject.put("job_nature_id", jobNatureId);
        jsonObject.put("job_number", jobNumber);
        jsonObject.put("job_marriage", jobMarriage);
        jsonObject.put("job_description", jobDescription);
        jsonObject.put("job_welfare", jobWelfare);
        jsonObject.put("welfare_desc", welfareDesc);
        jsonObject.put("job_urgent", jobUrgent);
        jsonObject.put("job_age", jobAge);
        jsonObject.put("job_up", jobUp);
        jsonObject.put("report", arrivalTime);
        jsonObject.put("job_sdate_item_value", jobSdate);
        jsonObject.put("job_edate_item_val", jobEdate);
        // Each metadata field falls back to a default when blank: "0" for is_over_date, "3" for
        // spider_type, "0" for times and status, and "" for joba_welfare.
        jsonObject.put("last_update_time", CommonUtils.isBlank(last_update_time) ? create_time : last_update_time);
        jsonObject.put("create_time", create_time);
        jsonObject.put("is_over_date", CommonUtils.isBlank(isOverDate) ? "0" : isOverDate);
        jsonObject.put("spider_type", CommonUtils.isBlank(spiderType) ? "3" : spiderType);
        jsonObject.put("times", CommonUtils.isBlank(viewTimes) ? "0" : viewTimes);
        jsonObject.put("status", !CommonUtils.isBlank(status) ? status : "0");
        jsonObject.put("joba_welfare", CommonUtils.isBlank(jobaWelfare) ? "" : jobaWelfare);
        // The datatype tells the endpoint whether this is an edit or a new post.
        if (isEdit) {
            jsonObject.put("datatype", "doEditorJob");
        } else {
            jsonObject.put("datatype", "PostOrEditorJob");
        }

        // Relative endpoint path; WebService.postJson receives it together with the JSON body and
        // delivers the response text to the callback.
        String url = "EducationalController/main";
        WebService.postJson(url, jsonObject.toJSONString(), response -> {
            Log.e("tttttt", response);
            JSONObject resultJson = JSON.parseObject(response);
            // A top-level code of 0 means the request was handled; the user-facing result text is
            // in data.msg, and any other code shows the top-level msg.
            int code = resultJson.getIntValue("code");
            String msg = resultJson.getString("msg");
            if (code == 0) {
                JSONObject resultData = resultJson.getJSONObject("data");
                String dataMsg = resultData.getString("msg");
                Toast.makeText(mContext, dataMsg, Toast.LENGTH_LONG).show();
                // On success, job_id is overwritten with the id the server returns. For a new job
                // this replaces the -1 starting value. For an edit it should be the same id that
                // was sent.
                job_id = dataMsg.contains("成功") ? resultData.getIntValue("id") : job_id;
                Log.e("tttttt", "职位发布的ID：" + job_id);
                // Success is recognised only by "成功" appearing in data.msg. Any other message is
                // toasted, but the screen stays open for correction.
                if (dataMsg.contains("成功")) {
                    // The local JobsItem is rebuilt only when the server returned a positive id.
                    // Each code string is parsed with Integer.parseInt, so every code field must
                    // hold digits; for example, a city without a district carries "0".
                    if (job_id > 0) {
                        JobsItem dataItem = new JobsItem();
                        dataItem.setJobid(resultData.getIntValue("id"));
                        dataItem.setCity(Integer.parseInt(jobCityId));
                        dataItem.setJobname(job_name);
                        dataItem.setPostypeid(Integer.parseInt(jobOneTypeId));
                        dataItem.setIndustryid(Integer.parseInt(jobTwoTypeId));
                        dataItem.setPostypeid(Integer.parseInt(jobOneTypeId));
                        dataItem.setPostype(jobOneTypeText);
                        dataItem.setIndustryid(Integer.parseInt(jobTwoTypeId));
                        dataItem.setIndustry(jobTwoTypeText);
                        dataItem.setProvinceid(Integer.parseInt(jobProvinceId));
                        dataItem.setDistrict(Integer.parseInt(job_city_district));

                        dataItem.setRecruiters(Integer.parseInt(jobNumber));
                        dataItem.setSdate(jobSdate);
                        dataItem.setEdate(jobEdate);
                        dataItem.setJobnature(Integer.parseInt(jobNatureId));
                        dataItem.setJobnatureid(jobNatureText);
                        dataItem.setExpid(Integer.parseInt(jobExpId));
                        dataItem.setExp(jobExpText);
                        dataItem.setEduid(Integer.parseInt(eduId));
                        dataItem.setEdu(jobEduText);
                        dataItem.setSalary(jobSalaryText);
                        dataItem.setMaxsal(Integer.parseInt(maxJobSalaryId));
                        dataItem.setMinsal(Integer.parseInt(minJobSalaryId));
                        dataItem.setSalid(Integer.parseInt(salary_type));
                        dataItem.setAge(Integer.parseInt(jobAge));
                        dataItem.setMarriage(Integer.parseInt(jobMarriage));
                        dataItem.setUrgent(Integer.parseInt(jobUrgent));
                        dataItem.setUp(Integer.parseInt(jobUp));
                        dataItem.setArrivaltime(arrivalTime);
                        dataItem.setSex(Integer.parseInt(jobSex));

                        dataItem.setWelfare(jobWelfare);
                        dataItem.setWelfare2(welfareDesc);
                        dataItem.setJobDescription(jobDescription);
                        // A blank view count becomes 0 rather than being parsed.
                        dataItem.setViewtimes(CommonUtils.isBlank(viewTimes) ? 0 : Integer.parseInt(viewTimes));

                        // Any urgent code above 0 uses one unit of urgent quota locally.
                        if (Integer.parseInt(String.valueOf(jobUrgent)) > 0) {
                            VipStore.addJobUrgen(1);
                        }

                        // Edits count one refresh and post the item on a per-job key built as
                        // "<update key>_<id>", so with id 42 only observers of "..._42" receive
                        // it. New posts count one job and post to the shared add key.
                        if (isEdit) {
                            VipStore.addRefreshCount(1);
                            LiveEventBus.get(String.format("%s_%s", EventKeys.ONLINE_JOB_UPDATE, job_id), JobsItem.class).post(dataItem);
                        } else {
                            VipStore.addNewJob(1);
                            LiveEventBus.get(EventKeys.ONLINE_JOB_ADD, JobsItem.class).post(dataItem);
                        }
                    }
                    // 刷新数据的事件
                    LiveEventBus.get("ACTION_DO_REFRESH_DATA", Boolean.class).post(true);
                    // The screen closes after any successful save, whether or not an item was
                    // broadcast.
                    finish();
                }
            } else {
                // Failure code: the top-level msg is shown and the form stays filled in for
                // another try.
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }


}
