/*
 * Shows a chat message that carries a job posting. bind fills the job and contact fields from the
 * message and loads the contact's avatar. It then posts a GetJobsManager query for the institution
 * named in the message and keeps the first returned job. Tapping the job area opens JobActivity
 * with that job, but only once the response has arrived; until then, or if the list is empty or
 * the request fails, the tap does nothing. Only the two-argument constructor looks up the views
 * and attaches the listener, so bind and clicks rely on holders built that way.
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

import app.util.RequestOptionsCache;
import app.util.Logger;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.RecruitJsonParser;
import app.data.util.ApiResponse;
import app.ui.chat.callback.ChatJobTypeToken;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.model.entity.JobsItem;
import com.pelnono.teacher.ui.activity.JobActivity;

import java.util.List;

/**
 * 职位消息
 */
public class ChatJobViewHolder extends RecyclerView.ViewHolder {
    public Context mContext;

    public TextView item_chat_job_jobname_tv;//职位名称
    public TextView item_chat_job_jobsalary_tv;//职位薪资
    public TextView item_chat_job_schoolname_tv;//发布职位的机构名称
    public TextView item_chat_job_address_tv;//职位工作地点
    public TextView item_chat_job_exp_tv;//工作经验
    public TextView item_chat_job_edu_tv;//学历要求
    public ImageView item_chat_job_HRPhoto_iv;//HR头像
    public TextView item_chat_job_HRName_tv;//HR姓名
    public TextView item_chat_job_sendTime_tv;//发送时间
    public View rootView;

    public LinearLayout item_chat_job_goJob_layout;
    /**
     * Holds the identity of the last bound message; the async response checks against it to ignore
     * results that arrive after the row was rebound.
     */
    private ChatItemEntity boundEntity;//当前绑定的消息
    public JobsItem jobItem;//用来加载跳转时传递的对象

    public ChatJobViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public ChatJobViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        rootView = itemView;
        mContext = context;

        initViews();
        setListeners();
    }

    //点击条目，跳转到职位详情页面
    private void openJobDetail() {
        // A tap acts only when AppUtils.isRefreshDue returns true and jobItem is set; when jobItem
        // is missing, no toast is shown.
        if (AppUtils.isRefreshDue(mContext)) {
            if (jobItem != null) {
                Intent intent = new Intent(mContext, JobActivity.class);
                intent.putExtra("FLAG_reload", 0);
                intent.putExtra("FLAG_Serializable", jobItem);
                mContext.startActivity(intent);
            }
        }
    }

    private void initViews() {
        item_chat_job_goJob_layout = rootView.findViewById(R.id.item_chat_job_goJob_layout);
        item_chat_job_jobname_tv = rootView.findViewById(R.id.item_chat_job_jobname_tv);
        item_chat_job_jobsalary_tv = rootView.findViewById(R.id.item_chat_job_jobsalary_tv);
        item_chat_job_schoolname_tv = rootView.findViewById(R.id.item_chat_job_schoolname_tv);
        item_chat_job_address_tv = rootView.findViewById(R.id.item_chat_job_address_tv);
        item_chat_job_exp_tv = rootView.findViewById(R.id.item_chat_job_exp_tv);
        item_chat_job_edu_tv = rootView.findViewById(R.id.item_chat_job_edu_tv);
        item_chat_job_HRPhoto_iv = rootView.findViewById(R.id.item_chat_job_HRPhoto_iv);
        item_chat_job_HRName_tv = rootView.findViewById(R.id.item_chat_job_HRName_tv);
        item_chat_job_sendTime_tv = rootView.findViewById(R.id.item_chat_job_sendTime_tv);
    }

    private void setListeners() {
        item_chat_job_goJob_layout.setOnClickListener(v -> {
            openJobDetail();
        });
    }

    public void bind(ChatItemEntity entity) {
        item_chat_job_jobname_tv.setText(entity.getJobname());
        item_chat_job_jobsalary_tv.setText(entity.getSalary());
        item_chat_job_schoolname_tv.setText(entity.getEducational_name());
        item_chat_job_address_tv.setText(entity.getExpect_job_address());
        item_chat_job_exp_tv.setText(entity.getExp());
        item_chat_job_edu_tv.setText(entity.getEdu());
        item_chat_job_HRName_tv.setText(entity.getResume_Name());
        /*加载头像*/
        if (!TextUtils.isEmpty(entity.getResume_photo())) {//通过简历信息加载头像
            // The photo string is loaded as given, with no base-URL prefix.
            Glide.with(mContext)
                    .load(entity.getResume_photo())
                    .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                    .into(item_chat_job_HRPhoto_iv);
        } else {
            // Clearing first cancels any Glide load still pending from a previous binding, which
            // could otherwise finish later and replace the placeholder.
            Glide.with(mContext).clear(item_chat_job_HRPhoto_iv);
            item_chat_job_HRPhoto_iv.setImageResource(R.mipmap.r2n);
        }

        // 获取该机构的职位列表，取第一条作为跳转对象
        jobItem = null;
        // jobItem was just cleared so that a tap while loading cannot open the previous message's
        // job; boundEntity marks which message the coming response belongs to.
        boundEntity = entity;
        JSONObject jobj = new JSONObject();
        // The institution id from the message is sent as "uid", asking for page 0 of its jobs with
        // state 0.
        jobj.put("uid", entity.getEducational_id());
        jobj.put("state", 0);
        jobj.put("datatype", "GetJobsManager");
        jobj.put("page", 0);
        Logger.error("education_home", jobj.toJSONString());
        WebService.postJson("EducationalController/main", jobj.toJSONString(), (String json) -> {
            Logger.error("education_home", json);
            // Compared by reference: if bind ran again with another entity object in the meantime,
            // this late response is dropped so it cannot set jobItem on the wrong row.
            if (boundEntity != entity) {
                return;
            }
            // The code field is read through the type supplied by ChatJobTypeToken; only code 0
            // leads to parsing jobs, and a null or empty list leaves jobItem null.
            ApiResponse apiResponse = new Gson().fromJson(json, new ChatJobTypeToken(ChatJobViewHolder.this).getType());
            if (apiResponse.getCode() == 0) {
                List<JobsItem> items = RecruitJsonParser.parseJobs(json);
                if (items != null && !items.isEmpty()) {
                    jobItem = items.get(0);
                }
            } else {
                // Any non-zero code shows a generic network error toast.
                Toast.makeText(mContext, "网络访问异常", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
