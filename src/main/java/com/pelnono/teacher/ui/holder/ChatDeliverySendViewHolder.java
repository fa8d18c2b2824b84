/*
 * Binds a chat row for a sent job application: it shows the time, a round logo chosen by account
 * type, and records which job detail or resume preview a tap should open. bind clears the tap
 * targets and bumps the generation counter. When the row carries positive resume and institution
 * ids, it stores the resume id and name. If a job id is also present, it posts one
 * application-record query and hands this holder to the callback object. The click listeners
 * installed at construction read user_id, resumeName and item at tap time, so they act on the
 * latest bind and on any item set afterwards through setItem.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.RequestOptionsCache;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.TeacherPrefs;
import app.ui.chat.callback.ChatDeliverySendCallback;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.ApplyJobsDetailActivity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

public class ChatDeliverySendViewHolder extends RecyclerView.ViewHolder{

    /**
     * Only the two-argument constructor or setContext fills this; getContext returns it unchanged,
     * and bind's image loads and both click handlers depend on it.
     */
    public Context context;
    // 是机构或者个人
    public ImageView chat_item_logo_iv;
    // 职业的名称
    public TextView chat_item_msg_tex;
    public TextView chat_item_datetime_tex;
    public LinearLayout chat_delivery_goDetail_layout;

    // 投递对象的个人uid，机构id
    public String user_id;
    // 投递对象姓名
    public String resumeName;
    // 投递职位对象
    public ListGroupEntity.ItemBeanEntity item;
    // 每次 bind 递增，用于丢弃旧请求的返回
    public int bindGeneration;


    /**
     * Leaves context null, so setContext must be called before bind or any tap is handled.
     */
    public ChatDeliverySendViewHolder(View itemView) {
        super(itemView);

        chat_item_logo_iv = itemView.findViewById(R.id.chat_item_logo_iv);
        chat_item_msg_tex = itemView.findViewById(R.id.chat_item_msg_tex);
        chat_delivery_goDetail_layout = itemView.findViewById(R.id.chat_delivery_goDetail_layout);
        chat_item_datetime_tex = itemView.findViewById(R.id.chat_item_datetime_tex);

        setupClickListeners();
    }

    public ChatDeliverySendViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        chat_item_logo_iv = itemView.findViewById(R.id.chat_item_logo_iv);
        chat_item_msg_tex = itemView.findViewById(R.id.chat_item_msg_tex);
        chat_delivery_goDetail_layout = itemView.findViewById(R.id.chat_delivery_goDetail_layout);
        chat_item_datetime_tex = itemView.findViewById(R.id.chat_item_datetime_tex);

        setupClickListeners();
    }

    /**
     * Listeners are attached once per holder and read the fields when tapped rather than capturing
     * values, which is why bind clears them before refilling.
     */
    private void setupClickListeners() {         // 进入简历详情
        chat_delivery_goDetail_layout.setOnClickListener(view -> {
            // Each tap does nothing unless AppUtils.isRefreshDue returns true for the context.
            if (AppUtils.isRefreshDue(getContext())) {
                // A job item takes priority: with one set, the tap opens the job detail and the
                // resume fields are ignored; otherwise it falls back to the resume preview.
                if(null!=item) {// 跳转职位详情
                    Intent intent = new Intent(getContext(), ApplyJobsDetailActivity.class);
                    intent.putExtra("FLAG_Serializable", item);
                    getContext().startActivity(intent);
                }else{
                    // Both the id and the name are required; if either is blank the user gets a
                    // toast instead of a preview with partial extras.
                    if (CommonUtils.isBlank(user_id) || CommonUtils.isBlank(resumeName)) {
                        Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("uid", user_id);
                        intent.putExtra("name", resumeName);
                        intent.setClass(getContext(), ResumePreviewActivity.class);
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        // Unlike the detail area, the logo always aims at the resume preview, even when item is
        // set.
        chat_item_logo_iv.setOnClickListener(view -> {
            if (AppUtils.isRefreshDue(getContext())) {
                if (CommonUtils.isBlank(user_id) || CommonUtils.isBlank(resumeName)) {
                    Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("uid", user_id);
                    intent.putExtra("name", resumeName);
                    intent.setClass(getContext(), ResumePreviewActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    public void bind(ChatItemEntity data) {
        if (CommonUtils.isEmptyValue(data.getDatetime()))
            chat_item_datetime_tex.setVisibility(View.GONE);
        else {
            chat_item_datetime_tex.setVisibility(View.VISIBLE);
            chat_item_datetime_tex.setText(DateUtil.formatRelativeDay(data.getDatetime()));
        }

        Logger.error("jmessage", "chatDeliverySend:" + String.format("edulogo:%s" + "-----------" + "resumeLogo:%s", data.getEducational_logo(), data.getResume_photo()));
        // Personal accounts see the resume photo; a path starting with http is used as is, any
        // other is appended to IMAGE_BASE_URL, so "img/a.png" loads IMAGE_BASE_URL + "img/a.png",
        // and a failed load shows the circular r2n image.
        if (AppUtils.isPersonalType() && !TextUtils.isEmpty(data.getResume_photo()))
            Glide.with(getContext())
                    .load((data.getResume_photo().startsWith("http")) ? data.getResume_photo() : String.format("%s%s", AppConstants.IMAGE_BASE_URL, data.getResume_photo()))
                    .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))//用于图片加载失败时的显示
                    .into(chat_item_logo_iv);

        // Institution accounts see the educational logo instead, resolved the same way.
        if (AppUtils.isMechanismType() && !TextUtils.isEmpty(data.getEducational_logo()))
            Glide.with(getContext())
                    .load((data.getEducational_logo().startsWith("http")) ? data.getEducational_logo() : String.format("%s%s", AppConstants.IMAGE_BASE_URL, data.getEducational_logo()))
                    .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))//用于图片加载失败时的显示
                    .into(chat_item_logo_iv);

        // Blank ids become 0, which later counts as absent; a non-numeric id makes
        // Integer.parseInt throw NumberFormatException out of bind.
        int resume_id = (CommonUtils.isBlank(data.getResume_id())) ? 0 : Integer.parseInt(data.getResume_id());
        int educational_id = (CommonUtils.isBlank(data.getEducational_id())) ? 0 : Integer.parseInt(data.getEducational_id());
        int job_id = (CommonUtils.isBlank(data.getJobid())) ? 0 : Integer.parseInt(data.getJobid());
        Log.e("jmessage", "resume_id===" + resume_id + "=====" + "job_id=====" + job_id + "====" + "educational_id====" + educational_id);

        // Clearing before the checks below stops a recycled holder from opening the previous row's
        // resume or job when this row lacks ids.
        user_id = null;
        resumeName = null;
        item = null;
        // Bumped on every bind, including binds that send no request.
        bindGeneration++;
        // Both ids must be positive; e.g. resume 12 with institution 0 leaves user_id null, so
        // unless an item is set later both taps end in the toast.
        if (resume_id > 0 && educational_id > 0) {
            user_id = String.valueOf(resume_id);
            resumeName = data.getResume_Name();

            // 查询投递记录
            if (job_id > 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("datatype", "doGetMyJobAPplicationRecords");
                jsonObject.put("uid", resume_id);
                jsonObject.put("token", TeacherPrefs.getTeacherToken());
                jsonObject.put("educational_id", educational_id);
                jsonObject.put("job_id", job_id);
                jsonObject.put("page", 0);
                // Page 0 with size 1 asks for a single matching record.
                jsonObject.put("size", 1);
                jsonObject.put("state", -1);
                // 日志中不输出 token
                JSONObject logObject = (JSONObject) jsonObject.clone();
                logObject.remove("token");
                Logger.error("applyjobs", logObject.toJSONString());

                // The callback receives this holder rather than a snapshot of the ids, so it sees
                // whatever state the holder has when the response arrives.
                WebService.postJson("PersonalController/main",
                        jsonObject.toJSONString(), new ChatDeliverySendCallback(this));
            }
        }
    }


    public Context getContext() {
        return context;
    }

    /**
     * Static setter for item; once set, the detail area opens the job detail instead of the resume
     * preview on the next tap.
     */
    public static void setItem(ChatDeliverySendViewHolder holder, ListGroupEntity.ItemBeanEntity item) { holder.item = item; }

    public void setContext(Context mContext) {
        this.context = mContext;
    }

}
