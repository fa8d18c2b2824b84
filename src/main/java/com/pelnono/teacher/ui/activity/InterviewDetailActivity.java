package com.pelnono.teacher.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ui.dialog.CustomAlertDialog;
import app.ui.dialog.LoadingDialog;
import app.util.CommonUtils;
import app.util.Logger;
import app.util.PermissionHelper;
import app.util.RichText;
import app.chat.im.ChatManager;
import app.chat.im.PermissionChecker;
import app.chat.im.PhoneCallHelper;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.teacher.listener.InterviewDetailPermissionCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.ActionEnum;
import com.pelnono.teacher.model.ListGroupEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one interview invitation passed in as the "FLAG_Serializable" extra and lets the teacher
 * accept or refuse it, call the contact or open a chat.
 */
public class InterviewDetailActivity extends BaseActivity {
    public String TAG = "education_mine";
    public TextView interview_detail_address_tex;
    public LoadingDialog loadingDialog;
    public TextView interview_detail_state_tex;
    public TextView interview_detail_educational_tex;
    public TextView interview_detail_link_man_tex;
    public TextView interview_detail_datetime_tex;
    public TextView interview_detail_jobname_tex;
    public TextView interview_detail_remark_tex;
    public TextView interview_detail_agree_action_btn;
    public TextView interview_detail_refuse_action_btn;
    public ImageView interview_detail_educational_logo_iv;
    public ImageView interview_detail_call_iv;
    public ImageView interview_detail_chat_msg_iv;
    public LinearLayout interview_action_btn_layout;
    /**
     * Dialled by the call button; replaced by the "tel" field once loadEducationInfo gets a
     * non-empty data array, so an earlier tap has no number to dial.
     */
    public String telephone = "";
    public String linkman = "";
    /**
     * Set in initContent before initViews runs; every listener below reads it, so it must not be
     * null by then.
     */
    public ListGroupEntity.ItemBeanEntity item;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interview_detail;
    }

    /**
     * Fills the views from item first; loadEducationInfo later overwrites the title and address
     * with the server's values.
     */
    private void initViews() {

        interview_detail_educational_logo_iv = this.findViewById(R.id.interview_detail_educational_logo_iv);

        interview_detail_state_tex = this.findViewById(R.id.interview_detail_state_tex);
        interview_detail_educational_tex = this.findViewById(R.id.interview_detail_educational_tex);
        interview_detail_educational_tex.setOnClickListener(v -> {

            Logger.error("mechanism",item.toString());
            Intent intent = new Intent(InterviewDetailActivity.this.mContext, MechanismActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen gets the organisation id from cid; region, teacher count and
            // nature are sent as "0" because this screen has no values for them.
            bundle.putInt("educationId", item.getCid());
            bundle.putString("educationname", item.getNickname());
            bundle.putString("region", "0");
            bundle.putString("teachernum", "0");
            bundle.putString("nature", "0");
            bundle.putString("logourl",item.getLogo());
            bundle.putString("address",item.getAddress());
            intent.putExtra("FLAG_reload", 1);
            intent.putExtras(bundle);
            InterviewDetailActivity.this.mContext.startActivity(intent);
        });

        interview_detail_link_man_tex = this.findViewById(R.id.interview_detail_link_man_tex);
        interview_detail_datetime_tex = this.findViewById(R.id.interview_detail_datetime_tex);
        interview_detail_jobname_tex = this.findViewById(R.id.interview_detail_jobname_tex);
        interview_detail_address_tex = this.findViewById(R.id.interview_detail_address_tex);
        interview_detail_remark_tex = this.findViewById(R.id.interview_detail_remark_tex);

        interview_detail_educational_tex.setText(item.getTitle());
        interview_detail_datetime_tex.setText(item.getDatetime());
        interview_detail_jobname_tex.setText(item.getJobname());
        interview_detail_address_tex.setText(item.getAddress());
        interview_detail_remark_tex.setText(item.getRemark());

        interview_action_btn_layout = this.findViewById(R.id.interview_action_btn_layout);

        // A non-zero delstate marks the invitation deleted and takes priority over viewState.
        if(item.getDelstate()==0){

            // viewState 0 is pending and keeps the accept and refuse buttons; 1 (agreed) and 2
            // (refused) hide them so the reply cannot be sent twice.
            if (item.getViewState() == 0) {
                interview_detail_state_tex.setText("面试待接受");
            } else if (item.getViewState() == 1) {
                interview_detail_state_tex.setText("面试已同意");
                interview_action_btn_layout.setVisibility(View.GONE);
            } else if (item.getViewState() == 2) {
                interview_detail_state_tex.setText("面试已婉拒");
                interview_action_btn_layout.setVisibility(View.GONE);
            }
        }else{
            interview_detail_state_tex.setText("面试已删除");
            interview_action_btn_layout.setVisibility(View.GONE);
        }

        interview_detail_agree_action_btn = this.findViewById(R.id.interview_detail_agree_action_btn);
        interview_detail_refuse_action_btn = this.findViewById(R.id.interview_detail_refuse_action_btn);

        interview_detail_call_iv = this.findViewById(R.id.interview_detail_call_iv);
        interview_detail_chat_msg_iv = this.findViewById(R.id.interview_detail_chat_msg_iv);
        interview_detail_chat_msg_iv.setOnClickListener(v -> {

            // The teacher's uid serves as both the resume id and the basis of the personal chat
            // key.
            String teacherUid = TeacherPrefs.getTeacherUid();

            String educationalMechanismId = item.getEducationId();
            Map<String, String> mapValues = new HashMap<>();
            mapValues.put("educational_id", educationalMechanismId);
            mapValues.put("educational_name", item.getEducationName());//企业名称
            // The organisation's chat key is derived from its id, so the teacher's personal key
            // and this one identify the two ends of the conversation.
            mapValues.put("educational_jid", AppUtils.mechanismKey(educationalMechanismId));
            mapValues.put("educational_logo", item.getLogo());//企业LOGO
            mapValues.put("jmessage_id", AppUtils.personalKey(TeacherPrefs.getTeacherUid()));
            mapValues.put("jmessage_pd", AppUtils.encodeValue(TeacherPrefs.getTeacherUid()));

            mapValues.put("resume_id", teacherUid);

            mapValues.put("resume_jid", AppUtils.personalKey(teacherUid));
            mapValues.put("resume_photo", TeacherPrefs.getTeacherHeadImgUrl());//用户头像
            mapValues.put("resume_name", TeacherPrefs.getTeacherNickname());//用户昵称

            ChatManager.getInstance().loginAndRegister(mContext, mapValues);
        });

        interview_detail_call_iv.setOnClickListener(v -> {
            // With CALL_PHONE granted the call dialog opens at once; otherwise the permission is
            // requested with code 100 and the callback handles the result.
            boolean checkPermission = PermissionChecker.getInstance().checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            if (checkPermission) {
                //  直接拨出电话
                PhoneCallHelper.showCallDialog(mContext, item.getNickname(), telephone);
            } else {
                //  动态申请权限
                PermissionHelper.with(mContext).requestCode(100)
                        .permission(Manifest.permission.CALL_PHONE)
                        .callback(new InterviewDetailPermissionCallback(InterviewDetailActivity.this))
                        .start();
            }
        });

        //  接受面试邀请
        interview_detail_agree_action_btn.setOnClickListener(v -> {
            int highlightColor = ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor);
            CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
            dialog.setTitle("提示");
            dialog.setMessage(RichText.highlightKeyword("您确定要接受这个面试邀请吗？", "接受", highlightColor));
            // Not cancelable, so the dialog closes only through one of its two buttons; only the
            // positive one submits.
            dialog.setCancelable(false);
            dialog.setPositiveButtonWithColor("接受", ContextCompat.getColor(mContext, R.color.alertdialog_right_bt_textcolor), v1 -> {

                submitAction(ActionEnum.AGREE);
            });
            dialog.setNegativeButton("再考虑一下", v1 -> {
            });
            dialog.show();
        });

        //  婉拒面试邀请
        interview_detail_refuse_action_btn.setOnClickListener(v -> {
            int highlightColor = ContextCompat.getColor(mContext, R.color.alertdialog_msg_hint_textcolor);
            CustomAlertDialog dialog = new CustomAlertDialog(mContext).builder();
            dialog.setTitle("提示");
            dialog.setMessage(RichText.highlightKeyword("您确定要拒绝这个面试邀请吗？", "拒绝", highlightColor));
            // Same confirmation flow as accepting, but submits REFUSE.
            dialog.setCancelable(false);
            dialog.setPositiveButtonWithColor("婉拒", ContextCompat.getColor(mContext, R.color.alertdialog_right_bt_textcolor), v1 -> {

                submitAction(ActionEnum.REFUSE);
            });
            dialog.setNegativeButton("再考虑一下", v1 -> {
            });
            dialog.show();
        });

    }
    //  提交接受或婉拒动作
    public void submitAction(ActionEnum action) {

        // Sends the accept or refuse choice for this invitation; the row is identified by resume
        // id, organisation id and item id.
        JSONObject object = new JSONObject();
        object.put("datatype", "doModifyInterviewInvitationViewState");
        object.put("action", action.toString());
        object.put("resumeid", item.getResumeId());
        object.put("educationid", item.getCid());
        object.put("itemid", item.getItemId());
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());

        WebService.postJson("PersonalController/main", object.toJSONString(), response -> {

            Logger.error("invited", response);

            JSONObject resultJson = JSON.parseObject(response);
            int code = resultJson.getIntValue("code");
            // The UI changes only when code is 0 and the response text contains "成功"; code 0
            // without that word changes nothing and shows no toast.
            if (code == 0) {
                if (response.contains("成功")) {
                    JSONObject stateEvent = new JSONObject();
                    if (action == ActionEnum.REFUSE) {
                        // State 2 and state 1 match the viewState values read in initViews; the
                        // list screen observes this event to update its row.
                        stateEvent.put("state",2);
                        stateEvent.put("itemid", item.getItemId());
                        stateEvent.put("remark", "已拒绝");
                        LiveEventBus.get(EventKeys.INTERVIEW_STATE_CHANGED).post(stateEvent);
                        interview_detail_state_tex.setText(String.format("面试%s", "已拒绝"));
                        interview_action_btn_layout.setVisibility(View.GONE);
                    }
                    if (action == ActionEnum.AGREE) {
                        stateEvent.put("state",1);
                        stateEvent.put("itemid", item.getItemId());
                        stateEvent.put("remark", "已同意");
                        LiveEventBus.get(EventKeys.INTERVIEW_STATE_CHANGED).post(stateEvent);
                        interview_detail_state_tex.setText(String.format("面试%s", "已同意"));
                        interview_action_btn_layout.setVisibility(View.GONE);
                    }
                }
            } else {
                Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Loads the organisation's contact details; targetId is the organisation id and resume_id is
     * the item's uid.
     */
    private void loadEducationInfo() {

        JSONObject object = new JSONObject();
        object.put("datatype", "GetTitutionalBasicInf");
        object.put("targetId", item.getCid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("resume_id", item.getUid());
        object.put("uid", TeacherPrefs.getTeacherUid());
        Logger.error(TAG, object.getString("datatype"));
        WebService.postJson("EducationalController/main",
                object.toJSONString(), result -> {

                    Log.e(TAG, "result--------------------" + result);
                    JSONObject resultJson = JSON.parseObject(result);
                    int code = resultJson.getIntValue("code");
                    if (code == 0) {
                        JSONArray jsonArray = resultJson.getJSONArray("data");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            // Only the first element of data is used.
                            JSONObject resultObject = (JSONObject) jsonArray.get(0);
                            linkman = resultObject.getString("link_man");
                            telephone = resultObject.getString("tel");
                            item.setLogo(resultObject.getString("logo"));   // the list rows carry no logo; the chat saves it with each message
                            interview_detail_link_man_tex.setText(linkman);
                            interview_detail_educational_tex.setText(resultObject.getString("name"));
                            interview_detail_address_tex.setText(resultObject.getString("address"));
                        }

                    } else {
                        Toast.makeText(mContext, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // Closes the loading dialog shown in initContent whether or not the request
                    // succeeded; no other code here closes it.
                    loadingDialog.dismiss();

                });
    }

    /**
     * Reports that the invitation has been viewed; the response is only logged.
     */
    private void commitViewState(){

        JSONObject object = new JSONObject();
        object.put("datatype", "doCommitMyInterviewInvitationViewState");
        object.put("resumeid", item.getResumeId());
        object.put("educationid", item.getCid());
        object.put("itemid", item.getItemId());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("uid", TeacherPrefs.getTeacherUid());

        WebService.postJson("PersonalController/main",
                object.toJSONString(), result -> {
                    Logger.error("commit","Data:"+result);
                });

    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return true;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        setTitle("");
        // Not cancelable by back or an outside touch, so it stays until loadEducationInfo's
        // callback dismisses it.
        loadingDialog = new LoadingDialog(mContext).builder();
        loadingDialog.setMessage("正在加载请稍候...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        applyHeaderColor(true, ContextCompat.getColor(mContext, R.color.ui_main_color_light));

        // The extra must be present: item is dereferenced on the next line and throughout
        // initViews.
        item = (ListGroupEntity.ItemBeanEntity) getIntent().getSerializableExtra("FLAG_Serializable");

        Logger.error(TAG, "data:" + item.toString());

        // Must follow the assignment of item because initViews reads it immediately.
        initViews();
        loadEducationInfo();
        // 首次查看时提交已读状态
        if(CommonUtils.isBlank(item.getReadTime())){
            commitViewState();
        }

        Logger.error("interview",item.toString());
    }

    public static Context getContext(InterviewDetailActivity activity) {
        return activity.mContext;
    }

    public static ListGroupEntity.ItemBeanEntity getItem(InterviewDetailActivity activity) {
        return activity.item;
    }

    public static String getTelephone(InterviewDetailActivity activity) {
        return activity.telephone;
    }
}
