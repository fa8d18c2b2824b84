/*
 * Builds an account menu screen and keeps it in step with data other screens change. onCreate
 * caches the hosting MainActivity and reads the arguments, and onCreateView inflates the layout
 * and passes it to initViews. initViews fills the header, the membership strip and each menu item
 * from stored preferences (TeacherPrefs, PrefsStore, VipStore). It wires click listeners that
 * mostly log an analytics event and open another activity once AppUtils.isRefreshDue returns true.
 * Logo, job-count and membership results come back through LiveEventBus observers that reread
 * stored values and update the matching view. The version item compares the stored server version
 * code with the installed one and starts an XUpdate check when the server's is higher.
 */
package com.pelnono.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.util.CommonUtils;
import app.util.Logger;
import app.util.RequestOptionsCache;
import app.data.model.EventKeys;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.AppInfoUtils;
import app.data.util.VersionPrefs;
import app.data.util.TeacherPrefs;
import app.data.util.PrefsStore;
import app.data.util.VipStore;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;
import com.pelnono.library.view.CircleImageView;
import com.pelnono.library.view.button.IconButton;
import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.library.view.button.SubButton;
import com.pelnono.teacher.BaseFragment;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.EventEnum;
import com.pelnono.teacher.service.proxy.impl.CustomUpdateParser;
import com.pelnono.teacher.ui.MainActivity;
import com.pelnono.teacher.ui.activity.ApplyResumesActivity;
import com.pelnono.teacher.ui.activity.ChoiseActivity;
import com.pelnono.teacher.ui.activity.CollectionResumeActivity;
import com.pelnono.teacher.ui.activity.ConversationsActivity;
import com.pelnono.teacher.ui.activity.EnterpriseAuthenticateActivity;
import com.pelnono.teacher.ui.activity.EnterpriseInfoActivity;
import com.pelnono.teacher.ui.activity.FeedBackActivity;
import com.pelnono.teacher.ui.activity.InviteRecordsActivity;
import com.pelnono.teacher.ui.activity.JobReleaseActivity;
import com.pelnono.teacher.ui.activity.JobsManagerActivity;
import com.pelnono.teacher.ui.activity.MechanismContactsActivity;
import com.pelnono.teacher.ui.activity.MembershipActivity;
import com.pelnono.teacher.ui.activity.MembershipInfoActivity;
import com.pelnono.teacher.ui.activity.MembershipResumeMultipleActivity;
import com.pelnono.teacher.ui.activity.ResumePurchaseRecordActivity;
import com.pelnono.teacher.ui.activity.SetupActivity;
import com.pelnono.teacher.ui.activity.ViewedRecordsActivity;

public class MechanismFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back
     * into mParam1 and mParam2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String mParam1;
    public String mParam2;


    /**
     * Set in onCreate to the hosting activity and used as the Context for Glide, Intents,
     * analytics and resources; it is null until onCreate has run.
     */
    public Context mContext;

    public TextView fragment_mechainsm_linkman_tex, fragment_mechainsm_educational_name_tex, fragment_mechainsm_educational_editor_ben,mechainsm_membership_item_lbt,mechainsm_membership_item_rbt;
    public MenuItemButton_Horizontal mechainsm_item_message, mechainsm_item_cert, mechainsm_item_setting,
            mechainsm_item_feedback, mechainsm_item_update, mechainsm_item_swich_sign,mechainsm_item_resume_membership,mechainsm_item_membership,mechainsm_item_baseinfo;
    public IconButton mechainsm_item_jobrelease, mechainsm_item_invitation, mechainsm_item_wholookme, mechainsm_item_collection;
    public SubButton mechainsm_item_apply_resumes, mechainsm_item_job_manager;
    public CircleImageView   fragment_mechainsm_logo_iv;
    public RelativeLayout mechainsm_membership_layout;
    public ImageView vipImgv;
    /**
     * The same object as mContext, cast once in onCreate, so the fragment must be hosted by
     * MainActivity or that cast throws ClassCastException.
     */
    public MainActivity mainActivity;
    /**
     * Per-view guards so that each header view registers at most one LOGO_CHANGED observer;
     * initViews resets both to false because every new view starts without observers.
     */
    private boolean linkmanLogoObserved;
    private boolean editorLogoObserved;

    public MechanismFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MechanismFragment.
     */
    public static MechanismFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than constructor parameters because the framework
        // re-creates fragments through the empty constructor and restores only the arguments
        // Bundle.
        MechanismFragment fragment = new MechanismFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onCreate runs after the fragment is attached, so
        // the fields cached below are valid for the fragment's whole attached life.
        mContext = getActivity();
        mainActivity = (MainActivity) mContext;
        // Applied on creation; onHiddenChanged applies it again whenever the fragment is shown
        // after being hidden.
        mainActivity.setStatusBarTransparent();
        // A fragment created with the empty constructor and no newInstance call has no arguments,
        // so both params stay null in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mechainsm, container, false);
        // Runs on every onCreateView, so each new view gets fresh listeners and observers, all
        // bound to that view's lifecycle or to the activity.
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        linkmanLogoObserved = false;
        editorLogoObserved = false;
        fragment_mechainsm_logo_iv = view.findViewById(R.id.fragment_mechainsm_logo_iv);
        // Only a non-empty stored photo URL is loaded; otherwise the image the layout defines
        // stays in place. A failed load shows the R.mipmap.r2n image from the circle error
        // options.
        if (!TextUtils.isEmpty(TeacherPrefs.getCompanyLinkmanPhoto())) {
            Glide.with(mContext).load(TeacherPrefs.getCompanyLinkmanPhoto())
                    .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                    .into(fragment_mechainsm_logo_iv);
        }



        fragment_mechainsm_linkman_tex = view.findViewById(R.id.fragment_mechainsm_linkman_tex);
        // Opens the contacts screen only when AppUtils.isRefreshDue(mContext) returns true, then
        // registers the logo observer on the first tap.
        fragment_mechainsm_linkman_tex.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                Intent intent = new Intent();
                intent.setClass(mContext, MechanismContactsActivity.class);
                startActivity(intent);
            }
            // This observer is added on the first tap for each view, whether or not isRefreshDue
            // let the contacts screen open. It is bound to the view's lifecycle. A blank result
            // leaves the current logo in place.
            if (linkmanLogoObserved) {
                return;
            }
            linkmanLogoObserved = true;
            // getViewLifecycleOwner ties the observer to this view, so it is removed when the view
            // is destroyed and cannot touch a dead ImageView.
            LiveEventBus.get(EventKeys.LOGO_CHANGED, String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(@Nullable String result) {
                    Log.e("liveevenbus", result);
                    // The posted String is itself the new image URL and is loaded directly into
                    // the logo view.
                    if (!CommonUtils.isBlank(result)) {
                        Glide.with(mContext).load(result)
                                .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                                .into(fragment_mechainsm_logo_iv);
                    }
                }
            });
        });

        fragment_mechainsm_educational_name_tex = view.findViewById(R.id.fragment_mechainsm_educational_name_tex);
        fragment_mechainsm_educational_editor_ben = view.findViewById(R.id.fragment_mechainsm_educational_editor_ben);
        // Unlike the contacts text above, this button logs its analytics event before the
        // isRefreshDue check, so the event is counted even when the screen does not open.
        fragment_mechainsm_educational_editor_ben.setOnClickListener(v -> {
            MobclickAgent.onEvent(mContext, EventEnum.MECHAINSM_CENTER_EDITOR.toString());
            if (AppUtils.isRefreshDue(mContext)) {
                Intent intent = new Intent(mContext, MechanismContactsActivity.class);
                startActivity(intent);
            }
            if (editorLogoObserved) {
                return;
            }
            editorLogoObserved = true;
            // Same guard-and-observe pattern as the contacts text, with its own flag, so tapping
            // both views registers two observers for the same key.
            LiveEventBus.get(EventKeys.LOGO_CHANGED, String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(@Nullable String result) {
                    Log.e("liveevenbus", result);
                    if (!CommonUtils.isBlank(result)) {
                        // A non-blank payload only acts as a trigger here; the image loaded is the
                        // photo stored in TeacherPrefs, so the sender must save it there before
                        // posting.
                        Glide.with(mContext).load(TeacherPrefs.getCompanyLinkmanPhoto())
                                .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                                .into(fragment_mechainsm_logo_iv);
                    }
                }
            });

        });

        vipImgv = (ImageView) view.findViewById(R.id.vipImgv);
        // The VIP badge is hidden unconditionally each time the view is built.
        vipImgv.setVisibility(View.GONE);


        mechainsm_membership_layout=(RelativeLayout)view.findViewById(R.id.mechainsm_membership_layout);
        mechainsm_membership_item_lbt=(TextView)view.findViewById(R.id.mechainsm_membership_item_lbt);
        mechainsm_membership_item_rbt=(TextView)view.findViewById(R.id.mechainsm_membership_item_rbt);
        if(PrefsStore.isOpenVipChannel()){
            mechainsm_membership_layout.setVisibility(View.VISIBLE);
        }else {
            mechainsm_membership_layout.setVisibility(View.GONE);
        }
        if(VipStore.getLimitVip()==2){
            mechainsm_membership_layout.setVisibility(View.VISIBLE);
        }else {
            mechainsm_membership_layout.setVisibility(View.VISIBLE);
        }
        Logger.error("mechanismFM","limit:val:"+VipStore.getLimitVip());
        Logger.error("mechanismFM","send:info:val:"+VipStore.getSendInfoCount());
        Logger.error("mechanismFM","send:job:val:"+VipStore.getSendJobCount());
        Logger.error("mechanismFM","send:resume:val:"+VipStore.getSendResumeCount());
        Logger.error("mechanismFM","当前会员套餐:val:"+PrefsStore.getVipStatusMembership());
        Logger.error("mechanismFM","当前会员TYPE:val:"+PrefsStore.getVipStatus());
        mechainsm_item_membership=(MenuItemButton_Horizontal)view.findViewById(R.id.mechainsm_item_membership);
        // A positive VIP status counts as a member: the strip shows the current package name, the
        // right button reads "续费" and the "我的套餐" item is shown with the package as subtitle;
        // otherwise that item is removed from layout and the right button keeps the layout's text.
        if(PrefsStore.getVipStatus()>0){
            mechainsm_membership_item_lbt.setText(String.format("当前套餐：%s",PrefsStore.getVipStatusMembership()));
            mechainsm_membership_item_rbt.setText("续费");
            mechainsm_membership_item_rbt.setOnClickListener(v -> {
                Toast.makeText(mContext,"套餐套餐",Toast.LENGTH_SHORT).show();
            });
            mechainsm_item_membership.setVisibility(View.VISIBLE);
            mechainsm_item_membership.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
            mechainsm_item_membership.setShowRedHintImg(false);
            mechainsm_item_membership.setBackgroundStyle(MenuItemButton_Horizontal.BackgroundStyleEnum.top);
            mechainsm_item_membership.setTitleText("我的套餐");
            mechainsm_item_membership.setSubTitle(PrefsStore.getVipStatusMembership());
            mechainsm_item_membership.setViewOnlickListener(membershipClickListener);
        }else {
            mechainsm_item_membership.setVisibility(View.GONE);
        }
        // Set after the member branch, so this listener replaces the one installed there and stays
        // in effect unless the "余量" check below replaces it.
        mechainsm_membership_item_rbt.setOnClickListener(v -> {
            // Each tap builds a fresh key, MEMBERSHIP_RESULT, "_" and the current milliseconds,
            // e.g. "<MEMBERSHIP_RESULT>_12345", so a result posted under it reaches only the
            // observer registered by that tap.
            String keyString=String.format("%s_%s", EventKeys.MEMBERSHIP_RESULT, System.currentTimeMillis());
            // Only texts containing "开通" or "续费" open the purchase screen; any other text leaves
            // the tap with no effect.
            if(mechainsm_membership_item_rbt.getText().toString().contains("开通")|mechainsm_membership_item_rbt.getText().toString().contains("续费")){
                // The observer is bound to the activity, not the view, and a new one is added on
                // each tap under its own key. On true it rereads PrefsStore, so the purchase
                // screen must store the new package before posting the result.
                LiveEventBus.get(keyString, Boolean.class).observe((LifecycleOwner) mContext,  result -> {
                    if(result){
                        mechainsm_item_membership.setSubTitle(PrefsStore.getVipStatusMembership());
                        mechainsm_membership_item_lbt.setText(String.format("当前套餐：%s",PrefsStore.getVipStatusMembership()));
                        mechainsm_membership_item_rbt.setText("续费");
                    }
                });
                Intent intent = new Intent(mContext, MembershipActivity.class);
                // The key travels as the "FLAG_Serializable_Act" extra so the opened screen knows
                // where to post its Boolean result.
                intent.putExtra("FLAG_Serializable_Act", keyString);
                startActivity(intent);
            }
        });
        // After the member branch sets "续费" this test fails for members, so the membership-info
        // listener replaces the purchase listener only when the layout's own text contains "余量".
        if(mechainsm_membership_item_rbt.getText().toString().contains("余量")){
            mechainsm_membership_item_rbt.setOnClickListener(membershipClickListener);
        }



        // Each icon button below sets its title in code and opens its screen only when
        // AppUtils.isRefreshDue(mContext) returns true, logging its analytics event inside that
        // check.
        mechainsm_item_jobrelease = view.findViewById(R.id.mechainsm_item_jobrelease);
        mechainsm_item_jobrelease.setTitleText("发布职位");
        mechainsm_item_jobrelease.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.MECHAINSM_CENTER_JOB_RELEASE.toString());
                Intent intent = new Intent(mContext, JobReleaseActivity.class);
                startActivity(intent);
            }

        });
        mechainsm_item_invitation = view.findViewById(R.id.mechainsm_item_invitation);
        mechainsm_item_invitation.setTitleText("面试邀请");
        mechainsm_item_invitation.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.MECHAINSM_CENTER_INVIT_LIST.toString());
                Intent intent = new Intent();
                intent.setClass(mContext, InviteRecordsActivity.class);
                startActivity(intent);
            }
        });
        mechainsm_item_collection = view.findViewById(R.id.mechainsm_item_collection);
        mechainsm_item_collection.setTitleText("简历收藏");
        // This item and the message item turn on the red hint image; the other menu items set it
        // off or leave the view's default.
        mechainsm_item_collection.setShowRedHintImg(true);
        mechainsm_item_collection.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.COLLECTION_RESUME_LIST.toString());
                Intent intent = new Intent();
                intent.setClass(mContext, CollectionResumeActivity.class);
                mContext.startActivity(intent);
            }
        });
        mechainsm_item_wholookme = view.findViewById(R.id.mechainsm_item_wholookme);
        mechainsm_item_wholookme.setTitleText("谁看过我");
        mechainsm_item_wholookme.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.MECHAINSM_CENTER_WHOLOOKME.toString());
                Intent intent = new Intent(mContext, ViewedRecordsActivity.class);
                startActivity(intent);
            }
        });

        // The two SubButtons differ only in text, background drawable and subtitle colour; both
        // open their screen behind the same isRefreshDue check.
        mechainsm_item_apply_resumes = view.findViewById(R.id.mechainsm_item_apply_resumes);
        mechainsm_item_apply_resumes.setTitle("应聘简历");
        mechainsm_item_apply_resumes.setSubTitle("我收到的简历");
        mechainsm_item_apply_resumes.setShowRedHintImg(false);
        mechainsm_item_apply_resumes.setSubBackground(ContextCompat.getDrawable(mContext, R.drawable.s_enterprise_core_15));
        mechainsm_item_apply_resumes.setSubTitleTextColor(ContextCompat.getColor(mContext, R.color.sub_button_sub_title_textcolor_1));
        mechainsm_item_apply_resumes.setViewOnlickListener(view1 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                Intent intent = new Intent(mContext, ApplyResumesActivity.class);
                startActivity(intent);
            }

        });

        // Kept as a local because nothing outside this method needs it again; its listener holds
        // the only reference the screen keeps.
        MenuItemButton_Horizontal mechainsm_item_view_records = view.findViewById(R.id.mechainsm_item_view_records);
        mechainsm_item_view_records.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        mechainsm_item_view_records.setShowRedHintImg(false);
        mechainsm_item_view_records.setBackgroundStyle(MenuItemButton_Horizontal.BackgroundStyleEnum.top);
        mechainsm_item_view_records.setTitleText("浏览记录");
        // The subtitle embeds the stored viewed-user count, e.g. a count of 7 reads "共7条".
        mechainsm_item_view_records.setSubTitle(String.format("共%s条", PrefsStore.getViewUserCount()));
        mechainsm_item_view_records.setViewOnlickListener(view1 -> {
            if (AppUtils.isRefreshDue(mContext)) {

                // Although labelled as browsing records, this item opens
                // ResumePurchaseRecordActivity.
                Intent intent = new Intent(mContext, ResumePurchaseRecordActivity.class);
                startActivity(intent);
            }

        });
        mechainsm_item_resume_membership = view.findViewById(R.id.mechainsm_item_resume_membership);
        mechainsm_item_resume_membership.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        mechainsm_item_resume_membership.setShowRedHintImg(false);
        mechainsm_item_resume_membership.setBackgroundStyle(MenuItemButton_Horizontal.BackgroundStyleEnum.top);
        mechainsm_item_resume_membership.setTitleText("简历套餐");
        mechainsm_item_resume_membership.setSubTitle("购买简历");
        mechainsm_item_resume_membership.setViewOnlickListener(view1 -> {
            if (AppUtils.isRefreshDue(mContext)) {
               //简历套餐拼盘
                Intent intent = new Intent(mContext, MembershipResumeMultipleActivity.class);
                startActivity(intent);
            }

        });


        // Read once for the initial subtitle: 3 gives "3 个在线职位", while 0 or any negative count
        // gives "暂无职位".
        int jobReleaseCounts = PrefsStore.getJobReleaseCounts();
        mechainsm_item_job_manager = view.findViewById(R.id.mechainsm_item_job_manager);
        mechainsm_item_job_manager.setTitle("职位管理");
        if (jobReleaseCounts > 0) {
            mechainsm_item_job_manager.setSubTitle(String.format("%s 个在线职位", jobReleaseCounts));
        } else {
            mechainsm_item_job_manager.setSubTitle("暂无职位");
        }

        // The Boolean payload is ignored and the count is reread from PrefsStore, so a sender must
        // store the new count before posting JOB_RELEASE_CHANGED. The formatting must stay in step
        // with the initial subtitle above. The observer is bound to the view's lifecycle and
        // is added once per onCreateView.
        LiveEventBus.get(EventKeys.JOB_RELEASE_CHANGED, Boolean.class).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                int updatedCounts = PrefsStore.getJobReleaseCounts();
                if (updatedCounts > 0) {
                    mechainsm_item_job_manager.setSubTitle(String.format("%s 个在线职位", updatedCounts));
                } else {
                    mechainsm_item_job_manager.setSubTitle("暂无职位");
                }
            }
        });

        mechainsm_item_job_manager.setSubBackground(ContextCompat.getDrawable(mContext, R.drawable.s_enterprise_core2_15));
        mechainsm_item_job_manager.setSubTitleTextColor(ContextCompat.getColor(mContext, R.color.sub_button_sub_title_textcolor_2));
        mechainsm_item_job_manager.setViewOnlickListener(view1 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.MECHAINSM_CENTER_JOB_MANAGER.toString());
                Intent intent = new Intent(mContext, JobsManagerActivity.class);
                startActivity(intent);
            }

        });
        mechainsm_item_message = view.findViewById(R.id.mechainsm_item_message);
        mechainsm_item_message.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        mechainsm_item_message.setShowRedHintImg(true);
        mechainsm_item_message.setBackgroundStyle(MenuItemButton_Horizontal.BackgroundStyleEnum.top);
        mechainsm_item_message.setTitleText("我的消息");
        mechainsm_item_message.setSubTitle("我的消息");
        mechainsm_item_message.setViewOnlickListener(view1 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.CONVERSATION.toString());
                Intent intent = new Intent(mContext, ConversationsActivity.class);
                startActivity(intent);
            }

        });
        mechainsm_item_baseinfo = view.findViewById(R.id.mechainsm_item_baseinfo);
        mechainsm_item_baseinfo.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        mechainsm_item_baseinfo.setViewOnlickListener(v -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.BASE_INFO.toString());
                Intent intent = new Intent(mContext, EnterpriseInfoActivity.class);
                startActivity(intent);
            }

        });
        mechainsm_item_cert = view.findViewById(R.id.mechainsm_item_cert);
        mechainsm_item_cert.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        // Maps the stored license state to a subtitle: 1 is "已认证", 2 "未通过", 3 "待审核", and any other
        // value, including 0, falls to "未认证". The getter is read again for each comparison it
        // reaches.
        if (PrefsStore.getLicensePass() == 1) {
            mechainsm_item_cert.setSubTitle("已认证");
        } else if (PrefsStore.getLicensePass() == 2) {
            mechainsm_item_cert.setSubTitle("未通过");
        } else if (PrefsStore.getLicensePass() == 3) {
            mechainsm_item_cert.setSubTitle("待审核");
        } else {
            mechainsm_item_cert.setSubTitle("未认证");
        }
        mechainsm_item_cert.setViewOnlickListener(view1 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.CERTIFICATE.toString());
                Intent intent = new Intent(mContext, EnterpriseAuthenticateActivity.class);
                startActivity(intent);
            }

        });

        mechainsm_item_swich_sign = view.findViewById(R.id.mechainsm_item_swich_sign);
        mechainsm_item_swich_sign.setSubTitle("切换至求职者找工作");
        mechainsm_item_swich_sign.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        // Opens the role chooser with the stored phone number; the "sign" extra is 1 only when the
        // stored sign type equals "personal", and 2 for any other value, null included.
        mechainsm_item_swich_sign.setViewOnlickListener(view1 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                Intent intent = new Intent(mContext, ChoiseActivity.class);
                intent.putExtra("tel", TeacherPrefs.getTeacherPhone());
                intent.putExtra("sign", "personal".equals(TeacherPrefs.getTeacherSignType()) ? 1 : 2);
                startActivity(intent);
            }

        });
        mechainsm_item_feedback = view.findViewById(R.id.mechainsm_item_feedback);
        mechainsm_item_feedback.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        // Feedback opens without the isRefreshDue check that gates most other items.
        mechainsm_item_feedback.setViewOnlickListener(v -> {
            MobclickAgent.onEvent(mContext, EventEnum.FEEDBACK.toString());
            Intent intent = new Intent(mContext, FeedBackActivity.class);
            startActivity(intent);
        });
        mechainsm_item_setting = view.findViewById(R.id.mechainsm_item_setting);
        mechainsm_item_setting.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        mechainsm_item_setting.setViewOnlickListener(view1 -> {
            if (AppUtils.isRefreshDue(mContext)) {
                MobclickAgent.onEvent(mContext, EventEnum.SETTING.toString());
                Intent intent = new Intent(mContext, SetupActivity.class);
                startActivity(intent);
            }

        });
        mechainsm_item_update = view.findViewById(R.id.mechainsm_item_update);
        mechainsm_item_update.setTitleTextColor(ContextCompat.getColor(mContext, R.color.horizontal_item_btn_title_textcolor));
        mechainsm_item_update.setTitleText("版本更新");
        mechainsm_item_update.setBackgroundStyle(MenuItemButton_Horizontal.BackgroundStyleEnum.bottom);
        // Shows the installed version name, e.g. version name 2.1 reads "ver 2.1"; tapping runs
        // checkVersion directly, without the isRefreshDue gate.
        mechainsm_item_update.setSubTitle(String.format("ver %s", AppInfoUtils.getVersionName(mContext)));
        mechainsm_item_update.setViewOnlickListener(view1 -> {
            MobclickAgent.onEvent(mContext, EventEnum.UPDATE_VERSION.toString());
            checkVersion();

        });

        // The header texts are set last, from stored center title and subtitle, after all
        // listeners are in place.
        fragment_mechainsm_linkman_tex.setText(TeacherPrefs.getCenterTitle());
        fragment_mechainsm_educational_name_tex.setText(TeacherPrefs.getCenterSubTitle());
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // Compares the installed version code with the one saved in VersionPrefs: with local 12
        // and server 13 an update starts for 13, while an equal or lower server code only logs.
        // Nothing here fetches the server code, so the result depends on what was stored earlier.
        int localVersionCode = AppInfoUtils.getVersionCode(mContext);
        int serverVersionCode = VersionPrefs.getVersionCode();
        Logger.error("main", "是否有新版本:" + (serverVersionCode > AppInfoUtils.getVersionCode(mContext)));
        Logger.error("main", "servCode:" + serverVersionCode);
        Logger.error("main", "强制更新：" + VersionPrefs.isForceUpdate());
        if (serverVersionCode > localVersionCode) {
            startAppUpdate(serverVersionCode);
        } else {
            Logger.error("main", "已是最新版本");
        }
    }
    /**
     * 开始自动更新
     */
    private void startAppUpdate(int versionCode) {
        // The update URL is AppConstants.UPDATE_ID_PREFIX followed by the version code, so a code
        // of 13 appends "13" to that prefix.
        String updateUrl = AppConstants.UPDATE_ID_PREFIX + versionCode;
        // XUpdate draws its prompt at 90% of the screen width, parses the response with
        // CustomUpdateParser and lets the download continue in the background.
        XUpdate.newBuild(mContext).updateUrl(updateUrl)
                .promptWidthRatio(0.9f)
                .updateParser(new CustomUpdateParser())
                .supportBackgroundUpdate(true)
                .update();
        Logger.error("config", "正在初始化版本信息");
    }

    /**
     * Handles a chat MessageEvent by logging the message JSON and the total unread count, then
     * hands UI work to the main thread because the event may arrive on another thread.
     */
    public void onEvent(MessageEvent event) {
        Logger.error("jchat", "MechanismFragment:message:" + event.getMessage().toJson());
        Logger.error("jchat", "MechanismFragment:message:" + JMessageClient.getAllUnReadMsgCount());
        ((MainActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getActivity is null once the fragment is detached; the instanceof test is false
                // for null, so a late event does nothing instead of throwing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onLoadComplete();
                }
            }
        });
    }

    /**
     * Held in a field so it exists from construction, before initViews assigns it to the
     * membership item and possibly the right button. It opens MembershipInfoActivity with a fresh
     * result key but registers no observer, so a result posted under that key updates nothing on
     * this screen.
     */
    public View.OnClickListener membershipClickListener =view -> {
        if (AppUtils.isRefreshDue(mContext)) {
            String keyString=String.format("%s_%s", EventKeys.MEMBERSHIP_RESULT, System.currentTimeMillis());
            Intent intent = new Intent(mContext, MembershipInfoActivity.class);
            intent.putExtra("FLAG_Serializable_Act", keyString);
            startActivity(intent);
        }


    };

    /**
     * Hidden and shown fragments are not re-created, so onCreate's status bar call would not run
     * again; showing the fragment reapplies it. The null check covers a call that arrives before
     * onCreate has set mainActivity.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.error("personal", "hidden:" + hidden);
        if (!hidden && mainActivity != null) {
            mainActivity.setStatusBarTransparent();
        }
        super.onHiddenChanged(hidden);
    }


}
