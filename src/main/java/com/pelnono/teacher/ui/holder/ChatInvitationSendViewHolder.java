/*
 * Shows a chat row saying an interview invitation was sent, with a relative timestamp and an
 * avatar, then fetches two records so its two tap targets can open details. bind resets the row
 * and loads the avatar according to the account type. It then parses the resume, job and
 * institution ids from the message and posts up to two requests to EducationalController/main.
 * Each request hands this holder to a callback object. The click listeners read the public
 * inviteItem and educationItem fields, which the static setters can fill, so a tap before a result
 * is stored shows a "no data" toast.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.RequestOptionsCache;
import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.TeacherPrefs;
import app.ui.chat.callback.ChatInvitationSendCallback;
import app.ui.chat.callback.ChatInvitationEducationCallback;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.InviteDetailActivity;
import com.pelnono.teacher.ui.activity.MechanismActivity;

import java.util.HashMap;

/**
 * 已发出面试邀请的消息视图
 * */
public class ChatInvitationSendViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public ListGroupEntity.ItemBeanEntity inviteItem;//面试邀请记录实体对象
    public ListGroupEntity.ItemBeanEntity educationItem;//机构实体对象
    // 每次 bind 递增，用于丢弃旧请求的返回
    public int bindGeneration;

    public ImageView chat_item_logo_iv;//logo图片
    public TextView chat_item_msg_tex;
    public TextView chat_item_datetime_tex;

    public LinearLayout chat_invitation_goDetail_layout;

    /**
     * Returns whatever the last constructor or setContext stored; the one-argument constructor
     * leaves it null, so setContext must run before bind or any tap, because Glide, Intents and
     * Toasts all use it.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ChatInvitationSendViewHolder(View itemView) {
        super(itemView);
        chat_item_logo_iv = itemView.findViewById(R.id.chat_item_logo_iv);
        chat_item_msg_tex = itemView.findViewById(R.id.chat_item_msg_tex);
        chat_item_datetime_tex = itemView.findViewById(R.id.chat_item_datetime_tex);

        chat_invitation_goDetail_layout = itemView.findViewById(R.id.chat_invitation_goDetail_layout);

        // Listeners are attached once and read the item fields only at click time, so rebinding
        // just has to replace those fields.
        setListeners();
    }

    public ChatInvitationSendViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        chat_item_logo_iv = itemView.findViewById(R.id.chat_item_logo_iv);
        chat_item_msg_tex = itemView.findViewById(R.id.chat_item_msg_tex);
        chat_item_datetime_tex = itemView.findViewById(R.id.chat_item_datetime_tex);

        chat_invitation_goDetail_layout = itemView.findViewById(R.id.chat_invitation_goDetail_layout);

        setListeners();
    }

    /**
     * 获取对应的面试邀请记录
     * */
    private void requestInviteRecords(int resume_id,int job_id,int educational_id){
        // Request body for the invite-record query: uid and token come from TeacherPrefs, and the
        // three ids passed by bind select the record, with educational_id possibly 0 when the
        // message carries none.
        JSONObject jobj = new JSONObject();
        jobj.put("uid", TeacherPrefs.getTeacherUid());
        jobj.put("token", TeacherPrefs.getTeacherToken());
        jobj.put("datatype", "doGetMyInviteInterviewRecords");
        jobj.put("educational_id", educational_id);//条件参数
        jobj.put("resume_id", resume_id);//条件参数
        jobj.put("job_id", job_id);//条件参数
        jobj.put("del", 0);//条件参数
        jobj.put("reverse_order", 0);//条件参数
        jobj.put("state", 0);//条件参数

        //日志中不输出token
        JSONObject logObj = new JSONObject(new HashMap<>(jobj));
        logObj.remove("token");
        Log.e("jmessage",logObj.toJSONString());
        // The callback receives this holder rather than a value, so its result can be written back
        // onto this row.
        WebService.postJson("EducationalController/main",jobj.toJSONString(),new ChatInvitationSendCallback(ChatInvitationSendViewHolder.this));
    }

    /**
     * Stores the item on the given holder and returns it unchanged, so a caller can assign and use
     * it in one expression; passing null clears the field and makes the detail tap show the toast.
     */
    public static ListGroupEntity.ItemBeanEntity setInviteItem(ChatInvitationSendViewHolder holder, ListGroupEntity.ItemBeanEntity inviteItem) {
        holder.inviteItem = inviteItem;
        return inviteItem;
    }

    public static ListGroupEntity.ItemBeanEntity setEducationItem(ChatInvitationSendViewHolder holder, ListGroupEntity.ItemBeanEntity educationItem) {
        holder.educationItem = educationItem;
        return educationItem;
    }

    /**
     * 监听回调
     * */
    private void setListeners() {
        chat_invitation_goDetail_layout.setOnClickListener(v -> {
            // Both listeners act only when AppUtils.isRefreshDue returns true for the context;
            // otherwise the tap is ignored without feedback.
            if (AppUtils.isRefreshDue(getContext())) {
                if(inviteItem != null){
                    Intent intent = new Intent(getContext(), InviteDetailActivity.class);
                    intent.putExtra("FLAG_Serializable", inviteItem);
                    getContext().startActivity(intent);
                }else{
                    Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        chat_item_logo_iv.setOnClickListener(v -> {
            if (AppUtils.isRefreshDue(getContext())) {
                if(educationItem != null){
                    Intent intent=new Intent(getContext(), MechanismActivity.class);
                    Bundle bundle = new Bundle();
                    // educationId must be a decimal integer string or Integer.parseInt throws
                    // inside the click handler; note that the key "region" receives getAddress and
                    // "address" receives getArea.
                    bundle.putInt("educationId", Integer.parseInt(educationItem.getEducationId()));
                    bundle.putString("educationname", educationItem.getEducationName());
                    bundle.putString("region", educationItem.getAddress());
                    bundle.putString("teachernum", educationItem.getNumstr());
                    bundle.putString("nature", educationItem.getNature());
                    bundle.putString("logourl", educationItem.getLogo());
                    bundle.putString("address", educationItem.getArea());
                    intent.putExtra("FLAG_reload", 0);
                    intent.putExtras(bundle);//把数据传递到下一个页面

                    getContext().startActivity(intent);//打开一个页面
                }else{
                    Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadEducationInfo(int educational_id){
        JSONObject jobj = new JSONObject();
        jobj.put("token",TeacherPrefs.getTeacherToken());
        jobj.put("uid",TeacherPrefs.getTeacherUid());
        jobj.put("targetId",educational_id);//操作对象id
        jobj.put("datatype","GetTitutionalBasicInf");

        // The callback gets both this holder and the id it asked for, so it can tell which request
        // a response belongs to.
        WebService.postJson("EducationalController/main",jobj.toJSONString(),new ChatInvitationEducationCallback(ChatInvitationSendViewHolder.this,educational_id));
    }

    public void bind(ChatItemEntity chatItemEntity){
        // The counter is bumped and both items cleared before anything else, so on a recycled row
        // a tap during loading shows the toast instead of opening the previous message's
        // invitation or institution.
        bindGeneration++;
        inviteItem = null;
        educationItem = null;
        chat_item_msg_tex.setText("已发出面试邀请");
        // A datetime for which CommonUtils.isEmptyValue holds hides the time view; otherwise it is
        // shown formatted by DateUtil.formatRelativeDay.
        if(CommonUtils.isEmptyValue(chatItemEntity.getDatetime())){
            chat_item_datetime_tex.setVisibility(View.GONE);
        }else{
            chat_item_datetime_tex.setVisibility(View.VISIBLE);
            chat_item_datetime_tex.setText(DateUtil.formatRelativeDay(chatItemEntity.getDatetime()));
        }

        /*判断appType*/
        Logger.error("chat_v202110121","Util.isPersonalLoginState():"+AppUtils.isPersonalType());
        Logger.error("chat_v202110121","Util.isCompanyLoginState():"+AppUtils.isMechanismType());
        Logger.error("chat_v202110121","photo:"+chatItemEntity.getResume_photo());

        // Personal accounts show the resume photo and mechanism accounts the institution logo;
        // when the matching field is blank no load is started here.
        if(AppUtils.isPersonalType() && !CommonUtils.isBlank(chatItemEntity.getResume_photo())){
            String photoURL = chatItemEntity.getResume_photo();
            // Relative paths get AppConstants.IMAGE_BASE_URL prepended, so "img/a.png" becomes
            // IMAGE_BASE_URL + "img/a.png", while anything starting with "http" (including
            // "https") is loaded as is.
            if(!photoURL.startsWith("http")){
                photoURL = String.format("%s%s", AppConstants.IMAGE_BASE_URL,photoURL);
            }
            Glide.with(getContext())
                    .load(photoURL) // 图片地址
                    .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                    .into(chat_item_logo_iv);
        }

        if(AppUtils.isMechanismType() && !CommonUtils.isBlank(chatItemEntity.getEducational_logo())){
            String eduLogo = chatItemEntity.getEducational_logo();
            if(!eduLogo.startsWith("http")){
                eduLogo = String.format("%s%s",AppConstants.IMAGE_BASE_URL,eduLogo);
            }

            Glide.with(getContext())
                    .load(eduLogo) // 图片地址
                    .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                    .into(chat_item_logo_iv);
        }

        // Blank id strings become 0; non-blank ones must parse as integers, or Integer.parseInt
        // throws and bind stops before any request is sent.
        int resume_id = CommonUtils.isBlank(chatItemEntity.getResume_id()) ? 0 : Integer.parseInt(chatItemEntity.getResume_id());//人才端的资料ID
        int job_id = CommonUtils.isBlank(chatItemEntity.getJobid()) ? 0 :  Integer.parseInt(chatItemEntity.getJobid());//职位ID

        int educational_id = CommonUtils.isBlank(chatItemEntity.getEducational_id()) ? 0 :  Integer.parseInt(chatItemEntity.getEducational_id());//机构的ID

        Log.e("jmessage","ChatInvitationSendViewHolder" + "=====" + "resume_id===" + resume_id + "=====job_id=====" + job_id + "====educational_id====" + educational_id);

        // Example: resume "12", job "" and institution "7" give 12, 0 and 7, so only the
        // institution request is sent and inviteItem stays null.
        if(resume_id > 0 && job_id > 0){requestInviteRecords(resume_id,job_id,educational_id); }
        if(educational_id > 0){loadEducationInfo(educational_id);}
    }
}
