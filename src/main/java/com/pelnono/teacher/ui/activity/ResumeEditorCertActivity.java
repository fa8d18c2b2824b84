/*
 * An editing screen for one certificate entry of a teacher's résumé, which either adds a new entry
 * or edits and deletes an existing one passed in through the intent. Tapping a field opens a
 * text-input or date dialog, and the result is written to both the widget and the matching
 * activity field. submit() checks that every field is filled in, then posts the record to
 * ResumeController/main. On success it publishes the saved record on a LiveEventBus channel named
 * by the caller, then finishes. showDeleteDialog() follows the same post-publish-finish path with
 * a delete request.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.InputDialog;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.RichText;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.view.item.InputItemLayout;
import com.pelnono.library.widget.dialog.DatetimeDialog;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.HRLayoutEnum;

import java.util.HashMap;

/**
 * Holds the form's state in plain fields shared by the dialog callbacks and submit(). Date fields
 * are read from these fields rather than from the widgets, so any new date input must write its
 * field too.
 */
public class ResumeEditorCertActivity extends BaseActivity {

    public Bundle bundle;
    /**
     * Both stay 0 in add mode, because they are only filled from the edit bundle; the server
     * therefore receives id 0 for a new certificate.
     */
    public int resumeId=0,certId=0;
    public String eventBusKey="";
    /**
     * getTime, startDate and endDate are set only by the edit bundle or the date pickers, always
     * as yyyy-MM-dd strings from the pickers; submit() does not read them back from the views.
     */
    public String certOrganization,certName,startDate,endDate,getTime,description;

    public TextView resume_editor_cert_sdate_tex,resume_editor_cert_edate_tex,resume_editor_cert_delete_btn;
    public InputItemLayout resume_editor_cert_organization_input,resume_editor_cert_name_input,resume_editor_cert_des_input,resume_editor_cert_gettime_input;
    public LinearLayout resume_editor_cert_sdate_layout,resume_editor_cert_edate_layout;

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_editor_cert;
    }

    /**
     * Wires every click handler first and only then fills the widgets from the edit bundle, so the
     * pre-filled values land in views that already exist.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        setHeaderButtons(HRLayoutEnum.COMMIT_ACTIVITY);
        setTitle("新增证书");
        // Edit mode is chosen when the caller passes an "upd" extra greater than 0; only then is
        // bundle non-null, which later turns on pre-filling and the delete button.
        if (getIntent().getIntExtra("upd",0)>0){
            setTitle("编辑证书");
            bundle = getIntent().getExtras();
        }
        // The channel name used for every result posted back to the caller; the same key is used
        // for add, edit and delete.
        eventBusKey=getIntent().getStringExtra("FLAG_Serializable_Act");

        // The inherited header listener is pointed at submit() as well, so both the header action
        // and the save button run the same validation and request.
        textListener=(v -> {
            submit();
        });

        findViewById(R.id.commit_save_btn).setOnClickListener((v -> {
            submit();
        }));

        resume_editor_cert_delete_btn=findViewById(R.id.resume_editor_cert_delete_btn);
        resume_editor_cert_delete_btn.setOnClickListener(view -> {
            showDeleteDialog();
        });

        resume_editor_cert_name_input = findViewById(R.id.resume_editor_cert_name_input);
        // Each text field opens a dialog only when AppUtils.isRefreshDue returns true. The dialog
        // starts with the current content and writes the entered text back to the field, capped at
        // 50 characters here.
        resume_editor_cert_name_input.setViewOnlickListener((view)->{if(AppUtils.isRefreshDue(mContext)){
            InputDialog dialog = new InputDialog(mContext).builder();
            dialog.setTitle("证书名称");
            dialog.setHintButtonVisible(false);
            dialog.setSingleLineMode(true);
            dialog.setMaxLength(50);
            dialog.setContent(resume_editor_cert_name_input.getContent());
            dialog.show();
            dialog.setListener(text -> resume_editor_cert_name_input.setContent(text));
        }
        });

        resume_editor_cert_organization_input = findViewById(R.id.resume_editor_cert_organization_input);
        resume_editor_cert_organization_input.setViewOnlickListener((view)->{if(AppUtils.isRefreshDue(mContext)){
            InputDialog dialog = new InputDialog(mContext).builder();
            dialog.setTitle("颁发机构");
            dialog.setHintButtonVisible(false);
            dialog.setSingleLineMode(true);
            dialog.setMaxLength(50);
            dialog.setContent(resume_editor_cert_organization_input.getContent());
            dialog.show();
            dialog.setListener(text -> resume_editor_cert_organization_input.setContent(text));
        }
        });

        resume_editor_cert_gettime_input = findViewById(R.id.resume_editor_cert_gettime_input);
        // The acquisition date opens a day-only picker instead of a text dialog.
        resume_editor_cert_gettime_input.setViewOnlickListener((this::showDatePickDlg));

        resume_editor_cert_sdate_layout = findViewById(R.id.resume_editor_cert_sdate_layout);
        resume_editor_cert_sdate_tex=findViewById(R.id.resume_editor_cert_sdate_tex);
        // The click lands on the surrounding layout, but the TextView is passed on, because
        // showDateByClickTex tells start from end by that view's id.
        resume_editor_cert_sdate_layout.setOnClickListener(view -> {showDateByClickTex(resume_editor_cert_sdate_tex);});

        resume_editor_cert_edate_layout = findViewById(R.id.resume_editor_cert_edate_layout);
        resume_editor_cert_edate_tex=findViewById(R.id.resume_editor_cert_edate_tex);
        resume_editor_cert_edate_layout.setOnClickListener(view -> {showDateByClickTex(resume_editor_cert_edate_tex);});

        resume_editor_cert_des_input = findViewById(R.id.resume_editor_cert_des_input);
        resume_editor_cert_des_input.setViewOnlickListener((view)->{if(AppUtils.isRefreshDue(mContext)){
            InputDialog dialog = new InputDialog(mContext).builder();
            dialog.setTitle("描述");
            dialog.setHintButtonVisible(false);
            dialog.setSingleLineMode(true);
            // The description allows up to 500 characters, ten times the limit of the name and
            // organization fields.
            dialog.setMaxLength(500);
            dialog.setContent(resume_editor_cert_des_input.getContent());
            dialog.show();
            dialog.setListener(text -> resume_editor_cert_des_input.setContent(text));
        }
        });


        if(bundle!=null){
            resume_editor_cert_delete_btn.setVisibility(View.VISIBLE);
            // The record arrives as a JSON string under "FLAG_Serializable"; its keys (edu_name,
            // get_date, content, sdate, edate) are the same ones submit() sends and posts back.
            JSONObject obj=JSON.parseObject(bundle.getString("FLAG_Serializable"));
            certId=obj.getIntValue("id");
            resumeId=obj.getIntValue("user_id");
            certOrganization=obj.getString("edu_name");
            certName=obj.getString("name");
            startDate=obj.getString("sdate");
            endDate=obj.getString("edate");
            getTime=obj.getString("get_date");
            description=obj.getString("content");

            resume_editor_cert_organization_input.setContent(certOrganization);
            resume_editor_cert_name_input.setContent(certName);
            resume_editor_cert_gettime_input.setContent(getTime);
            resume_editor_cert_sdate_tex.setText(startDate);
            resume_editor_cert_edate_tex.setText(endDate);
            resume_editor_cert_des_input.setContent(description);

        }

    }

    /**
     * Refreshes the three text fields from the widgets, then validates in a fixed order: name,
     * organization, acquisition date, description, start date, end date. The first blank one shows
     * its toast and stops, so at most one message appears per tap.
     */
    private void submit(){

        certName = resume_editor_cert_name_input.getContent();
        certOrganization = resume_editor_cert_organization_input.getContent();
        description = resume_editor_cert_des_input.getContent();

        if (CommonUtils.isBlank(certName)) {
            Toast.makeText(mContext, "请输入证书名称", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(certOrganization)) {
            Toast.makeText(mContext, "请输入颁发机构", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(getTime)){
            Toast.makeText(mContext, "请选择获得时间", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(description)){
            Toast.makeText(mContext, "请输入描述", Toast.LENGTH_SHORT).show();
        }else if (CommonUtils.isBlank(startDate)){
            Toast.makeText(mContext, "请选择证书开始时间", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isBlank(endDate)) {
            Toast.makeText(mContext, "请选择证书结束时间", Toast.LENGTH_SHORT).show();
        } else {

            // The request body carries the session uid and token with the record, and "datatype"
            // selects the commit action on the shared endpoint.
            JSONObject json = new JSONObject();
            json.put("datatype", "certificateExperienceditorCommit");
            json.put("id",certId);
            json.put("uid", TeacherPrefs.getTeacherUid());
            json.put("token",TeacherPrefs.getTeacherToken());
            json.put("resumeid",resumeId);
            json.put("name",certName);

            json.put("edu_name",certOrganization);
            json.put("get_date",getTime);
            json.put("content",description);

            json.put("sdate",startDate);
            json.put("edate",endDate);
            json.put("pic","");

            // 日志中不输出 token
            JSONObject logJson = new JSONObject(new HashMap<>(json));
            // The copy is needed because logJson.put would otherwise overwrite the real token in
            // the body that is sent.
            logJson.put("token", "***");
            Logger.error("resume_edu",logJson.toJSONString());
            WebService.postJson("ResumeController/main", json.toJSONString(), info -> {
                Logger.error("resume_edu",info);

                JSONObject jsonObject = JSON.parseObject(info);
                int code = jsonObject.getIntValue("code");

                // A code of 0 means the request succeeded; any other code shows the server's "msg"
                // and leaves the screen open for correction.
                if (code==0) {

                    int savedCertId=(JSON.parseObject(info)).getIntValue("data");

                    // If data is not a positive id, nothing is posted, no toast appears and the
                    // screen stays open.
                    if(savedCertId>0){

                        // The posted record uses the id the server returned and the teacher uid as
                        // user_id, and it has the same keys as the edit bundle, so the receiver
                        // can handle added and edited entries alike.
                        JSONObject objCert=new JSONObject();
                        objCert.put("id",savedCertId);
                        objCert.put("user_id",TeacherPrefs.getTeacherUid());
                        objCert.put("name",certName);
                        objCert.put("edu_name",certOrganization);
                        objCert.put("get_date",getTime);
                        objCert.put("content",description);
                        objCert.put("sdate",startDate);
                        objCert.put("edate",endDate);
                        objCert.put("pic","");

                        if(certId>0){
                            //upd
                            LiveEventBus.get(eventBusKey, JSONObject.class).post(objCert);
                        }else{
                            //add
                            LiveEventBus.get(eventBusKey, JSONObject.class).post(objCert);
                        }

                        // The activity closes only after the result has been posted, so the
                        // receiver sees the record before this screen goes away.
                        finish();
                    }

                } else {
                    Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }


            });

        }

    }

    /**
     * 删除对话框
     */
    private void showDeleteDialog(){

        // Asks for confirmation; the request is sent only from the positive button, and the
        // negative button just closes the dialog.
        CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
        dialog.setTitle("系统提示");
        dialog.setMessage(RichText.highlightKeyword("你确定要删除这段经历吗", "删除", ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor)));
        dialog.setCancelable(true);
        dialog.setPositiveButtonWithColor("删除", ContextCompat.getColor(mContext, R.color.alertdialog_right_bt_textcolor), view -> {

            JSONObject json = new JSONObject();
            json.put("id",certId);
            json.put("uid",TeacherPrefs.getTeacherUid());
            json.put("token",TeacherPrefs.getTeacherToken());
            json.put("resumeid",resumeId);
            json.put("datatype", "certificateExperienceditorDelete");

            WebService.postJson("ResumeController/main", json.toJSONString(), info -> {
                Logger.error("editor",info);

                JSONObject jsonObject = JSON.parseObject(info);
                int code = jsonObject.getIntValue("code");

                if (code==0) {

                    // The record posted back is the original bundle record, not the form contents,
                    // with a "del" key added that holds the server's data value.
                    JSONObject objCert=JSON.parseObject(bundle.getString("FLAG_Serializable"));
                    JSONObject deleteResult=JSON.parseObject(info);
                    // A positive data value counts as deleted. In both branches the record is
                    // posted and the screen finishes, so the receiver must check "del" itself.
                    if(deleteResult.getIntValue("data")>0){
                        objCert.put("del",deleteResult.getIntValue("data"));
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    }else{
                        objCert.put("del",deleteResult.getIntValue("data"));
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    LiveEventBus.get(eventBusKey, JSONObject.class).post(objCert);
                    finish();

                } else {
                    Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            });


        });
        dialog.setNegativeButton("取消", view -> {

        });
        dialog.show();


    }

    /**
     * 选择证书获得时间，精确到天
     * */
    private void showDatePickDlg(View view) {if(AppUtils.isRefreshDue(mContext)){
        // "now" caps the latest selectable day and is also the default selection when no date has
        // been chosen yet.
        String now = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0), "yyyy-MM-dd HH:mm");
        DatetimeDialog dialog = new DatetimeDialog(mContext).builder();
        dialog.setTitle("请选择证书获得时间");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setIsLoop(true);
        dialog.setShowTime(false);
        dialog.setShowDate(true);
        dialog.setStartDate("1970-01-01 00:00");
        dialog.setEndDate(now);
        // Reopening the picker starts from the previously chosen yyyy-MM-dd value.
        dialog.setSelectedDate(!TextUtils.isEmpty(getTime) ? getTime : now);
        dialog.show();

        // The widget shows the date in the yyyy年MM月dd日 form, while getTime keeps yyyy-MM-dd, the
        // form that is sent to the server.
        dialog.setOnDateSelectedListener(date -> {

            resume_editor_cert_gettime_input.setContent( AppUtils.formatDate(date, "yyyy年MM月dd日"));
            getTime = AppUtils.formatDate(date, "yyyy-MM-dd");

        });

    }
    }

    /**
     * One picker serves both dates. The passed view's id decides the title, the upper bound, the
     * default selection and which field receives the result.
     */
    private void showDateByClickTex(View view) {if(AppUtils.isRefreshDue(mContext)){
        String now = AppUtils.formatDate(DateUtil.nowPlusDaysDate(0), "yyyy-MM-dd HH:mm");
        DatetimeDialog dialog = new DatetimeDialog(mContext).builder();
        dialog.setTitle("请选择证书"+(R.id.resume_editor_cert_sdate_tex==view.getId()? "开始时间":"结束时间"));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setIsLoop(true);
        dialog.setShowTime(false);
        dialog.setShowDate(true);
        dialog.setStartDate("1970-01-01 00:00");
        // The start date cannot be later than today, while the end date may go up to the fixed
        // upper bound given here.
        if (view.getId()==R.id.resume_editor_cert_sdate_tex) {
            dialog.setEndDate(now);
        } else {
            dialog.setEndDate("2029-12-31 23:59");
            dialog.setSelectedDate("2029-12-31 23:59");
        }
        // This call sets the selection that is finally shown: the stored date for the chosen side
        // if any, otherwise the current time.
        dialog.setSelectedDate(view.getId()==R.id.resume_editor_cert_sdate_tex?
                        !TextUtils.isEmpty(startDate) ? startDate : now:
                        !TextUtils.isEmpty(endDate) ? endDate : now);
        dialog.show();

        dialog.setOnDateSelectedListener(date -> {

            // The same yyyy-MM-dd string goes to both the TextView and the field, so what is shown
            // always matches what submit() sends.
            switch (view.getId()){
                case R.id.resume_editor_cert_sdate_tex:
                    ((TextView) view).setText(AppUtils.formatDate(date, "yyyy-MM-dd"));
                    startDate = AppUtils.formatDate(date, "yyyy-MM-dd");
                    break;
                case R.id.resume_editor_cert_edate_tex:
                    ((TextView) view).setText(AppUtils.formatDate(date, "yyyy-MM-dd"));
                    endDate = AppUtils.formatDate(date, "yyyy-MM-dd");
                    break;
                default:
                    break;
            }
        });


    }
    }




}
