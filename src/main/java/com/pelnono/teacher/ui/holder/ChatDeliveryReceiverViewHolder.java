/*
 * A chat bubble for a received resume delivery. bindData shows the time, an avatar chosen by
 * account type and the message, then records the resume id and name. When both a job id and a user
 * id are positive, it posts a request whose ChatDeliveryReceiverCallback, given this holder, can
 * store the result through setDeliveryEntity. A detail click opens the application detail when
 * that entity is present and the resume preview otherwise, and an avatar click opens the resume
 * preview. Only the two-argument constructor wires these click listeners.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.util.RequestOptionsCache;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.ui.chat.callback.ChatDeliveryReceiverCallback;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.ApplyResumeDetailActivity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

public class ChatDeliveryReceiverViewHolder extends RecyclerView.ViewHolder {
    public View inflater;
    public ImageView chat_item_logo_iv;
    public ImageView delivery_receiver_logo_iv;
    public TextView delivery_receiver_goDetail_tv;
    public TextView chat_item_datetime_tex;
    public TextView chat_item_msg_tex;
    /**
     * Filled in after a bind by the request callback through setDeliveryEntity, and cleared at the
     * start of each bind.
     */
    public ListGroupEntity.ItemBeanEntity deliveryEntity;
    // 每次 bind 递增，用于丢弃旧请求的返回
    public int bindGeneration;
    public ListGroupEntity.ItemBeanEntity itemEntity;
    /**
     * Set by bindData and read by both click handlers to open the resume preview.
     */
    public String resume_id, resumeName;
    public Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * This constructor wires no click listeners and leaves mContext unset, so setContext must be
     * called before binding.
     */
    public ChatDeliveryReceiverViewHolder(@NonNull View itemView) {
        super(itemView);
        this.inflater = itemView;
        initViews();
    }

    public ChatDeliveryReceiverViewHolder(@NonNull View itemView, Context mContext) {
        super(itemView);
        this.inflater = itemView;
        this.mContext = mContext;
        initViews();
        initListeners();
    }

    private void initViews() {
        chat_item_logo_iv = inflater.findViewById(R.id.chat_item_logo_iv);
        delivery_receiver_logo_iv = inflater.findViewById(R.id.delivery_receiver_logo_iv);
        chat_item_msg_tex = inflater.findViewById(R.id.chat_item_msg_tex);
        delivery_receiver_goDetail_tv = inflater.findViewById(R.id.delivery_receiver_goDetail_tv);

        chat_item_datetime_tex = inflater.findViewById(R.id.chat_item_datetime_tex);
    }

    private void initListeners() {
        delivery_receiver_goDetail_tv.setOnClickListener(v -> {
            // Both click handlers act only when AppUtils.isRefreshDue returns true for the
            // context.
            if (AppUtils.isRefreshDue(mContext)) {
                if (deliveryEntity != null) {
                    Intent intent = new Intent(getContext(), ApplyResumeDetailActivity.class);
                    intent.putExtra("FLAG_Serializable", deliveryEntity);
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ResumePreviewActivity.class);
                    intent.putExtra("uid", resume_id);
                    intent.putExtra("name", resumeName);
                    // The extras are filled first, but a blank id or name returns quietly with no
                    // feedback, unlike the avatar click, which shows a toast.
                    if (CommonUtils.isBlank(resume_id) || CommonUtils.isBlank(resumeName))
                        return;
                    getContext().startActivity(intent);
                }
            }
        });

        chat_item_logo_iv.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(getContext())) {
                if (CommonUtils.isBlank(resume_id) || CommonUtils.isBlank(resumeName)) {
                    Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("uid", resume_id);
                intent.putExtra("name", resumeName);
                intent.setClass(getContext(), ResumePreviewActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    public void bindData(ChatItemEntity item) {
        // A missing datetime hides the timestamp. Otherwise it is shown as a relative day.
        if (CommonUtils.isEmptyValue(item.getDatetime()))
            chat_item_datetime_tex.setVisibility(View.GONE);
        else {
            chat_item_datetime_tex.setVisibility(View.VISIBLE);
            chat_item_datetime_tex.setText(DateUtil.formatRelativeDay(item.getDatetime()));
        }

        String resumeLogo = item.getResume_photo();
        String edulogo = item.getEducational_logo();
        Logger.error("jmessage", "chatInvitationReceiver:"+String.format("edulogo:%s-----------resumeLogo:%s", edulogo, resumeLogo));
        // Mechanism accounts see the resume photo and personal accounts see the educational logo.
        // A value starting with "http" is used as is; any other value gets IMAGE_BASE_URL in
        // front. If neither case applies, the image view is not reloaded.
        if (AppUtils.isMechanismType() && !TextUtils.isEmpty(item.getResume_photo()))
            Glide.with(getContext()).load(item.getResume_photo().startsWith("http") ? item.getResume_photo() : String.format("%s%s", AppConstants.IMAGE_BASE_URL, item.getResume_photo())).apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n)).into(chat_item_logo_iv);
        if (AppUtils.isPersonalType() && !TextUtils.isEmpty(item.getEducational_logo()))
            Glide.with(getContext()).load(item.getEducational_logo().startsWith("http") ? item.getEducational_logo() : String.format("%s%s", AppConstants.IMAGE_BASE_URL, item.getEducational_logo())).apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n)).into(chat_item_logo_iv);

        chat_item_msg_tex.setText(item.getMsg());
        // A blank id counts as 0. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException. The same holds for the job id and resume id below.
        int educational_id = CommonUtils.isBlank(item.getEducational_id()) ? 0 : Integer.parseInt(item.getEducational_id());

        // Only positive ids are added to the request, so a zero id is left out and not sent as 0.
        JSONObject params = new JSONObject();
        if (educational_id > 0)
            params.put("uid", educational_id);
        int job_id = CommonUtils.isBlank(item.getJobid()) ? 0 : Integer.parseInt(item.getJobid());

        if (job_id > 0)
            params.put("job_id", job_id);
        int user_id = CommonUtils.isBlank(item.getResume_id()) ? 0 : Integer.parseInt(item.getResume_id());
        // resume_id is taken only from a positive user id; otherwise it is cleared.
        if (user_id > 0) {
            params.put("user_id", user_id);
            resume_id = String.valueOf(user_id);
        } else {
            resume_id = null;
        }
        Log.e("jmessage","resume_id==="+resume_id+"====="+"job_id====="+job_id+"===="+"educational_id===="+educational_id);
        // A blank name becomes "", which the click handlers still treat as blank.
        resumeName = CommonUtils.isBlank(item.getResume_Name()) ? "" : item.getResume_Name();
        params.put("datatype", "doGetMyResumeReceivedRedord");
        // Clearing the entity makes a detail click fall back to the resume preview until this
        // bind's response arrives.
        deliveryEntity = null;
        bindGeneration++;
        // The request is sent only when both job and user id are positive. The educational id is
        // optional.
        if (params.containsKey("job_id") && params.containsKey("user_id"))
            WebService.postJson("EducationalController/main", params.toJSONString(), new ChatDeliveryReceiverCallback(this));
    }

    /**
     * A static setter for the request callback. It stores the entity on the given holder and
     * returns the same entity.
     */
    public static ListGroupEntity.ItemBeanEntity setDeliveryEntity(ChatDeliveryReceiverViewHolder holder, ListGroupEntity.ItemBeanEntity deliveryEntity) {
        holder.deliveryEntity = deliveryEntity;
        return deliveryEntity;
    }

}
