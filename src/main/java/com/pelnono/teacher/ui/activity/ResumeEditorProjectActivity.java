/*
 * Lets a teacher add a project-experience entry to a resume, or edit or delete an existing one.
 * initContent reads the intent: a positive "upd" extra switches to edit mode and keeps the extras
 * in bundle, and "FLAG_Serializable_Act" supplies the LiveEventBus key used to hand results back.
 * bindViews then fills the form from the JSON string under "FLAG_Serializable" and wires the click
 * handlers. Text fields are edited through InputDialog and dates through DatetimeDialog, and the
 * values are kept in this class's fields. commitProject and deleteProject post to
 * "ResumeController/main", and on success they publish a record on the event key and finish the
 * screen.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.RichText;
import app.util.DateUtil;
import app.util.Logger;
import app.util.CommonUtils;
import app.ui.dialog.InputDialog;
import app.ui.dialog.CustomAlertDialog;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.TeacherPrefs;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.view.item.InputItemLayout;
import com.pelnono.library.widget.dialog.DatetimeDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;

import java.util.Date;

public class ResumeEditorProjectActivity extends BaseActivity{


    public InputItemLayout resume_editor_project_name_input;
    public InputItemLayout resume_editor_project_post_input;
    public InputItemLayout resume_editor_project_address_input;
    public InputItemLayout resume_editor_project_content_input;

    public LinearLayout resume_editor_project_sdate_layout;
    public LinearLayout resume_editor_project_edate_layout;

    public TextView resume_editor_project_sdate_tex;
    public TextView resume_editor_project_edate_tex;
    public Button resume_editor_project_del_btn;

    /**
     * Both ids stay 0 unless an existing entry was passed in. projectId is sent as "id" in both
     * the save and delete requests. userId is sent only by the delete request, because the save
     * request takes its uid from TeacherPrefs.
     */
    public int userId = 0;
    public int projectId = 0;
    public String projectName;
    public String projectAddress;
    /**
     * After a date is picked, these fields hold "yyyy-MM-dd" strings. In edit mode they start as
     * the raw "sdate"/"edate" strings from the passed record, and those same raw strings are shown
     * in the date text views.
     */
    public String startDate;
    public String endDate;
    public String projectPost;
    public String projectContent;
    /**
     * Replaced in initContent by the "FLAG_Serializable_Act" extra. getStringExtra returns null
     * when that extra is absent.
     */
    public String liveEventKey = "";
    /**
     * Stays null in add mode. bindViews reads it to prefill the form, and deleteProject reads it
     * to rebuild the record it publishes.
     */
    public Bundle bundle;

    /**
     * 初始化控件引用和事件
     */
    private void bindViews() {

        resume_editor_project_name_input =  this.findViewById(R.id.resume_editor_project_name_input);
        resume_editor_project_post_input =  this.findViewById(R.id.resume_editor_project_post_input);
        resume_editor_project_address_input =  this.findViewById(R.id.resume_editor_project_address_input);
        resume_editor_project_content_input =  this.findViewById(R.id.resume_editor_project_content_input);

        resume_editor_project_sdate_layout =  this.findViewById(R.id.resume_editor_project_sdate_layout);
        resume_editor_project_edate_layout =  this.findViewById(R.id.resume_editor_project_edate_layout);
        resume_editor_project_sdate_tex =  this.findViewById(R.id.resume_editor_project_sdate_tex);
        resume_editor_project_edate_tex =  this.findViewById(R.id.resume_editor_project_edate_tex);
        resume_editor_project_del_btn =  this.findViewById(R.id.resume_editor_project_del_btn);

        // In edit mode the passed record is a JSON string. fastjson's getIntValue yields 0 for a
        // missing key and getString yields null, so a partial record leaves those fields at 0 or
        // null.
        if(bundle != null){
            // The delete button is made visible only here, in edit mode. In add mode it keeps
            // whatever visibility the layout gives it.
            resume_editor_project_del_btn.setVisibility(View.VISIBLE);
            com.alibaba.fastjson.JSONObject projectJson = com.alibaba.fastjson.JSON.parseObject(bundle.getString("FLAG_Serializable"));
            projectId = projectJson.getIntValue("id");
            userId = projectJson.getIntValue("user_id");
            projectName = projectJson.getString("project_name");
            projectAddress = projectJson.getString("project_address");
            projectPost = projectJson.getString("project_post");

            startDate = projectJson.getString("sdate");
            endDate = projectJson.getString("edate");
            projectContent = projectJson.getString("content");

            resume_editor_project_name_input.setContent(projectName);
            resume_editor_project_post_input.setContent(projectPost);
            resume_editor_project_address_input.setContent(projectAddress);
            resume_editor_project_content_input.setContent(projectContent);

            resume_editor_project_sdate_tex.setText(startDate);
            resume_editor_project_edate_tex.setText(endDate);
        }

        // Each text field opens the same kind of dialog: single-line input, capped at 50
        // characters, not dismissible by back or an outside touch, and prefilled with the field's
        // current text. Confirmed text goes back into the input item only; the projectName-style
        // fields are filled later, when commitProject reads the inputs.
        resume_editor_project_name_input.setViewOnlickListener(view -> {
            // Every click handler here opens its dialog only when AppUtils.isRefreshDue(mContext)
            // returns true.
            if(AppUtils.isRefreshDue(mContext)){
                final InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("项目名称");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setCancelable(false);
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(resume_editor_project_name_input.getContent());
                inputDialog.show();
                inputDialog.setListener(content -> {
                    resume_editor_project_name_input.setContent(content);
                });
            }
        });
        resume_editor_project_post_input.setViewOnlickListener(view -> {
            if(AppUtils.isRefreshDue(mContext)){
                final InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("担任职务");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setCancelable(false);
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(resume_editor_project_post_input.getContent());
                inputDialog.show();
                inputDialog.setListener(content -> {
                    resume_editor_project_post_input.setContent(content);
                });
            }
        });
        resume_editor_project_address_input.setViewOnlickListener(view -> {
            if(AppUtils.isRefreshDue(mContext)){
                final InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("项目实施地址");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setCancelable(false);
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(resume_editor_project_address_input.getContent());
                inputDialog.show();
                inputDialog.setListener(content -> {
                    resume_editor_project_address_input.setContent(content);
                });
            }
        });
        // The project description uses the same single-line, 50-character dialog as the shorter
        // fields.
        resume_editor_project_content_input.setViewOnlickListener(view -> {
            if(AppUtils.isRefreshDue(mContext)){
                final InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("项目描述");
                inputDialog.setHintButtonVisible(false);
                inputDialog.setSingleLineMode(true);
                inputDialog.setCancelable(false);
                inputDialog.setCanceledOnTouchOutside(false);
                inputDialog.setMaxLength(50);
                inputDialog.setContent(resume_editor_project_content_input.getContent());
                inputDialog.show();
                inputDialog.setListener(content -> {
                    resume_editor_project_content_input.setContent(content);
                });

            }
        });

        // The start-date picker shows the date only. Its range runs from "1970-01-01 00:00" to the
        // current moment, and it always opens on today rather than on the previously chosen date.
        // For example, picking 5 March 2021 shows "2021年03月05日" and stores "2021-03-05" in
        // startDate.
        resume_editor_project_sdate_layout.setOnClickListener(view -> {
            if(AppUtils.isRefreshDue(mContext)){
                Date nowDate = DateUtil.nowPlusDaysDate(0);
                // The bounds and the initial selection are passed as "yyyy-MM-dd HH:mm" text,
                // matching the format of the fixed lower bound.
                String nowDateTex = AppUtils.formatDate(nowDate, "yyyy-MM-dd HH:mm");
                //开始时间
                DatetimeDialog datetimeDialog = new DatetimeDialog(mContext)
                        .builder();
                datetimeDialog.setTitle("请选择项目开始时间");
                datetimeDialog.setCancelable(true);
                datetimeDialog.setCanceledOnTouchOutside(true);
                datetimeDialog.setIsLoop(true);
                datetimeDialog.setShowTime(false);
                datetimeDialog.setShowDate(true);
                datetimeDialog.setStartDate("1970-01-01 00:00");
                datetimeDialog.setEndDate(nowDateTex);
                datetimeDialog.setSelectedDate(nowDateTex);
                datetimeDialog.show();
                datetimeDialog.setOnDateSelectedListener(date -> {
                    resume_editor_project_sdate_tex.setText(AppUtils.formatDate(date,"yyyy年MM月dd日"));
                    startDate = AppUtils.formatDate(date,"yyyy-MM-dd");

                });
            }
        });


        // The end-date picker is set up exactly like the start-date picker, with the same
        // 1970-to-now range. Its choice is written to endDate in "yyyy-MM-dd" form and to the text
        // view in "yyyy年MM月dd日" form.
        resume_editor_project_edate_layout.setOnClickListener(view -> {
            if(AppUtils.isRefreshDue(mContext)){

                Date nowDate = DateUtil.nowPlusDaysDate(0);
                String nowDateTex = AppUtils.formatDate(nowDate, "yyyy-MM-dd HH:mm");
                //结束时间
                DatetimeDialog datetimeDialog = new DatetimeDialog(mContext)
                        .builder();
                datetimeDialog.setTitle("请选择项目结束时间");
                datetimeDialog.setCancelable(true);
                datetimeDialog.setCanceledOnTouchOutside(true);
                datetimeDialog.setIsLoop(true);
                datetimeDialog.setShowTime(false);
                datetimeDialog.setShowDate(true);
                datetimeDialog.setStartDate("1970-01-01 00:00");
                datetimeDialog.setEndDate(nowDateTex);
                datetimeDialog.setSelectedDate(nowDateTex);
                datetimeDialog.show();
                datetimeDialog.setOnDateSelectedListener(date -> {

                    resume_editor_project_edate_tex.setText(AppUtils.formatDate(date,"yyyy年MM月dd日"));
                    endDate = AppUtils.formatDate(date,"yyyy-MM-dd");

                });

            }
        });

        // This handler is wired in both modes, but the button is made visible only in edit mode.
        resume_editor_project_del_btn.setOnClickListener(view -> {
            deleteProject();
        });

    }

    //提交保存经历
    private void commitProject(){

        // The four inputs are copied into fields first so that the asynchronous success callback
        // can build the returned record from the same values that were sent.
        projectName = resume_editor_project_name_input.getContent();
        projectPost = resume_editor_project_post_input.getContent();
        projectAddress = resume_editor_project_address_input.getContent();
        projectContent = resume_editor_project_content_input.getContent();

        // Checks run in form order and stop at the first blank value, so only one toast is shown
        // per attempt. The dates are checked through startDate and endDate, which only a picker or
        // the edit-mode record can set.
        if(CommonUtils.isBlank(projectName)){
            Toast.makeText(mContext, "请输入项目名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if(CommonUtils.isBlank(projectPost)){
            Toast.makeText(mContext, "请输入担任职位", Toast.LENGTH_SHORT).show();
            return;
        }
        if(CommonUtils.isBlank(projectAddress)){
            Toast.makeText(mContext, "请输入项目实时地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if(CommonUtils.isBlank(projectContent)){
            Toast.makeText(mContext, "请输入项目描述", Toast.LENGTH_SHORT).show();
            return;
        }
        if(CommonUtils.isBlank(startDate)){
            Toast.makeText(mContext, "请选择项目开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if(CommonUtils.isBlank(endDate)){
            Toast.makeText(mContext, "请选择项目结束时间", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(mContext, "可以提交了", Toast.LENGTH_SHORT).show();

        // "datatype" selects the server action. "id" is projectId, which is 0 when adding. uid and
        // token come from TeacherPrefs.
        com.alibaba.fastjson.JSONObject sendParams = new com.alibaba.fastjson.JSONObject();
        sendParams.put("datatype", "projectExperienceditorCommit");
        sendParams.put("id", projectId);
        sendParams.put("uid", TeacherPrefs.getTeacherUid());
        sendParams.put("token", TeacherPrefs.getTeacherToken());
        sendParams.put("name", projectName);
        sendParams.put("sdate", startDate);
        sendParams.put("edate", endDate);
        sendParams.put("post", projectPost);
        sendParams.put("address", projectAddress);
        sendParams.put("content", projectContent);

        // The response is parsed as JSON. A "code" of 0 is success; any other code shows the
        // server's "msg". On success, "data" carries the saved id. If "data" is 0 or less, nothing
        // is published and the screen stays open without a message.
        WebService.postJson("ResumeController/main", sendParams.toJSONString(), result -> {
            Logger.error("resume_proj", result);
            com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSON.parseObject(result);
            int code = resultJson.getIntValue("code");
            if(code == 0){
                //简历项目经历提交成功后的保存id
                int projId = com.alibaba.fastjson.JSON.parseObject(result).getIntValue("data");
                if(projId > 0){
                    // The record reuses the keys that bindViews reads (id, user_id, project_name,
                    // sdate, edate, project_post, project_address, content), so a receiver can
                    // handle it like the record it passed in. It carries the id returned by the
                    // server.
                    com.alibaba.fastjson.JSONObject projData = new com.alibaba.fastjson.JSONObject();
                    projData.put("id", projId);
                    projData.put("user_id", TeacherPrefs.getTeacherUid());
                    projData.put("project_name", projectName);
                    projData.put("sdate", startDate);
                    projData.put("edate", CommonUtils.isBlank(endDate) ? DateUtil.getCurrentDate() : endDate);
                    projData.put("project_post", projectPost);
                    projData.put("project_address", projectAddress);
                    projData.put("content", projectContent);

                    if(projectId > 0){
                        // The record is delivered to every observer registered on liveEventKey for
                        // JSONObject events.
                        LiveEventBus.get(liveEventKey, com.alibaba.fastjson.JSONObject.class).post(projData);
                    }else{

                        LiveEventBus.get(liveEventKey, com.alibaba.fastjson.JSONObject.class).post(projData);
                    }

                    //提交成功后，结束当前界面，返回上个界面
                    finish();
                }
            }else{
                Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });

    }

    //删除项目经历
    private void deleteProject(){
        // Nothing is sent until the user confirms. The word "删除" in the message is highlighted
        // with the hint color, and the positive button uses its own color.
        final CustomAlertDialog alertDialog = new CustomAlertDialog(this.mContext).builder();
        alertDialog.setTitle("系统提示");
        alertDialog.setMessage(RichText.highlightKeyword("你确定要删除这段经历吗", "删除", ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor)));
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButtonWithColor("删除", ContextCompat.getColor(mContext, R.color.alertdialog_right_bt_textcolor),new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                com.alibaba.fastjson.JSONObject sendParams = new com.alibaba.fastjson.JSONObject();
                sendParams.put("id", projectId);
                // Unlike commitProject, this request sends the user_id taken from the passed
                // record, not the TeacherPrefs uid.
                sendParams.put("uid", userId);
                sendParams.put("token", TeacherPrefs.getTeacherToken());
                sendParams.put("datatype", "projectExperienceditorDelete");

                WebService.postJson("ResumeController/main", sendParams.toJSONString(), result -> {
                    Logger.error("editor", result);
                    com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSON.parseObject(result);
                    int code = resultJson.getIntValue("code");
                    // With code 0, the original record is rebuilt from bundle, which is set only
                    // in edit mode. The server's "data" is stored in it as "del", and the record
                    // is published whatever that value is, so a receiver can treat del > 0 as
                    // removed. The screen closes in both the success and failure toast cases.
                    if(code == 0){
                        com.alibaba.fastjson.JSONObject projectJson = com.alibaba.fastjson.JSON.parseObject(bundle.getString("FLAG_Serializable"));
                        com.alibaba.fastjson.JSONObject responseRecord = com.alibaba.fastjson.JSON.parseObject(result);
                        if(responseRecord.getIntValue("data") > 0){
                            projectJson.put("del", responseRecord.getIntValue("data"));
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        }else{
                            projectJson.put("del", responseRecord.getIntValue("data"));
                            Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                        }

                        LiveEventBus.get(liveEventKey,com.alibaba.fastjson.JSONObject.class).post(projectJson);

                        finish();
                    }else{
                        // A non-zero code leaves the screen open, and the user can retry.
                        Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        alertDialog.setNegativeButton("取消", (View.OnClickListener) v -> { });
        alertDialog.show();
    }




    /**
     * 初始化界面
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        // The screen starts as "add". The title changes only when the intent marks an update.
        setHeaderButtons(HRLayoutEnum.COMMIT_ACTIVITY);
        setTitle("新增项目经历");

        // bundle must be assigned before bindViews runs at the end of this method, because
        // bindViews decides edit-mode prefill and delete-button visibility from it.
        if(getIntent().getIntExtra("upd", 0) > 0){
            setTitle("编辑项目经历");
            bundle = getIntent().getExtras();
        }

        //回传结果所用的 LiveEventBus 事件键
        liveEventKey = getIntent().getStringExtra("FLAG_Serializable_Act");
        // textListener is pointed at commitProject, so any trigger that BaseActivity routes
        // through it saves the entry the same way the header button does.
        textListener = (View view) -> {
            commitProject();
        };
        //Bar上提交按钮
        View commit_save_btn = findViewById(R.id.commit_save_btn);
        // Both this button and textListener go through commitProject, so validation always happens
        // before any request.
        commit_save_btn.setOnClickListener(v -> {
            commitProject();
        });

        // Called last because it needs the inflated layout, bundle and liveEventKey to be set
        // already.
        bindViews();

    }

    @Override
    public int getLayoutId() {
        // This layout must contain every view id looked up in bindViews and initContent, including
        // commit_save_btn.
        return R.layout.activity_resume_editor_project;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }
}
