/*
 * Builds the "mine" tab for a teacher user. onCreate takes the host MainActivity and the
 * arguments, and onCreateView inflates the layout, fills the header and menu rows from
 * TeacherPrefs and wires each row to an activity, a choice dialog or an update check. Resume
 * visibility and job state are stored in TeacherPrefs as the codes "0", "1" and "2".
 * refreshStateDisplay turns those codes into labels, and the visibility dialog stores a new code
 * and posts it through submitPersonalInfo. A LiveEventBus observer writes later job-state labels
 * into the same row.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.xuexiang.xupdate.XUpdate;
import app.util.CommonUtils;
import app.util.RequestOptionsCache;
import app.util.Logger;
import app.data.model.EventKeys;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.AppInfoUtils;
import app.data.util.VersionPrefs;
import app.data.util.TeacherPrefs;
import app.ui.listener.EditResumeClickListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.pelnono.library.view.button.IconButton;
import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.library.widget.dialog.AlbumSelectionDialog;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.db.entity.ViewRecordsJobsEntity;
import com.pelnono.teacher.db.entity.ViewRecordsMechanismsEntity;
import com.pelnono.teacher.service.proxy.impl.CustomUpdateParser;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.ApplyJobsListActivity;
import com.pelnono.teacher.ui.activity.ChoiseActivity;
import com.pelnono.teacher.ui.activity.CollectionJobsActivity;
import com.pelnono.teacher.ui.activity.ConversationsActivity;
import com.pelnono.teacher.ui.activity.FeedBackActivity;
import com.pelnono.teacher.ui.activity.InterviewInvitationActivity;
import com.pelnono.teacher.ui.activity.JobIntentionActivity;
import com.pelnono.teacher.ui.activity.SetupActivity;
import com.pelnono.teacher.ui.activity.ViewedRecordsActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 底部导航栏，我的
 * A simple {@link Fragment} subclass.
 * Use the {@link PersonalFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PersonalFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Host activity, assigned in onCreate; it is null before that, so views and handlers built
     * later depend on onCreate having run.
     */
    public Context mContext;
    public ImageView personal_mine_logo_iv;
    public LinearLayout personal_mine_nickname_inf_layout;
    public TextView personal_mine_nickname_tex;
    public TextView personal_mine_sub_info_tex;
    public LinearLayout personal_mine_resume_layout;
    public TextView personal_mine_resume_score_tex;
    public TextView personal_mine_resume_online_tex;
    public MenuItemButton_Horizontal personal_mine_item_resume_state;
    public MenuItemButton_Horizontal personal_mine_item_jobstate;
    /**
     * Created together with the fragment and passed this fragment; onCreateView attaches this one
     * instance to the avatar, nickname, sub-info and resume-score header views.
     */
    public View.OnClickListener clickListener = new EditResumeClickListener(PersonalFragment.this);
    /**
     * The same object as mContext, cast once so the status-bar call can be repeated from
     * onHiddenChanged.
     */
    public MainActivity mainActivity;

    public String mUpdateTestUrl = "https://gitee.com/xuexiangjys/XUpdate/raw/master/jsonapi/update_test.json";

    public String mUpdateForcedUrl = "https://gitee.com/xuexiangjys/XUpdate/raw/master/jsonapi/update_forced.json";

    /**
     * Filled from the arguments Bundle in onCreate; they stay null when the fragment is built
     * without arguments.
     */
    public String mParam1;
    public String mParam2;

    public PersonalFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PersonalFragment.
     */
    public static PersonalFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments Bundle, so the values are restored when the system
        // re-creates the fragment; only param1 is logged.
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        Logger.error("PersonalFragment", "MineFragment收到的参数是：" + param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a MainActivity, so this fragment
        // may only be attached to that activity.
        mContext = getActivity();
        mainActivity = (MainActivity) mContext;
        mainActivity.setStatusBarTransparent();
        // getArguments() is null when the fragment was built with the bare constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The observer callback writes to personal_mine_item_jobstate, which is only assigned
        // further down in this method. It is bound to the fragment's view lifecycle, so it is
        // removed when the view is destroyed.
        observeJobState();
        personal_mine_logo_iv = view.findViewById(R.id.personal_mine_logo_iv);
        personal_mine_nickname_inf_layout = view.findViewById(R.id.personal_mine_nickname_inf_layout);
        personal_mine_nickname_tex = view.findViewById(R.id.personal_mine_nickname_tex);
        personal_mine_sub_info_tex = view.findViewById(R.id.personal_mine_sub_info_tex);
        personal_mine_resume_layout = view.findViewById(R.id.personal_mine_resume_layout);
        personal_mine_resume_score_tex = view.findViewById(R.id.personal_mine_resume_score_tex);
        // A stored completion of 85 shows as "完善85%". A value of 0 or less keeps the layout's
        // default text.
        int score = TeacherPrefs.getUserResumeCompleted();
        if (score > 0) {
            personal_mine_resume_score_tex.setText(String.format("完善%s%s", score, "%"));
        }
        personal_mine_resume_online_tex = view.findViewById(R.id.personal_mine_resume_online_tex);
        personal_mine_resume_layout.setOnClickListener(clickListener);
        personal_mine_nickname_tex.setOnClickListener(clickListener);
        personal_mine_sub_info_tex.setOnClickListener(clickListener);
        personal_mine_logo_iv.setOnClickListener(clickListener);
        // The avatar is loaded only when a non-blank URL is stored, and the circle crop comes from
        // the shared options cache; otherwise the layout's default image stays.
        if (!CommonUtils.isBlank(TeacherPrefs.getTeacherHeadImgUrl())) {
            Glide.with(mContext).load(TeacherPrefs.getTeacherHeadImgUrl())
                    .apply(RequestOptionsCache.getInstance().defaultCircleOptions())
                    .into(personal_mine_logo_iv);
        }
        IconButton interviewIconButton = view.findViewById(R.id.personal_mine_item_interview_invitation);
        interviewIconButton.setTitleText("面试邀请");
        // Every menu-row handler in this method first checks AppUtils.isRefreshDue(mContext) and
        // does nothing when it returns false; most also log a MobclickAgent event before starting
        // their activity.
        interviewIconButton.setViewOnlickListener(view1 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.INTERVIEW_LIST.toString());
                Intent intent = new Intent();
                intent.setClass(mContext, InterviewInvitationActivity.class);
                startActivity(intent);
            }
        });
        IconButton applyJobsIconButton = view.findViewById(R.id.personal_mine_item_delivery_record);
        applyJobsIconButton.setTitleText("我的投递");
        applyJobsIconButton.setViewOnlickListener(view12 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.APPLY_JOBS_LIST.toString());
                Intent intent = new Intent();
                intent.setClass(mContext, ApplyJobsListActivity.class);
                startActivity(intent);
            }
        });
        IconButton collectionJobsIconButton = view.findViewById(R.id.personal_mine_item_collection);
        collectionJobsIconButton.setTitleText("个人收藏");
        collectionJobsIconButton.setViewOnlickListener(view13 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.COLLECTION_JOBS_LIST.toString());
                Intent intent = new Intent(mContext, CollectionJobsActivity.class);
                startActivity(intent);
            }
        });
        // This row starts its activity without logging an analytics event, unlike the rows around
        // it.
        IconButton viewedRecordsIconButton = view.findViewById(R.id.personal_mine_item_looked_me);
        viewedRecordsIconButton.setTitleText("谁看过我");
        viewedRecordsIconButton.setViewOnlickListener(view14 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                Intent intent = new Intent();
                intent.setClass(mContext, ViewedRecordsActivity.class);
                startActivity(intent);
            }
        });
        MenuItemButton_Horizontal messageItemButton_horizontal = view.findViewById(R.id.personal_mine_item_resume_message);
        messageItemButton_horizontal.setTitleText("我的消息");
        messageItemButton_horizontal.setSubTitle("我的消息");
        messageItemButton_horizontal.setBackgroundStyle(MenuItemButton_Horizontal.BackgroundStyleEnum.top);
        messageItemButton_horizontal.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));

        messageItemButton_horizontal.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.CONVERSATION.toString());
                Intent intent = new Intent(mContext, ConversationsActivity.class);
                startActivity(intent);
            }
        });

        personal_mine_item_resume_state = view.findViewById(R.id.personal_mine_item_resume_state);
        personal_mine_item_resume_state.setTitleText("公开/隐藏简历");
        personal_mine_item_resume_state.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        // Opens a three-item sheet. Each item sets the subtitle, stores the code in TeacherPrefs
        // and then posts it to the server, so the local state changes before any reply arrives and
        // stays changed when the reply reports an error.
        personal_mine_item_resume_state.setViewOnlickListener(v1 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                AlbumSelectionDialog resumeStateDialog = new AlbumSelectionDialog(mContext).builder();
                resumeStateDialog.setCancelable(true);
                resumeStateDialog.setCanceledOnTouchOutside(true);
                resumeStateDialog.setTitle("请选择简历状态");
                // The codes "0", "1" and "2" must match the labels refreshStateDisplay uses, or a
                // reopened tab shows a different label than the one picked here.
                resumeStateDialog.addSheetItem("隐藏简历", AlbumSelectionDialog.SheetItemColor.Blue, sheetItem -> {
                    personal_mine_item_resume_state.setSubTitle("隐藏简历");
                    TeacherPrefs.setPersonalResumeHideState("0");
                    commitResumeHideState("0");
                });
                resumeStateDialog.addSheetItem("半公开简历", AlbumSelectionDialog.SheetItemColor.Blue, sheetItem -> {
                    personal_mine_item_resume_state.setSubTitle("半公开简历");
                    TeacherPrefs.setPersonalResumeHideState("1");
                    commitResumeHideState("1");
                });
                resumeStateDialog.addSheetItem("公开简历", AlbumSelectionDialog.SheetItemColor.Blue, sheetItem -> {
                    personal_mine_item_resume_state.setSubTitle("公开简历");
                    TeacherPrefs.setPersonalResumeHideState("2");
                    commitResumeHideState("2");
                });
                resumeStateDialog.show();


            }


        });

        personal_mine_item_jobstate = view.findViewById(R.id.personal_mine_item_jobstate);
        personal_mine_item_jobstate.setTitleText("求职状态");
        personal_mine_item_jobstate.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        // Starts the activity through the host context's startActivity rather than the fragment's
        // own startActivity.
        personal_mine_item_jobstate.setViewOnlickListener(v1 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                mContext.startActivity(new Intent(mContext, JobIntentionActivity.class));

            }
        });
        MenuItemButton_Horizontal switchAccountItemButton_horizontal = view.findViewById(R.id.personal_mine_item_switch_account);
        switchAccountItemButton_horizontal.setTitleText("切换身份");
        switchAccountItemButton_horizontal.setShowRedHintImg(true);
        switchAccountItemButton_horizontal.setBackgroundStyle(MenuItemButton_Horizontal.BackgroundStyleEnum.bottom);
        switchAccountItemButton_horizontal.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        switchAccountItemButton_horizontal.setSubTitle("切换到学校招人");
        switchAccountItemButton_horizontal.setViewOnlickListener(view14 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.SWITCH_ACCOUNT.toString());
                Intent intent = new Intent(mContext, ChoiseActivity.class);
                // "sign" is 1 only when the stored sign type equals "personal"; any other value,
                // including null, sends 2.
                intent.putExtra("tel", TeacherPrefs.getTeacherPhone());
                intent.putExtra("sign", "personal".equals(TeacherPrefs.getTeacherSignType()) ? 1 : 2);
                startActivity(intent);
            }
        });
        MenuItemButton_Horizontal feedbackItemButton_horizontal = view.findViewById(R.id.personal_mine_item_feedback);
        feedbackItemButton_horizontal.setTitleText("意见反馈");
        feedbackItemButton_horizontal.setBackgroundStyle(MenuItemButton_Horizontal.BackgroundStyleEnum.top);
        feedbackItemButton_horizontal.setShowRedHintImg(false);
        feedbackItemButton_horizontal.setSubTitle("提交您宝贵的意见");
        feedbackItemButton_horizontal.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));

        feedbackItemButton_horizontal.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.FEEDBACK.toString());
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                startActivity(intent);
            }
        });
        MenuItemButton_Horizontal settingItemButton_horizontal = view.findViewById(R.id.personal_mine_item_setting);
        settingItemButton_horizontal.setTitleText("设置");
        settingItemButton_horizontal.setShowRedHintImg(false);
        settingItemButton_horizontal.setSubTitle("");
        settingItemButton_horizontal.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        settingItemButton_horizontal.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                startActivity(new Intent(mContext, SetupActivity.class));
            }
        });
        MenuItemButton_Horizontal updateItemButton_horizontal = view.findViewById(R.id.personal_mine_item_update_version);
        updateItemButton_horizontal.setTitleText("版本更新");
        updateItemButton_horizontal.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        updateItemButton_horizontal.setShowRedHintImg(false);
        updateItemButton_horizontal.setBackgroundStyle(MenuItemButton_Horizontal.BackgroundStyleEnum.bottom);
        // The subtitle shows the installed version name from the package info, formatted as "ver "
        // followed by the name.
        updateItemButton_horizontal.setSubTitle(String.format("ver %s", AppInfoUtils.getVersionName(mContext)));

        updateItemButton_horizontal.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                // The update check compares version codes already stored in VersionPrefs and does
                // not fetch them here.
                checkForUpdate();
            }
        });
        // Called last because it writes to both state rows and both header texts, which must all
        // be assigned first.
        refreshStateDisplay();
        return view;
    }

    /**
     * 监听求职状态变化
     */
    private void observeJobState() {
        // Bound to the view lifecycle, so this must run no earlier than onCreateView. Blank
        // strings are ignored, so an empty post keeps the label already shown.
        LiveEventBus.get(EventKeys.JOB_STATE, String.class).observe(getViewLifecycleOwner(), jobState -> {
            if (!CommonUtils.isBlank(jobState)) {
                personal_mine_item_jobstate.setSubTitle(jobState);
            }
        });
    }

    /**
     * Reads the stored "viewed" rows for the current teacher. Each matching row is only written to
     * the log, and a toast "暂无记录" appears when the query returns null or an empty list.
     */
    private void showMechanismRecords() {
        //查询
        List<ViewRecordsMechanismsEntity> records = new Select().from(ViewRecordsMechanismsEntity.class).where("resume_id=?", TeacherPrefs.getTeacherUid()).execute();
        if (records != null && records.size() > 0) {
            for (ViewRecordsMechanismsEntity record : records
            ) {
                Logger.error("DBHepler", record.toString());
            }
        } else {
            Toast.makeText(mContext, "暂无记录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as showMechanismRecords, run against the job view-record table.
     */
    private void showJobRecords() {

        //查询
        List<ViewRecordsJobsEntity> records = new Select().from(ViewRecordsJobsEntity.class).where("resume_id=?", TeacherPrefs.getTeacherUid()).execute();
        if (records != null && records.size() > 0) {
            for (ViewRecordsJobsEntity record : records
            ) {
                Logger.error("DBHepler", record.toString());
            }
        } else {
            Toast.makeText(mContext, "暂无记录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps each stored code to its label: hide state "1" gives "半公开简历" and job state "2" gives
     * "考虑换个环境". Any other value, including null, leaves the row's current subtitle.
     */
    private void refreshStateDisplay() {
        String hideState = TeacherPrefs.getPersonalResumeHideState();
        String jobState = TeacherPrefs.getPersonalJobState();
        if ("0".equals(hideState)) {
            personal_mine_item_resume_state.setSubTitle("隐藏简历");

        }
        if ("1".equals(hideState)) {
            personal_mine_item_resume_state.setSubTitle("半公开简历");
        }
        if ("2".equals(hideState)) {
            personal_mine_item_resume_state.setSubTitle("公开简历");
        }

        if ("0".equals(jobState)) {
            personal_mine_item_jobstate.setSubTitle("不想找工作");
        }
        if ("1".equals(jobState)) {
            personal_mine_item_jobstate.setSubTitle("正在找工作");
        }
        if ("2".equals(jobState)) {
            personal_mine_item_jobstate.setSubTitle("考虑换个环境");
        }
        // Writes back the exact values read at the top, so stored preferences are unchanged by
        // this method.
        TeacherPrefs.setPersonalResumeHideState(hideState);
        TeacherPrefs.setPersonalJobState(jobState);
        // The header title and subtitle come straight from stored strings and are not derived from
        // the state codes above.
        personal_mine_nickname_tex.setText(TeacherPrefs.getCenterTitle());
        personal_mine_sub_info_tex.setText(TeacherPrefs.getCenterSubTitle());
    }

    /**
     * Logs the incoming chat message and the total unread count, then asks the host activity to
     * run onLoadComplete on the UI thread.
     */
    public void onEvent(MessageEvent event) {
        Logger.error("jchat", "PersonalFragment:message:" + event.getMessage().toJson());
        Logger.error("jchat", "PersonalFragment:message:" + JMessageClient.getAllUnReadMsgCount());
        ((MainActivity) mContext).runOnUiThread(() -> {
            // The second check uses getActivity() at run time, so a fragment that has been
            // detached since the post skips the call instead of casting null.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onLoadComplete();
            }
        });
    }

    /**
     * Builds the request body from the datatype tag, uid, token and the chosen code, then hands it
     * to submitPersonalInfo for the network call.
     */
    private void commitResumeHideState(String state) {
        JSONObject object = new JSONObject();
        object.put("datatype", "CommitPersonalResumeHideState");
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("state", state);
        submitPersonalInfo(object);
    }

    /**
     * Same request shape as commitResumeHideState, with the datatype that names the job state.
     */
    private void commitJobState(String state) {
        JSONObject object = new JSONObject();
        object.put("datatype", "CommitPersonalJobState");
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("state", state);
        submitPersonalInfo(object);
    }

    /**
     * Posts the body as JSON to the personal controller. A reply with code 0 shows "修改成功", and any
     * other code shows the server's "msg" text.
     */
    private void submitPersonalInfo(JSONObject object) {
        // Log a copy without the session token
        JSONObject logObject = new JSONObject(new HashMap<>(object));
        logObject.remove("token");
        Logger.error("personal", logObject.toJSONString());
        WebService.postJson("PersonalController/main", object.toJSONString(), response -> {
            Logger.error("personal", response);
            JSONObject jsonObject = JSON.parseObject(response);
            // getIntValue returns 0 when "code" is missing, so a reply without a code field is
            // treated as success.
            int code = jsonObject.getIntValue("code");
            if (code == 0) {
                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the update flow only when the server version code stored in VersionPrefs is strictly
     * greater than the installed one. For example, stored 12 against installed 11 updates, while
     * 11 against 11 only logs "已是最新版本". The force-update flag is read and logged but does not
     * change which branch runs.
     */
    private void checkForUpdate() {
        final int locCode = AppInfoUtils.getVersionCode(mContext);
        final int servCode = VersionPrefs.getVersionCode();
        final boolean isForceUpdate = VersionPrefs.isForceUpdate();
        Logger.error("main", "是否有新版本:" + (servCode > AppInfoUtils.getVersionCode(mContext)));
        Logger.error("main", "servCode:" + servCode);
        Logger.error("main", "强制更新：" + VersionPrefs.isForceUpdate());
        if (servCode > locCode) {
            startUpdate(servCode);
        } else {
            Logger.error("main", "已是最新版本");
        }

    }

    private void startUpdate(int servCode) {
        // The server version code is appended to the base check URL, so code 12 requests
        // UPDATE_CHECK_URL followed by "12". CustomUpdateParser reads that reply, and the prompt
        // is 0.9 of the screen width with background download allowed.
        String url = AppConstants.UPDATE_CHECK_URL + servCode;
        XUpdate.newBuild(mContext)
                .updateUrl(url)
                .promptWidthRatio(0.9f)
                .updateParser(new CustomUpdateParser())
                .supportBackgroundUpdate(true)
                .update();
        Logger.error("config", "正在初始化版本信息");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.error("personal", "hidden:" + hidden);
        // Tabs are switched by hiding and showing, not by re-creating the fragment, so the
        // transparent status bar is applied again each time this tab becomes visible.
        if (hidden == false) {
            if (mainActivity != null) {
                mainActivity.setStatusBarTransparent();
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Static accessors give outside code the host context and the header views. They return null
     * until onCreate and onCreateView have assigned them.
     */
    public static Context getHostContext(PersonalFragment fragment) {
        return fragment.mContext;
    }

    public static ImageView getAvatarView(PersonalFragment fragment) {
        return fragment.personal_mine_logo_iv;
    }

    public static TextView getNicknameView(PersonalFragment fragment) {
        return fragment.personal_mine_nickname_tex;
    }

    public static TextView getSubTitleView(PersonalFragment fragment) {
        return fragment.personal_mine_sub_info_tex;
    }
}
