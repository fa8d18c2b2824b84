/*
 * Edits one work-experience entry of a teacher's resume. It starts empty for a new entry. When the
 * launching intent carries a positive "upd" extra, it fills its fields from the JSON record in the
 * intent extras and shows a delete button. Each row opens an input or date dialog that writes back
 * into its TextView, and the two date pickers also keep startDate and endDate, which are the
 * values actually sent. Saving validates the fields and posts them to ResumeController/main. On
 * success the saved record is posted on the LiveEventBus channel named by the
 * FLAG_Serializable_Act extra and the screen closes; deleting posts the original record with a
 * "del" field on the same channel.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.RichText;
import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.InputDialog;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.widget.dialog.DatetimeDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;

public class ResumeEditorWorkActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_editor_work;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    public TextView resume_editor_unit_name_tex,
            resume_editor_starttime_tex,
            resume_editor_endtime_tex,
            resume_editor_assume_office_tex,
            resume_editor_office_remark_tex,
            resume_editor_delete_btn;

    public LinearLayout resume_editor_address_layout;
    public TextView resume_editor_address_tex;

    /**
     * Key of the LiveEventBus channel that save and delete results are posted to. It is read from
     * the FLAG_Serializable_Act extra in initContent, so it is null when that extra is absent.
     */
    public String actionName = "";

    /**
     * Dates in yyyy-MM-dd form, either chosen in the pickers or loaded from the record. These
     * fields, not the TextViews, are sent on save, and when non-empty they preselect the pickers.
     */
    public String startDate = "", endDate = "";

    /**
     * Both stay 0 for a new entry. recordId is sent as "id" on save and delete, and userId is sent
     * as "resumeid" on delete.
     */
    public int userId = 0, recordId = 0;

    /**
     * Copied from a loaded record and sent back unchanged, since no control on this screen edits
     * them. A new entry therefore sends empty strings.
     */
    public String jobOneTypeId = "", jobTwoTypeId = "";
    /**
     * Non-null only in edit mode. bindViews reads the record from it, and the delete handler
     * parses it again to build the deleted-record event.
     */
    public Bundle bundle;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setHeaderButtons(HRLayoutEnum.COMMIT_ACTIVITY);
        setTitle("新增工作经历");
        // A positive "upd" extra switches to edit mode. The bundle must be captured here, before
        // bindViews runs, because bindViews decides from it whether to prefill.
        if (getIntent().getIntExtra("upd", 0) > 0) {
            setTitle("编辑工作经历");
            bundle = getIntent().getExtras();
        }
        actionName = getIntent().getStringExtra("FLAG_Serializable_Act");
        Logger.error("actions", "接收到的:Action:" + actionName);
        /*实例化控件*/
        bindViews();
        /*点击保存*/
        textListener = v -> submit();
        // Both textListener and a click on commit_save_btn call submit.
        findViewById(R.id.commit_save_btn).setOnClickListener(v -> submit());
    }

    /**
     * Binds the views, prefills them from the record in edit mode, and attaches a dialog to each
     * editable row. Each dialog writes its result straight into the matching TextView, which
     * submit later reads.
     */
    private void bindViews() {
        resume_editor_unit_name_tex = findViewById(R.id.resume_editor_unit_name_tex);
        resume_editor_starttime_tex = findViewById(R.id.resume_editor_starttime_tex);
        resume_editor_endtime_tex = findViewById(R.id.resume_editor_endtime_tex);
        resume_editor_assume_office_tex = findViewById(R.id.resume_editor_assume_office_tex);
        resume_editor_office_remark_tex = findViewById(R.id.resume_editor_office_remark_tex);
        resume_editor_delete_btn = findViewById(R.id.resume_editor_delete_btn);

        resume_editor_address_layout = findViewById(R.id.resume_editor_address_layout);
        resume_editor_address_tex = findViewById(R.id.resume_editor_address_tex);

        if (bundle != null) {
            // The record arrives as a JSON string under FLAG_Serializable. fastjson's getIntValue
            // yields 0 for a missing id or user_id, while getString yields null for a missing text
            // key.
            JSONObject record = JSON.parseObject(bundle.getString("FLAG_Serializable"));
            recordId = record.getIntValue("id");
            userId = record.getIntValue("user_id");
            startDate = record.getString("sdate");
            endDate = record.getString("edate");

            resume_editor_unit_name_tex.setText(record.getString("project_name"));
            resume_editor_starttime_tex.setText(record.getString("sdate"));
            resume_editor_endtime_tex.setText(record.getString("edate"));
            resume_editor_address_tex.setText(record.getString("project_address"));
            resume_editor_office_remark_tex.setText(record.getString("content"));

            // The delete button appears only in edit mode, so showDeleteDialog can only be reached
            // when bundle and recordId come from a loaded record.
            resume_editor_delete_btn.setVisibility(View.VISIBLE);

            resume_editor_delete_btn.setOnClickListener(v -> showDeleteDialog());

            jobOneTypeId = record.getString("job_one_type_id");
            jobTwoTypeId = record.getString("job_two_type_id");
            resume_editor_assume_office_tex.setText(record.getString("project_post"));
        }

        (findViewById(R.id.resume_editor_unit_name_layout)).setOnClickListener(v -> {
            // The dialog opens only when AppUtils.isRefreshDue returns true; the same check guards
            // every row below.
            if (AppUtils.isRefreshDue(mContext)) {
                // The dialog is prefilled with the current label text, and its listener replaces
                // the label with the returned text, limited to 50 characters.
                InputDialog dialog = new InputDialog(mContext).builder();
                dialog.setTitle("单位名称");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setHintButtonVisible(false);
                dialog.setSingleLineMode(true);
                dialog.setMaxLength(50);
                dialog.setContent(resume_editor_unit_name_tex.getText().toString().trim());
                dialog.show();
                dialog.setListener(content -> resume_editor_unit_name_tex.setText(content));
            }
        });

        (findViewById(R.id.resume_editor_starttime_layout)).setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // The picker's upper bound is the current moment, so no future start date can be
                // picked; the lower bound is the start of 1970.
                String currentDate = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0), "yyyy-MM-dd HH:mm");
                DatetimeDialog datetimeDialog = new DatetimeDialog(mContext).builder();
                datetimeDialog.setTitle("请选择入职时间");
                datetimeDialog.setCancelable(true);
                datetimeDialog.setCanceledOnTouchOutside(true);
                datetimeDialog.setIsLoop(true);
                datetimeDialog.setTimeVisible(false);
                datetimeDialog.setDateVisible(true);
                datetimeDialog.setStartDate("1970-01-01 00:00");
                datetimeDialog.setEndDate(currentDate);
                // The picker reopens on the previous choice, or on today when nothing has been
                // chosen or loaded.
                datetimeDialog.setSelectedDate(!TextUtils.isEmpty(startDate) ? startDate : currentDate);
                datetimeDialog.show();
                datetimeDialog.setOnDateSelectedListener(date -> {
                    resume_editor_starttime_tex.setText(AppUtils.formatDate(date, "yyyy-MM-dd"));
                    // The label and startDate are formatted separately with the same pattern, so
                    // both hold a value such as 2020-09-01.
                    startDate = AppUtils.formatDate(date, "yyyy-MM-dd");
                });
            }
        });

        (findViewById(R.id.resume_editor_endtime_layout)).setOnClickListener(v -> {
            // This picker works like the start-date picker but fills endDate. Leaving it unset is
            // allowed, because submit then sends today's date.
            if (AppUtils.isRefreshDue(mContext)) {
                String currentDate = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0), "yyyy-MM-dd HH:mm");
                DatetimeDialog datetimeDialog = new DatetimeDialog(mContext).builder();
                datetimeDialog.setTitle("请选择离职时间");
                datetimeDialog.setCancelable(true);
                datetimeDialog.setCanceledOnTouchOutside(true);
                datetimeDialog.setIsLoop(true);
                datetimeDialog.setTimeVisible(false);
                datetimeDialog.setDateVisible(true);
                datetimeDialog.setStartDate("1970-01-01 00:00");
                datetimeDialog.setEndDate(currentDate);
                datetimeDialog.setSelectedDate(!TextUtils.isEmpty(endDate) ? endDate : currentDate);
                datetimeDialog.show();
                datetimeDialog.setOnDateSelectedListener(date -> {
                    resume_editor_endtime_tex.setText(AppUtils.formatDate(date, "yyyy-MM-dd"));
                    endDate = AppUtils.formatDate(date, "yyyy-MM-dd");
                });
            }
        });

        (findViewById(R.id.resume_editor_assume_office_layout)).setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog dialog = new InputDialog(mContext).builder();
                // The position entry is kept to one line of at most 50 characters.
                dialog.setTitle("担任职位");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setHintButtonVisible(false);
                dialog.setSingleLineMode(true);
                dialog.setMaxLength(50);
                dialog.setContent(resume_editor_assume_office_tex.getText().toString().trim());
                dialog.show();
                dialog.setListener(content -> resume_editor_assume_office_tex.setText(content));
            }
        });

        (resume_editor_address_layout).setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog dialog = new InputDialog(mContext).builder();
                // The address is kept to one line of at most 50 characters.
                dialog.setTitle("工作地址");
                dialog.setHintButtonVisible(false);
                dialog.setSingleLineMode(true);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMaxLength(50);
                dialog.setContent(resume_editor_address_tex.getText().toString().trim());
                dialog.show();
                dialog.setListener(content -> resume_editor_address_tex.setText(content));
            }
        });

        (findViewById(R.id.resume_editor_office_remark_layout)).setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog dialog = new InputDialog(mContext).builder();
                dialog.setTitle("工作内容");
                dialog.setHintButtonVisible(false);
                dialog.setSingleLineMode(true);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // The work content allows up to 300 characters but is still entered on a single
                // line.
                dialog.setMaxLength(300);
                dialog.setContent(resume_editor_office_remark_tex.getText().toString().trim());
                dialog.show();
                dialog.setListener(content -> resume_editor_office_remark_tex.setText(content));
            }
        });
    }

    /**
     * Checks the fields in order (unit name, start date, position, address, content) and stops at
     * the first blank one with a toast; the end date is optional. The request is built and posted
     * only when all five checks pass.
     */
    private void submit() {
        String nameStr = resume_editor_unit_name_tex.getText().toString().trim();
        // This label is used only for the blank check. The value actually sent is startDate, which
        // the picker and the loaded record keep in step with the label.
        String timeStr = resume_editor_starttime_tex.getText().toString().trim();
        String officeStr = resume_editor_assume_office_tex.getText().toString().trim();
        String remarkStr = resume_editor_office_remark_tex.getText().toString().trim();
        String address = resume_editor_address_tex.getText().toString().trim();
        if (CommonUtils.isBlank(nameStr)) {
            Toast.makeText(mContext, "请输入单位名称", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(timeStr)) {
            Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(officeStr)) {
            Toast.makeText(mContext, "请输入担任职位", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(address)) {
            Toast.makeText(mContext, "请输入工作地址", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(remarkStr)) {
            Toast.makeText(mContext, "请输入工作内容", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject sendJson = new JSONObject();
            // datatype names the action for ResumeController/main, and uid and token come from
            // TeacherPrefs.
            sendJson.put("datatype", "projectExperienceditorCommit");
            sendJson.put("uid", TeacherPrefs.getTeacherUid());
            sendJson.put("token", TeacherPrefs.getTeacherToken());
            sendJson.put("name", nameStr);
            sendJson.put("id", recordId);
            sendJson.put("sdate", startDate);
            // A blank end date is replaced by DateUtil.getCurrentDate(). The event record below
            // makes the same substitution, so the server and the listener see the same date.
            sendJson.put("edate", CommonUtils.isBlank(endDate) ? DateUtil.getCurrentDate() : endDate);
            sendJson.put("post", officeStr);
            sendJson.put("address", address);
            sendJson.put("content", remarkStr);
            sendJson.put("job_one_type_id", jobOneTypeId);
            sendJson.put("job_two_type_id", jobTwoTypeId);
            WebService.postJson("ResumeController/main", sendJson.toJSONString(),
                    response -> {
                        Logger.error("editor", response);
                        // A code of 0 means success. Any other code shows the server's msg and
                        // leaves the screen open so the user can correct the entry.
                        JSONObject resultJson = JSON.parseObject(response);
                        int code = resultJson.getIntValue("code");
                        if (code == 0) {
                            // data is taken as the saved record's id. When it is 0 or absent,
                            // nothing is posted and the screen stays open without any message.
                            int data = JSON.parseObject(response).getIntValue("data");
                            if (data > 0) {
                                // Rebuilds the record with the same keys the loader reads
                                // (project_name, project_post, project_address, sdate, edate and
                                // so on), so a subscriber can handle it like a loaded record.
                                JSONObject data_record = new JSONObject();
                                data_record.put("id", data);
                                data_record.put("edate", CommonUtils.isBlank(endDate) ? DateUtil.getCurrentDate() : endDate);
                                data_record.put("job_one_type_id", jobOneTypeId);
                                data_record.put("user_id", TeacherPrefs.getTeacherUid());
                                data_record.put("project_name", nameStr);
                                data_record.put("job_two_type_id", jobTwoTypeId);
                                data_record.put("project_post", officeStr);
                                data_record.put("project_address", address);
                                data_record.put("content", remarkStr);
                                data_record.put("sdate", startDate);
                                if (recordId > 0) {
                                    LiveEventBus.get(actionName, JSONObject.class).post(data_record);
                                } else {
                                    LiveEventBus.get(actionName, JSONObject.class).post(data_record);
                                }
                                // The screen closes only after a successful save that returned a
                                // positive id.
                                finish();
                            }
                        } else {
                            Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Asks for confirmation, with the word 删除 highlighted in the message. Only the positive button
     * sends the delete request; cancel just dismisses the dialog.
     */
    private void showDeleteDialog() {

        CustomAlertDialog alertDialog = new CustomAlertDialog(mContext).builder();
        alertDialog.setTitle("系统提示");
        alertDialog.setMessage(RichText.highlightKeyword("你确定要删除这段经历吗","删除", ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor)));
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButtonWithColor("删除", ContextCompat.getColor(mContext, R.color.alertdialog_right_bt_textcolor), v -> {
            JSONObject sendJson = new JSONObject();
            // recordId and userId both come from the loaded record, and userId is sent under
            // resumeid.
            sendJson.put("id", recordId);
            sendJson.put("uid", TeacherPrefs.getTeacherUid());
            sendJson.put("token", TeacherPrefs.getTeacherToken());
            sendJson.put("resumeid", userId);
            sendJson.put("datatype", "workExperienceditorDelete");
            WebService.postJson("ResumeController/main", sendJson.toJSONString(),
                    response -> {
                        Logger.error("editor", response);
                        JSONObject resultJson = JSON.parseObject(response);
                        int code = resultJson.getIntValue("code");
                        if (code == 0) {
                            // Re-parses the original record so the event carries all of its fields
                            // plus del, the server's data value.
                            JSONObject data_record = JSON.parseObject(bundle.getString("FLAG_Serializable"));
                            JSONObject deleteResult = JSON.parseObject(response);
                            // A positive data value counts as deleted and anything else as failed.
                            // In both cases the record is still posted and the screen closed, so
                            // subscribers must check del.
                            if (deleteResult.getIntValue("data") > 0) {
                                data_record.put("del", deleteResult.getIntValue("data"));
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                data_record.put("del", deleteResult.getIntValue("data"));
                                Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                            LiveEventBus.get(actionName, JSONObject.class).post(data_record);
                            finish();
                        } else {
                            // A non-zero code shows the server's msg and keeps the screen open.
                            Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    });
        });
        alertDialog.setNegativeButton("取消", v -> { });
        alertDialog.show();
    }
}
