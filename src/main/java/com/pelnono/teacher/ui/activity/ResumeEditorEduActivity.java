/*
 * Provides the screen for adding or editing one education entry of a teacher's resume. initContent
 * wires each field to a dialog. When the intent's "upd" extra is positive, it also pre-fills every
 * field from a JSON record passed in the extras. The school name, specialty and description stay
 * in their input layouts until commitEdu reads them back. The dates and the education id are held
 * in fields that only the dialogs or the pre-fill set. commitEdu and showDeleteDialog both post
 * JSON to ResumeController/main, report the outcome to the opening screen over LiveEventBus under
 * eventKey, and then finish.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.util.RichText;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.InputDialog;
import app.ui.dialog.ListDialog;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.view.item.InputItemLayout;
import com.pelnono.library.widget.dialog.DatetimeDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;

import java.util.List;

/**
 * 发布。编辑教育经历
 */
public class ResumeEditorEduActivity extends BaseActivity {

    /**
     * Tappable input rows whose displayed content is the value commitEdu reads and validates.
     */
    public InputItemLayout resume_editor_edu_name_input, resume_editor_edu_specialty_input;
    public InputItemLayout resume_editor_edu_edu_input, resume_editor_edu_des_input;
    /**
     * Display-only date labels; the values actually sent are held in startDate and endDate.
     */
    public TextView resume_editor_edu_sdate_tex, resume_editor_edu_edate_tex;

    /**
     * Non-null only in edit mode; it feeds the pre-fill and supplies the original record echoed
     * back after a delete.
     */
    public Bundle bundle;
    /**
     * Owner id from the edited record's "user_id", sent as "uid" on delete; commit sends the uid
     * from TeacherPrefs instead.
     */
    public int userId = 0;
    /**
     * Stays 0 for a new entry and is sent as "id" on commit; in edit mode it holds the record's
     * "id".
     */
    public int recordId = 0;
    /**
     * String form of the chosen education option's val, sent as "edu_id".
     */
    public String eduId;
    /**
     * startDate and endDate use yyyy-MM-dd; the other three are refreshed from the input rows at
     * each commit.
     */
    public String schoolName,specialty,startDate,endDate,description;
    /**
     * LiveEventBus channel name taken from the intent; every result of this screen is posted on
     * it.
     */
    public String eventKey = "";

    /**
     * Supplies the layout that BaseActivity inflates for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_editor_edu;
    }

    /**
     * Opts this screen out of the translucent status bar.
     */
    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Shows the header buttons of the commit style.
        setHeaderButtons(HRLayoutEnum.COMMIT_ACTIVITY);

        setTitle("新增教育经历");
        // A positive "upd" extra marks edit mode: the title changes and the extras are kept for
        // pre-fill and delete.
        if (getIntent().getIntExtra("upd", 0) > 0) {
            setTitle("编辑教育经历");
            bundle = getIntent().getExtras();
        }

        //接收更新参数
        eventKey = getIntent().getStringExtra("FLAG_Serializable_Act");

        // Routes textListener, a listener field not declared here, to commitEdu, the same path as
        // the save button.
        textListener = v -> commitEdu();

        //保存按钮
        findViewById(R.id.commit_save_btn).setOnClickListener(v -> commitEdu());

        resume_editor_edu_name_input = findViewById(R.id.resume_editor_edu_name_input);
        // Opens a single-line dialog of up to 50 characters, seeded with the row's current text;
        // the confirmed text is written only back into the row. Each dialog in this method opens
        // only when AppUtils.isRefreshDue returns true.
        resume_editor_edu_name_input.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("学校名称");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(resume_editor_edu_name_input.getContent());
                inputDialog.show();
                inputDialog.setListener((content) -> resume_editor_edu_name_input.setContent(content));
            }
        });

        resume_editor_edu_specialty_input = findViewById(R.id.resume_editor_edu_specialty_input);
        // Same as the school name dialog, except that back presses and outside touches cannot
        // dismiss it.
        resume_editor_edu_specialty_input.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("专业");
                inputDialog.setCancelable(false);
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(resume_editor_edu_specialty_input.getContent());
                inputDialog.show();
                inputDialog.setListener((content) -> resume_editor_edu_specialty_input.setContent(content));
            }
        });

        resume_editor_edu_edu_input = findViewById(R.id.resume_editor_edu_edu_input);
        // Lists options from FilterOptions.educationOptions(false). A pick shows the item's key in
        // the row and stores its val as a string; for example, an item whose val is 3 leaves eduId
        // as "3".
        resume_editor_edu_edu_input.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                List<DataEntity> educationOptions = FilterOptions.educationOptions(false);
                ListDialog listDialog = new ListDialog(mContext).builder();
                listDialog.setTitle("请选择您的学历层次");
                listDialog.setCancelable(true);
                listDialog.setCanceledOnTouchOutside(true);
                listDialog.setData(educationOptions);
                listDialog.show();
                listDialog.setListener((item) -> {
                    resume_editor_edu_edu_input.setContent(item.getKey());
                    eduId = String.valueOf(item.getVal());
                });
            }
        });

        resume_editor_edu_sdate_tex = findViewById(R.id.resume_editor_edu_sdate_tex);
        resume_editor_edu_edate_tex = findViewById(R.id.resume_editor_edu_edate_tex);

        findViewById(R.id.resume_editor_edu_sdate_layout).setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // Today, formatted as "yyyy-MM-dd HH:mm", serves both as the picker's upper bound
                // and as its default, so only dates from 1970 up to today can be picked.
                String curDate = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0), "yyyy-MM-dd HH:mm");
                DatetimeDialog datetimeDialog = new DatetimeDialog(mContext).builder();
                datetimeDialog.setTitle("请选择入学时间");
                datetimeDialog.setCancelable(true);
                datetimeDialog.setCanceledOnTouchOutside(true);
                datetimeDialog.setIsLoop(true);
                datetimeDialog.setShowTime(false);
                datetimeDialog.setShowDate(true);
                datetimeDialog.setStartDate("1970-01-01 00:00");
                datetimeDialog.setEndDate(curDate);
                // Reopens on the previously chosen start date if there is one, otherwise on today.
                datetimeDialog.setSelectedDate(!TextUtils.isEmpty(startDate) ? startDate : curDate);
                datetimeDialog.show();
                datetimeDialog.setOnDateSelectedListener((date) -> {
                    // The same yyyy-MM-dd string is shown in the label and kept for the request,
                    // so the two always match.
                    resume_editor_edu_sdate_tex.setText(AppUtils.formatDate(date, "yyyy-MM-dd"));
                    startDate = AppUtils.formatDate(date, "yyyy-MM-dd");
                });
            }
        });

        // Graduation picker, built like the start picker; it has its own default from endDate and
        // writes endDate.
        findViewById(R.id.resume_editor_edu_edate_layout).setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                String curDate = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0), "yyyy-MM-dd HH:mm");
                DatetimeDialog datetimeDialog = new DatetimeDialog(mContext).builder();
                datetimeDialog.setTitle("请选择毕业时间");
                datetimeDialog.setCancelable(true);
                datetimeDialog.setCanceledOnTouchOutside(true);
                datetimeDialog.setIsLoop(true);
                datetimeDialog.setShowTime(false);
                datetimeDialog.setShowDate(true);
                datetimeDialog.setStartDate("1970-01-01 00:00");
                datetimeDialog.setEndDate(curDate);
                datetimeDialog.setSelectedDate(!TextUtils.isEmpty(endDate) ? endDate : curDate);
                datetimeDialog.show();
                datetimeDialog.setOnDateSelectedListener((date) -> {
                    resume_editor_edu_edate_tex.setText(AppUtils.formatDate(date, "yyyy-MM-dd"));
                    endDate = AppUtils.formatDate(date, "yyyy-MM-dd");
                });
            }
        });

        resume_editor_edu_des_input = findViewById(R.id.resume_editor_edu_des_input);
        // Multi-line description dialog of up to 500 characters.
        resume_editor_edu_des_input.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("描述");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(false);
                inputDialog.setMaxLength(500);
                inputDialog.setContent(resume_editor_edu_des_input.getContent());
                inputDialog.show();
                inputDialog.setListener((content) -> resume_editor_edu_des_input.setContent(content));
            }
        });

        TextView deleteButton = findViewById(R.id.resume_editor_edu_delete_btn);
        deleteButton.setOnClickListener(v -> showDeleteDialog());

        // Edit mode: parses the record JSON under "FLAG_Serializable". Its "title" supplies the
        // specialty and its "content" the description, and the delete button is made visible.
        if (bundle != null) {
            deleteButton.setVisibility(View.VISIBLE);
            JSONObject eduObject = JSON.parseObject(bundle.getString("FLAG_Serializable"));

            recordId = eduObject.getIntValue("id");
            userId = eduObject.getIntValue("user_id");
            schoolName = eduObject.getString("name");
            startDate = eduObject.getString("sdate");
            endDate = eduObject.getString("edate");
            eduId = eduObject.getString("edu_id");
            // Converts the stored edu_id back to its display label using educationOptions(true), a
            // different list argument from the picker's false.
            String eduName = AppUtils.findKeyForIntText(eduId, FilterOptions.educationOptions(true));
            description = eduObject.getString("content");
            specialty = eduObject.getString("title");

            // Only the displayed school name is trimmed; commit later reads back whatever the row
            // holds.
            resume_editor_edu_name_input.setContent(schoolName.trim());
            resume_editor_edu_specialty_input.setContent(specialty);
            resume_editor_edu_edu_input.setContent(eduName);
            resume_editor_edu_des_input.setContent(description);
            resume_editor_edu_sdate_tex.setText(startDate);
            resume_editor_edu_edate_tex.setText(endDate);
        }
    }

    /**
     * Re-reads the three text rows, then checks each required value in a fixed order; the first
     * blank one shows a toast and aborts without any request. The education level is checked
     * through its row text, not through eduId.
     */
    private void commitEdu() {
        schoolName = resume_editor_edu_name_input.getContent();
        specialty = resume_editor_edu_specialty_input.getContent();
        description = resume_editor_edu_des_input.getContent();

        if (CommonUtils.isBlank(schoolName)) {
            Toast.makeText(mContext, "请输入学校名称", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CommonUtils.isBlank(specialty)) {
            Toast.makeText(mContext, "请选择专业", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CommonUtils.isBlank(resume_editor_edu_edu_input.getContent())) {
            Toast.makeText(mContext, "请选择学历", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CommonUtils.isBlank(description)) {
            Toast.makeText(mContext, "请输入描述", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CommonUtils.isBlank(startDate)) {
            Toast.makeText(mContext, "请选择入校时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (CommonUtils.isBlank(endDate)) {
            Toast.makeText(mContext, "请选择毕业时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // The specialty is sent under both "specialty" and "title". For a new entry the id is 0,
        // and uid and token come from TeacherPrefs.
        JSONObject params = new JSONObject();
        params.put("datatype", "eduExperienceditorCommit");
        params.put("id", recordId);
        params.put("uid", TeacherPrefs.getTeacherUid());
        params.put("token", TeacherPrefs.getTeacherToken());
        params.put("name", schoolName);
        params.put("sdate", startDate);
        params.put("edate", endDate);
        params.put("specialty", specialty);
        params.put("title", specialty);
        params.put("content", description);
        params.put("edu_id", eduId);

        Logger.error("resume_edu", params.toJSONString());

        // Asynchronous post. A code of 0 with a positive "data" means saved; any other code shows
        // the server's "msg" and leaves the screen open. A code of 0 with a non-positive "data"
        // neither reports nor closes.
        WebService.postJson(
                "ResumeController/main",
                params.toJSONString(),
                (response) -> {
            Logger.error("resume_edu", response);

            JSONObject resultObject = JSON.parseObject(response);
            int code = resultObject.getIntValue("code");

            if (code == 0) {
                // "data" carries the saved record's id; for example, data 15 leads to an eduObj
                // with id 15 being posted.
                int savedId = JSON.parseObject(response).getIntValue("data");
                if (savedId > 0) {
                    // Rebuilds the record with the same keys the pre-fill reads, so the opener can
                    // show or reopen it without refetching.
                    JSONObject eduObj = new JSONObject();
                    eduObj.put("id", savedId);
                    eduObj.put("user_id", TeacherPrefs.getTeacherUid());
                    eduObj.put("name", schoolName);
                    eduObj.put("sdate", startDate);
                    eduObj.put("edate", CommonUtils.isBlank(endDate) ? DateUtil.getCurrentDate() : endDate);
                    eduObj.put("edu_id", eduId);
                    eduObj.put("specialty", specialty);
                    eduObj.put("title", specialty);
                    eduObj.put("content", description);

                    if (recordId > 0) {
                        LiveEventBus.get(eventKey, JSONObject.class).post(eduObj);
                    }
                    else {
                        LiveEventBus.get(eventKey, JSONObject.class).post(eduObj);
                    }
                    // Closes only after the event has been posted, so the opener gets the update
                    // before it returns to the foreground.
                    finish();
                }
            }
            else {
                // Server-side rejection: the message is shown and the form stays intact for
                // another attempt.
                Toast.makeText(mContext, resultObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //更新删除
    private void showDeleteDialog() {
        // Confirmation dialog whose message has the word "删除" highlighted in the hint color.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(mContext).builder();
        customAlertDialog.setTitle("系统提示");
        customAlertDialog.setMessage(RichText.highlightKeyword("你确定要删除这段经历吗", "删除", ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor)));
        customAlertDialog.setCancelable(true);
        // On confirm, sends a delete request built from recordId, the record's own userId and the
        // stored token.
        customAlertDialog.setPositiveButtonWithColor("删除", ContextCompat.getColor(mContext, R.color.alertdialog_right_bt_textcolor), v -> {
            JSONObject params = new JSONObject();
            params.put("id", recordId);
            params.put("uid", userId);
            params.put("token", TeacherPrefs.getTeacherToken());
            params.put("datatype", "eduExperienceditorDelete");

            // On code 0, the original record is re-parsed from bundle and tagged with "del" equal
            // to the returned data. The success toast shows when data > 0 and the failure toast
            // otherwise. In both cases the record is posted on eventKey and the screen finishes,
            // so the opener tells the two apart by "del".
            WebService.postJson("ResumeController/main", params.toJSONString(), (result) -> {
                Logger.error("editor", result);
                JSONObject resultObject = JSON.parseObject(result);
                int code = resultObject.getIntValue("code");
                if (code == 0) {
                    JSONObject backUp = JSON.parseObject(bundle.getString("FLAG_Serializable"));
                    JSONObject deleteResult = JSON.parseObject(result);
                    int data = deleteResult.getIntValue("data");
                    if (data > 0) {
                        backUp.put("del", deleteResult.getIntValue("data"));
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        backUp.put("del", deleteResult.getIntValue("data"));
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    LiveEventBus.get(eventKey, JSONObject.class).post(backUp);
                    finish();
                }
                else {
                    // Non-zero code: the server's message is shown, nothing is posted, and the
                    // screen stays open.
                    Toast.makeText(mContext, resultObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                });
        });
        // The cancel action runs no code of its own.
        customAlertDialog.setNegativeButton("取消", v -> {

        });
        // Shows the confirmation; nothing is sent until the positive button is pressed.
        customAlertDialog.show();
    }
}
