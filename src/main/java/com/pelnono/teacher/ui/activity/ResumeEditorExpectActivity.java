/*
 * Edits one job-expectation entry of a teacher's resume: the expected job category, work area,
 * salary and start time. With an "upd" extra above zero, the screen works in edit mode: it reads
 * the entry's JSON from the extras and prefills the fields and codes from it. Otherwise it starts
 * empty to create a new entry. The pickers write both the visible text and the matching code into
 * shared fields. commitExpect checks the visible texts, then posts the codes and texts to
 * "ResumeController/main". A delete dialog, shown only in edit mode, posts a delete request and
 * broadcasts the change through LiveEventBus before closing.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.chat.im.DuojiDataUtils;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.ResumeEditorJobSelectCallback;
import app.teacher.listener.ResumeEditorSaveCallback;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.ListDialog;
import app.ui.dialog.MultiLevelSelectorDialog;
import app.util.CommonUtils;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.RichText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.widget.ganged.bean.RightBean;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;

import java.util.HashMap;
import java.util.List;

/**
 * Holds the form state as public fields that the pickers, onActivityResult and the callback
 * objects built with this activity read and update; the string codes start at "0" or "-1" and the
 * table ids at -1 until an entry is loaded or a choice is made.
 */
public class ResumeEditorExpectActivity extends BaseActivity {
    public String jobCode;
    public Bundle bundle;
    public String salaryCode;
    public int provinceId,cityId;
    public String arrivalCode;
    public TextView resume_editor_intent_jobs_tex,resume_editor_intent_area_tex,resume_editor_intent_sal_tex,resume_editor_intent_arrival_tex,resume_editor_delete_btn;
    /**
     * Stays -1 for a new entry and is sent as expect_id that way; in edit mode it becomes the
     * entry's "id".
     */
    public int expectId = -1;
    public String provinceCode="0",cityCode="0",districtCode="0",classTwoId="-1",classOneId="-1";
    /**
     * In edit mode these come from "region_t_id" and "t_job_id" with getIntValue, so a missing key
     * gives 0 rather than the -1 default.
     */
    public int cityTableId=-1,jobTableId=-1;

    /**
     * These static accessors read the fields of the given instance, so code outside the activity
     * can get the current selection and ids without holding them itself.
     */
    public static String getProvinceCode(ResumeEditorExpectActivity activity) {
        return activity.provinceCode;
    }

    public static String getCityCode(ResumeEditorExpectActivity activity) {
        return activity.cityCode;
    }
    public static String getDistrictCode(ResumeEditorExpectActivity activity) {
        return activity.districtCode;
    }
    public static String getClassTwoId(ResumeEditorExpectActivity activity) {
        return activity.classTwoId;
    }
    public static String getClassOneId(ResumeEditorExpectActivity activity) {
        return activity.classOneId;
    }
    public static int getCityTableId(ResumeEditorExpectActivity activity) {
        return activity.cityTableId;
    }

    public static int getJobTableId(ResumeEditorExpectActivity activity) {
        return activity.jobTableId;
    }

    public static int getExpectId(ResumeEditorExpectActivity activity) {
        return activity.expectId;
    }

    public static String getSalaryCode(ResumeEditorExpectActivity activity) {
        return activity.salaryCode;
    }

    public static String getArrivalCode(ResumeEditorExpectActivity activity) {
        return activity.arrivalCode;
    }

    /**
     * Each setter stores the value on the given instance and returns that same value, so a caller
     * can assign and use it in one expression.
     */
    public static String setClassTwoId(ResumeEditorExpectActivity activity, String finalClassTwoId) {
        activity.classTwoId = finalClassTwoId;
        return finalClassTwoId;
    }

    public static String setClassOneId(ResumeEditorExpectActivity activity, String finalClassOneId) {
        activity.classOneId = finalClassOneId;
        return finalClassOneId;
    }
    public static String setJobCode(ResumeEditorExpectActivity activity, String finalJobCode) {
        activity.jobCode = finalJobCode;
        return finalJobCode;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_editor_expect;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setHeaderButtons(HRLayoutEnum.COMMIT_ACTIVITY);
        setTitle("新增求职意向");

        // "upd" above zero selects edit mode; "size" is the number of entries and decides whether
        // deleting is offered.
        int upd = getIntent().getIntExtra("upd",0);
        int size = getIntent().getIntExtra("size",0);
        Logger.error("hahaha","currentsize:"+size);
        Logger.error("hahaha","upd:"+upd);
        Logger.error("hahaha","currentsize<=1:"+(size<=1));
        resume_editor_delete_btn = findViewById(R.id.resume_editor_delete_btn);
        // Here, bundle is set only in edit mode, and it must be set before initViews runs, because
        // initViews prefills the form only when bundle is non-null.
        if(upd>0){
            setTitle("编辑求职意向");

            bundle = getIntent().getExtras();
            // With size 0 or 1 the delete button is hidden, so when only one entry exists it can
            // be edited but not removed; the click listener is attached only when the button is
            // shown.
            if (size<=1){
                resume_editor_delete_btn.setVisibility(View.GONE);
            }else{
                resume_editor_delete_btn.setVisibility(View.VISIBLE);
                resume_editor_delete_btn.setOnClickListener(v -> showDeleteDialog());
            }
        }

        initViews();
        // textListener is not declared in this class; it gets the same commit action as the save
        // button, so both run commitExpect.
        textListener = v-> commitExpect();//提交对象
        findViewById(R.id.commit_save_btn).setOnClickListener(v->commitExpect());
    }

    /**
     * The four row layouts open their pickers, and the four text views show the current choices;
     * commitExpect later validates those texts.
     */
    private void initViews() {
        ((LinearLayout)findViewById(R.id.resume_editor_intent_jobs_layout)).setOnClickListener(jobsClickListener);
        ((LinearLayout)findViewById(R.id.resume_editor_intent_area_layout)).setOnClickListener(areaClickListener);
        ((LinearLayout)findViewById(R.id.resume_editor_intent_sal_layout)).setOnClickListener(salaryClickListener);
        ((LinearLayout)findViewById(R.id.resume_editor_intent_arrival_layout)).setOnClickListener(arrivalClickListener);
        resume_editor_intent_jobs_tex = findViewById(R.id.resume_editor_intent_jobs_tex);
        resume_editor_intent_area_tex = findViewById(R.id.resume_editor_intent_area_tex);
        resume_editor_intent_sal_tex = findViewById(R.id.resume_editor_intent_sal_tex);
        resume_editor_intent_arrival_tex = findViewById(R.id.resume_editor_intent_arrival_tex);
        if (bundle!=null){
            // The whole entry arrives as one JSON string under "FLAG_Serializable"; its keys,
            // spelling included, are the ones read below.
            JSONObject entry = JSON.parseObject(bundle.getString("FLAG_Serializable"));
            Logger.error("expect",entry.toJSONString());
            jobTableId = entry.getIntValue("t_job_id");
            cityTableId = entry.getIntValue("region_t_id");
            expectId = entry.getIntValue("id");
            classOneId = entry.getString("job_cass_one_id");
            classTwoId = entry.getString("job_class_two_id");
            // The displayed job name is looked up from the class-one and class-two ids, not stored
            // in the entry.
            String jobsName = DuojiDataUtils.getSubName(classOneId, classTwoId);
            resume_editor_intent_jobs_tex.setText(jobsName);
            salaryCode = entry.getString("salary");
            // The stored salary code is turned back into its label through salaryOptions(true),
            // while the salary picker lists salaryOptions(false).
            String salaryText = AppUtils.findKeyForText(salaryCode, FilterOptions.salaryOptions(true));
            resume_editor_intent_sal_tex.setText(salaryText);
            arrivalCode = entry.getString("report");
            String arrivalText = AppUtils.findKeyForIntText(arrivalCode, FilterOptions.onboardTimeOptions());
            resume_editor_intent_arrival_tex.setText(arrivalText);
            provinceCode = entry.getString("provice_id");
            cityCode = entry.getString("city_id");
            districtCode = entry.getString("area_id");
            String province = ChatRegionDb.getRegionNameByCode(provinceCode);
            String city = ChatRegionDb.getCityNameByCode(cityCode);
            // The area shows as "province-city", for example a province name P and a city name C
            // give "P-C".
            resume_editor_intent_area_tex.setText(String.format("%s-%s", province, city));
            // A blank code becomes -1; any other code is parsed as an integer, and a non-numeric
            // code would throw NumberFormatException.
            provinceId = CommonUtils.isBlank(provinceCode) ? -1 : Integer.parseInt(provinceCode);
            cityId = CommonUtils.isBlank(cityCode) ? -1 : Integer.parseInt(cityCode);
            Logger.error("hahaha","paramsJobTableId:"+jobTableId);
            Logger.error("hahaha","paramsRegion_t_id:"+cityTableId);
        }
    }

    private void showDeleteDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext).builder();
        customAlertDialog.setTitle("系统提示");
        // The message highlights the word "删除" in the alert hint color.
        customAlertDialog.setMessage(RichText.highlightKeyword("你确定要删除这段经历吗", "删除", ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor)));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setPositiveButtonWithColor("删除", ContextCompat.getColor(mContext, R.color.alertdialog_right_bt_textcolor), v->{
            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put("expectid", expectId);
            paramJsonObject.put("class_two_id", classTwoId);
            paramJsonObject.put("class_one_id", classOneId);
            paramJsonObject.put("uid", TeacherPrefs.getTeacherUid());
            paramJsonObject.put("token", TeacherPrefs.getTeacherToken());
            paramJsonObject.put("datatype", "expectEditorDelete");
            // 日志中不输出 token
            JSONObject logJsonObject = new JSONObject(new HashMap<>(paramJsonObject));
            logJsonObject.remove("token");
            Logger.error("expect",logJsonObject.toJSONString());

            WebService.postJson("ResumeController/main", paramJsonObject.toJSONString(), result->{
                Logger.error("editor", result);
                JSONObject resJsonObject = JSON.parseObject(result);
                int code = resJsonObject.getIntValue("code");//接口返回码
                // Code 0 means the server handled the request; any other code shows the server's
                // "msg" and leaves the screen open.
                if(code==0){
                    // The entry is parsed again from bundle, which is set in edit mode, the only
                    // mode where the delete button gets a listener.
                    JSONObject entry = JSON.parseObject(bundle.getString("FLAG_Serializable"));
                    JSONObject deleteResult = JSON.parseObject(result);
                    int data = deleteResult.getIntValue("data");
                    // A positive "data" counts as a successful delete. The entry, marked with
                    // "del", is posted on a key that ends in the id; for expectId 12 the key is
                    // the RESUME_EXPECT_CHANGED value followed by "_12".
                    if (data>0){
                        entry.put("del",data);
                        entry.put("job_class_two_id",classTwoId);
                        entry.put("id",expectId);
                        LiveEventBus.get(String.format("%s_%s",EventKeys.RESUME_EXPECT_CHANGED,expectId),JSONObject.class).post(entry);
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    }else{
                        entry.put("del",data);
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    // After a code-0 reply the screen closes whether or not the delete took
                    // effect, having shown the matching toast.
                    finish();
                }else {
                    Toast.makeText(mContext, resJsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            });
        });
        customAlertDialog.setNegativeButton("取消", v->{});
        customAlertDialog.show();
    }

    /**
     * 提交数据到服务器
     */
    private void commitExpect() {
        // The checks run in form order (job, area, salary, start time), and the first blank field
        // shows its prompt and stops the submit. They look only at the displayed texts, not at the
        // codes behind them.
        String jobs = resume_editor_intent_jobs_tex.getText().toString().trim();
        if (CommonUtils.isBlank(jobs)) {
            Toast.makeText(mContext, "请选择期望职位", Toast.LENGTH_SHORT).show();
            return;
        } else {
            String area = resume_editor_intent_area_tex.getText().toString().trim();
            if (CommonUtils.isBlank(area)) {
                Toast.makeText(mContext, "请选择您期望工作的城市", Toast.LENGTH_SHORT).show();
                return;
            } else {
                String salary = resume_editor_intent_sal_tex.getText().toString().trim();
                if (CommonUtils.isBlank(salary)) {
                    Toast.makeText(mContext, "请选择您期望的薪资要求", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String arrival = resume_editor_intent_arrival_tex.getText().toString().trim();
                    if (CommonUtils.isBlank(arrival)) {
                        Toast.makeText(mContext, "请选择您期望的到岗时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        // The request carries both the display texts and their codes, together with the region and
        // job-class ids and expect_id, which is -1 when a new entry is created.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("datatype", "expectEditorCommit");
        jsonObject.put("expect_job_nams", resume_editor_intent_jobs_tex.getText().toString().trim());
        jsonObject.put("expect_job_cods", jobCode);
        jsonObject.put("expect_salary_s", resume_editor_intent_sal_tex.getText().toString().trim());
        jsonObject.put("expect_salary_c", salaryCode);
        jsonObject.put("expect_arrival_s", resume_editor_intent_arrival_tex.getText().toString().trim());
        jsonObject.put("expect_arrival_c", arrivalCode);

        jsonObject.put("city_table_id", cityTableId);
        jsonObject.put("job_table_id", jobTableId);
        jsonObject.put("class_one_id", classOneId);
        jsonObject.put("class_two_id", classTwoId);
        jsonObject.put("province", provinceCode);
        jsonObject.put("city", cityCode);
        jsonObject.put("district", districtCode);

        jsonObject.put("expect_id", expectId);
        // 日志中不输出 token
        JSONObject logJsonObject = new JSONObject(new HashMap<>(jsonObject));
        logJsonObject.remove("token");
        Logger.error("expect_id",logJsonObject.toJSONString());

        // The reply is handled by ResumeEditorSaveCallback, which receives this activity and can
        // reach its state through the static accessors.
        WebService.postJson("ResumeController/main", jsonObject.toJSONString(), new ResumeEditorSaveCallback(this));
    }

    //选择职位点击事件
    public View.OnClickListener jobsClickListener = v -> {
        // Every picker opens only when AppUtils.isRefreshDue(mContext) returns true; otherwise the
        // click does nothing.
        if (AppUtils.isRefreshDue(mContext)) {
            MultiLevelSelectorDialog multiDialog = new MultiLevelSelectorDialog(mContext).builder();
            multiDialog.setCancelable(false);
            multiDialog.setTitle("职位选择");
            multiDialog.setCanceledOnTouchOutside(false);
            multiDialog.setMultiSelect(false);
            multiDialog.setMaxSelect(3);
            multiDialog.show();
            // The listener is attached after show; the chosen job is handled by
            // ResumeEditorJobSelectCallback, which holds this activity and can write classOneId,
            // classTwoId and jobCode through the static setters.
            multiDialog.setListener(new ResumeEditorJobSelectCallback(this));

        }
    };
    public View.OnClickListener areaClickListener = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            Intent intent = new Intent();
            intent.setClass(mContext, CitySelectorActivity.class);
            // Request code 0x101 is the one onActivityResult matches to read the chosen region.
            startActivityForResult(intent, 0x101);
        }
    };
    /**
     * 选择期望的薪资要求
     */
    public View.OnClickListener salaryClickListener = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> array = FilterOptions.salaryOptions(false);
            ListDialog listDialog = new ListDialog(mContext).builder();
            listDialog.setTitle("请选择您的期望薪资");
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.setData(array);
            listDialog.show();
            listDialog.setListener(obj -> {
                // The option key is the label shown in the form and the option value becomes the
                // code sent on commit.
                resume_editor_intent_sal_tex.setText(obj.getKey());
                salaryCode = String.valueOf(obj.getVal());
            });
        }
    };
    /**
     * 选择期望到岗时间
     */
    public View.OnClickListener arrivalClickListener = v -> {
        if (AppUtils.isRefreshDue(mContext)) {
            List<DataEntity> array = FilterOptions.onboardTimeOptions();
            ListDialog listDialog = new ListDialog(mContext).builder();
            listDialog.setTitle("请选择您的到岗时间");
            listDialog.setCancelable(true);
            listDialog.setCanceledOnTouchOutside(true);
            listDialog.setData(array);
            listDialog.show();
            listDialog.setListener(obj -> {
                resume_editor_intent_arrival_tex.setText(obj.getKey());
                // As with salary, the label goes to the text view and the value, turned into a
                // string, becomes arrivalCode.
                arrivalCode = String.valueOf(obj.getVal());
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The region is taken only for request 0x101 with result code 0x01, and data is used
        // without a null check on that path.
        if (requestCode == 0x101 && resultCode == 0x01) {
            RightBean rightBean = data.getParcelableExtra("sel");
            // A "全省" or "全区" choice has no specific place name, so the name of the province found
            // through its pid is shown instead.
            if ("全省".equals(rightBean.getName())
                    || "全区".equals(rightBean.getName())) {//选择“全省/全区”时改用省份名称
                rightBean.setName(ChatRegionDb.getRegionNameByCode(String.valueOf(rightBean.getPid())));
            }
            resume_editor_intent_area_tex.setText(rightBean.getName());
            // The parent id becomes the province code and the chosen item's code becomes the city
            // code; districtCode and cityTableId are not changed here.
            provinceCode = String.valueOf(rightBean.getPid());
            cityCode = String.valueOf(rightBean.getCode());
        }
    }
}
