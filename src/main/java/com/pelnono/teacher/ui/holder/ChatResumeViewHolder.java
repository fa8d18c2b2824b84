/*
 * Shows one chat entry that pairs a candidate's resume summary with a job from the same
 * organization, and sends taps to the matching detail screen. The two-argument constructor finds
 * the views and wires four tap areas: two open the resume preview and two open the job detail.
 * bindData stores the chat item, fills in the text and photo, then posts a jobs query whose
 * callback sets jobItem to the first job returned. Until that reply arrives for the item currently
 * bound, job taps do nothing.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.RequestOptionsCache;
import app.util.Logger;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.RecruitJsonParser;
import app.data.util.ApiResponse;
import app.ui.chat.callback.ChatResumeTypeToken;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobActivity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

import java.util.List;

public class ChatResumeViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    /**
     * Used for Glide loads, toasts and starting activities; only the two-argument constructor sets
     * it, so with the one-argument form it stays null.
     */
    public Context mContext;
    public LinearLayout item_chat_resume_toresume_layout,item_chat_resume_toresume2_layout,item_chat_resume_tojob_layout,item_chat_resume_tojob2_layout;
    public ImageView item_chat_resume_photo_iv;
    public TextView item_chat_resume_nickname_tv,item_chat_resume_expect_salary_tv,item_chat_resume_expect_job_name_tv,
            item_chat_resume_expect_address_tv,item_chat_resume_age_tv,item_chat_resume_edu_tv,item_chat_resume_report_tv,item_chat_resume_chat_time_tv,
            item_chat_resume_job_name_tv,item_chat_resume_job_salary_tv;
    /**
     * The item currently bound; the jobs callback compares it by reference to tell whether the
     * holder has since been rebound.
     */
    public ChatItemEntity chatItem;
    /**
     * The first job from the latest matching reply, or null until that reply arrives;
     * openJobDetail does nothing while it is null.
     */
    public JobsItem jobItem;

    /**
     * Assigns only itemView: no views are looked up, no listeners are set and mContext stays null.
     */
    public ChatResumeViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;

    }

    /**
     * Starts JobActivity with the stored job, but only when AppUtils.isRefreshDue(mContext)
     * returns true and a job has been loaded; otherwise the tap is ignored.
     */
    private void openJobDetail() {
        if( AppUtils.isRefreshDue(mContext) ){
            if( jobItem != null ){

                Intent intent = new Intent(mContext, JobActivity.class);
                // The job goes over as an object under FLAG_Serializable, with a reload flag of 0,
                // so the job screen gets the whole item rather than an id.
                intent.putExtra("FLAG_reload", 0);
                intent.putExtra("FLAG_Serializable", jobItem);

                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Opens ResumePreviewActivity for the bound chat item behind the same isRefreshDue gate; a tap
     * before any bindData call does nothing.
     */
    private void openResumePreview() {
        if( AppUtils.isRefreshDue(mContext) ){
            if( chatItem != null ){
                Intent intent=new Intent();
                // The resume id is sent as a String, so the preview screen must read uid as a
                // string extra.
                intent.putExtra("uid",String.valueOf(chatItem.getResume_id()));
                intent.putExtra("name",chatItem.getResume_Name());
                intent.setClass(mContext, ResumePreviewActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Must run before bindClickListeners and bindData, which use these fields without null checks.
     */
    private void initViews() {
        item_chat_resume_toresume_layout = itemView.findViewById(R.id.item_chat_resume_toresume_layout);
        item_chat_resume_photo_iv = itemView.findViewById(R.id.item_chat_resume_photo_iv);
        item_chat_resume_nickname_tv = itemView.findViewById(R.id.item_chat_resume_nickname_tv);
        item_chat_resume_expect_salary_tv = itemView.findViewById(R.id.item_chat_resume_expect_salary_tv);
        item_chat_resume_expect_job_name_tv = itemView.findViewById(R.id.item_chat_resume_expect_job_name_tv);
        item_chat_resume_toresume2_layout = itemView.findViewById(R.id.item_chat_resume_toresume2_layout);
        item_chat_resume_expect_address_tv = itemView.findViewById(R.id.item_chat_resume_expect_address_tv);
        item_chat_resume_age_tv = itemView.findViewById(R.id.item_chat_resume_age_tv);
        item_chat_resume_edu_tv = itemView.findViewById(R.id.item_chat_resume_edu_tv);
        item_chat_resume_report_tv = itemView.findViewById(R.id.item_chat_resume_report_tv);
        item_chat_resume_tojob_layout = itemView.findViewById(R.id.item_chat_resume_tojob_layout);
        item_chat_resume_chat_time_tv = itemView.findViewById(R.id.item_chat_resume_chat_time_tv);
        item_chat_resume_tojob2_layout = itemView.findViewById(R.id.item_chat_resume_tojob2_layout);
        item_chat_resume_job_name_tv = itemView.findViewById(R.id.item_chat_resume_job_name_tv);
        item_chat_resume_job_salary_tv = itemView.findViewById(R.id.item_chat_resume_job_salary_tv);
    }

    /**
     * Both resume areas share one action and both job areas share another; the actions read
     * chatItem and jobItem when tapped, not when wired, so they follow later binds.
     */
    private void bindClickListeners() {

        item_chat_resume_toresume_layout.setOnClickListener(v -> {
            openResumePreview();
        });

        item_chat_resume_toresume2_layout.setOnClickListener(v -> {
            openResumePreview();
        });

        item_chat_resume_tojob_layout.setOnClickListener(v -> {
            openJobDetail();
        });

        item_chat_resume_tojob2_layout.setOnClickListener(v -> {
            openJobDetail();
        });
    }

    /**
     * Views are looked up first because the listener wiring that follows dereferences the layouts.
     */
    public ChatResumeViewHolder(@NonNull View itemView, @NonNull Context mContext) {
        super(itemView);
        this.itemView = itemView;
        this.mContext = mContext;

        initViews();

        bindClickListeners();
    }

    public void bindData(ChatItemEntity chatItem){
        this.chatItem = chatItem;
        // Cleared so a recycled holder cannot open the previous item's job while the new request
        // is still pending.
        this.jobItem = null;

        //简历头像信息
        if(!TextUtils.isEmpty(chatItem.getResume_photo())) {
            // When the photo URL is empty no load is started, and the image view is cleared.
            Glide.with(mContext).load(chatItem.getResume_photo()).apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n)).into(item_chat_resume_photo_iv);
        } else {
            Glide.with(mContext).clear(item_chat_resume_photo_iv);
        }
        item_chat_resume_nickname_tv.setText(chatItem.getResume_Name());
        item_chat_resume_expect_salary_tv.setText(chatItem.getSalary());
        item_chat_resume_expect_job_name_tv.setText(chatItem.getExpect_job_name());
        item_chat_resume_expect_address_tv.setText(chatItem.getExpect_job_address());
        item_chat_resume_age_tv.setText(chatItem.getAge());
        item_chat_resume_edu_tv.setText(chatItem.getEdu());
        item_chat_resume_report_tv.setText(chatItem.getExpect_job_report());

        // The chat time shows the item's first_datetime value as is, with no formatting.
        item_chat_resume_chat_time_tv.setText(chatItem.getFirst_datetime());

        item_chat_resume_job_name_tv.setText(chatItem.getJobname());
        item_chat_resume_job_salary_tv.setText(chatItem.getSalary());

        //加载招聘信息
        JSONObject jobs_params = new JSONObject();
        // Jobs query for the organization: uid is the chat item's educational id, and state 0 with
        // page 0 asks for the first page of GetJobsManager data.
        jobs_params.put("uid", chatItem.getEducational_id());
        jobs_params.put("state", 0);
        jobs_params.put("datatype", "GetJobsManager");
        jobs_params.put("page", 0);
        Logger.error("education_home",jobs_params.toJSONString());
        // The reply is handled in a callback, so bindData returns before jobItem is set.
        WebService.postJson("EducationalController/main", jobs_params.toJSONString(), (str)->
        {
            Logger.error("education_home",str);
            Gson gson = new Gson();
            // Gson reads the envelope only for its code; RecruitJsonParser parses the job list
            // from the same raw string.
            ApiResponse response = gson.fromJson(str, new ChatResumeTypeToken(this).getType());
            if(response.getCode() == 0 ){
                List<JobsItem> datas = RecruitJsonParser.parseJobs(str);
                // The lambda's chatItem is the argument of this bind call. If the holder was
                // rebound meanwhile, this.chatItem is a different object and the stale reply is
                // dropped. A null or empty list leaves jobItem null.
                if( datas != null && !datas.isEmpty() && this.chatItem == chatItem ){
                    jobItem = datas.get(0);
                }
            }else{
                // Any non-zero code shows a short network error toast, and jobItem stays null.
                Toast.makeText(mContext, "网络访问异常", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
