/*
 * Binds a chat row for a received interview invitation: it shows the time and message, a round
 * logo that depends on account type, and a separate institution logo. When the row carries ids,
 * bind fires up to two independent requests, one for invitation records and one for the
 * institution's basic information, whose results fill item and institution for the two tap
 * handlers. Every bind first bumps bindGeneration and clears both fields. Each request captures
 * the generation when sent and drops its response if the holder was rebound in between, so late
 * replies meant for an earlier row are discarded. The replies may arrive in either order, and
 * until the matching one lands a tap shows the "没有数据" toast.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import app.data.util.TeacherPrefs;
import app.data.util.ChatRegionDb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.DateEnum;
import com.pelnono.teacher.R;
import com.pelnono.teacher.common.enums.DatalistEnum;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.InterviewDetailActivity;
import com.pelnono.teacher.ui.activity.MechanismActivity;

/**
 * 面试邀请/接受方
 */
public class ChatInvitationReceiverViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set only by the two-argument constructor or setContext; getContext returns it unchanged, and
     * the image loads, toasts and tap handlers depend on it.
     */
    public Context mContext;
    /**
     * The row's root view, kept from the constructor and used for the view lookups.
     */
    public View inflater;

    public ImageView invitation_receiver_educational_logo_iv, chat_item_logo_iv;
    public TextView chat_item_datetime_tex;
    // 邀请信息
    public TextView chat_item_msg_tex;
    // 查看详情
    public TextView invitation_receiver_goDetail_tv;
    // 面试邀请信息对象
    public ListGroupEntity.ItemBeanEntity item;
    // 机构信息
    public ListGroupEntity.ItemBeanEntity institution;
    // 每次 bind 递增，用于丢弃旧请求的返回
    private int bindGeneration;


    /**
     * Leaves mContext null, so setContext must be called before bind or any tap.
     */
    public ChatInvitationReceiverViewHolder(@NonNull View itemView) {
        super(itemView);

        inflater = itemView;
        chat_item_logo_iv = inflater.findViewById(R.id.chat_item_logo_iv);
        //两个图片效果不一样！！！
        invitation_receiver_educational_logo_iv = inflater.findViewById(R.id.invitation_receiver_educational_logo_iv);
        chat_item_msg_tex = inflater.findViewById(R.id.chat_item_msg_tex);
        invitation_receiver_goDetail_tv = inflater.findViewById(R.id.invitation_receiver_goDetail_tv);
        chat_item_datetime_tex = inflater.findViewById(R.id.chat_item_datetime_tex);

        setupClickListeners();
    }

    public ChatInvitationReceiverViewHolder(@NonNull View itemView, Context mContext) {
        super(itemView);
        inflater = itemView;
        this.mContext = mContext;
        chat_item_logo_iv = inflater.findViewById(R.id.chat_item_logo_iv);
        invitation_receiver_educational_logo_iv = inflater.findViewById(R.id.invitation_receiver_educational_logo_iv);
        chat_item_msg_tex = inflater.findViewById(R.id.chat_item_msg_tex);
        invitation_receiver_goDetail_tv = inflater.findViewById(R.id.invitation_receiver_goDetail_tv);
        chat_item_datetime_tex = inflater.findViewById(R.id.chat_item_datetime_tex);

        setupClickListeners();
    }

    /**
     * The uid argument goes out as resume_id, while the request's own uid is the teacher uid from
     * TeacherPrefs.
     */
    private void loadInvitations(int uid, int job_id, int educational_id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", TeacherPrefs.getTeacherUid());
        jsonObject.put("token", TeacherPrefs.getTeacherToken());
        jsonObject.put("datatype", "doGetMyInviteInterviewRecords");
        jsonObject.put("educational_id",educational_id);
        jsonObject.put("resume_id", uid);  //用户uid
        jsonObject.put("job_id", job_id);
        jsonObject.put("del", 0);
        jsonObject.put("reverse_order", 0);
        jsonObject.put("state", 0);
        // 日志中不输出 token
        JSONObject logObject = (JSONObject) jsonObject.clone();
        logObject.remove("token");
        Log.e("jmessage", logObject.toJSONString());

        // Captured now and compared when the response arrives: if bind ran again meanwhile, e.g.
        // generation 4 here and bindGeneration 5 by then, the response is ignored.
        final int generation = bindGeneration;
        WebService.postJson("EducationalController/main", jsonObject.toJSONString(), s -> {
                if (generation != bindGeneration) return;
                Logger.error("invited",s);
                // A missing or empty data array leaves item null, so the detail tap keeps showing
                // the toast.
                JSONArray data = JSON.parseObject(s).getJSONArray("data");
                if (null != data && data.size() > 0) {
                    // item is overwritten on each pass, so with several records the last one wins;
                    // e.g. three records leave item built from the third.
                    for (int i=0;i<data.size();i++) {
                        JSONObject object=(JSONObject)data.get(i);
                        ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
                        entity.setUid(object.getIntValue("usr_id"));
                        // from_id feeds both the integer cid and the string education id.
                        entity.setCid(object.getIntValue("from_id"));
                        entity.setEducationId(object.getString("from_id"));
                        entity.setDatatypeid(DatalistEnum.INVATATION);
                        // The group is fixed at TODAY whatever the invitation date, and the time
                        // below is rewritten from the server's full timestamp into the month-day
                        // display pattern.
                        entity.setGroupName(DateEnum.TODAY);
                        entity.setDatetime(DateUtil.formatTimeString(object.getString("invite_datetime"), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
                        entity.setNickname(object.getString("invite_name"));
                        entity.setResumeId(object.getString("usr_id"));
                        entity.setTitle(object.getString("invite_name"));
                        entity.setJobid(object.getIntValue("invite_jobid"));
                        entity.setJobname(object.getString("invite_job"));
                        entity.setItemId(object.getIntValue("id"));
                        entity.setDelstate(object.getIntValue("state"));
                        entity.setViewState(object.getIntValue("invite_state"));
                        entity.setRemark(object.getString("invite_remark"));
                        item = entity;
                    }
                }
        });
    }

    /**
     * Handlers are set once and read item and institution when tapped, so they reflect the latest
     * accepted response for the current bind.
     */
    private void setupClickListeners() {

        // 点击查看进入详情
        invitation_receiver_goDetail_tv.setOnClickListener(view -> {
            // Taps are ignored unless AppUtils.isRefreshDue returns true.
            if (AppUtils.isRefreshDue(getContext())) {
                if(null!=item) {// 跳转面试详情
                    Intent intent = new Intent(mContext, InterviewDetailActivity.class);
                    intent.putExtra("FLAG_Serializable", item);
                    getContext().startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        chat_item_logo_iv.setOnClickListener(view -> {
            if (AppUtils.isRefreshDue(getContext())) {
                // Within this class, institution is filled only by loadInstitution, and only after
                // a code 0 reply with a non-empty data array.
                if (null != institution) {
                    Intent intent = new Intent(getContext(), MechanismActivity.class);
                    Bundle data = new Bundle();
                    // educationId was stored via String.valueOf of an int, so parsing it back
                    // yields the same id.
                    data.putInt("educationId", Integer.parseInt(institution.getEducationId()));
                    data.putString("educationname", institution.getEducationName());
                    data.putString("region", institution.getAddress());
                    data.putString("teachernum", institution.getNumstr());
                    data.putString("nature", institution.getNature());
                    data.putString("logourl", institution.getLogo());
                    data.putString("address", institution.getArea());
                    intent.putExtras(data);
                    intent.putExtra("FLAG_reload", 0);
                    getContext().startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The uid argument is the institution id, sent as targetId; the request's own uid is the
     * teacher.
     */
    private void loadInstitution(int uid) {
        JSONObject object = new JSONObject();
        object.put("token", TeacherPrefs.getTeacherToken());
        object.put("uid", TeacherPrefs.getTeacherUid());
        object.put("targetId", uid);   //educational_id
        object.put("datatype", "GetTitutionalBasicInf");
        // Same generation check as the invitation request, so a late reply cannot fill institution
        // for a different row.
        final int generation = bindGeneration;
        WebService.postJson("EducationalController/main", object.toJSONString(), s -> {
             if (generation != bindGeneration) return;
             Log.e("返回数据", s);
                JSONObject rootObject = JSON.parseObject(s);
                int code = rootObject.getIntValue("code");
                if (0 == code) {
                    JSONArray jArray = rootObject.getJSONArray("data");
                    // Only the first element of data is used.
                    if (jArray.size() > 0) {
                        JSONObject json = jArray.getJSONObject(0);
                        ListGroupEntity.ItemBeanEntity entity = new ListGroupEntity.ItemBeanEntity();
                        entity.setLogo(json.getString("logo"));
                        entity.setEducationId(String.valueOf(uid));
                        entity.setEducationName(json.getString("name"));

                        entity.setNature(json.getString("nature_text"));
                        entity.setNumstr(json.getString("teacher_num_text"));

                        // Province, city and county codes are turned into names through
                        // ChatRegionDb to build the area string.
                        String provinceName=ChatRegionDb.getRegionNameByCode(json.getString("province_area_id"));
                        String cityName=ChatRegionDb.getCityNameByCode(json.getString("city_area_id"));
                        String countyName=ChatRegionDb.getCityNameFromDb(json.getString("county_area_id"));

                        entity.setAddress(json.getString("address"));
                        // The county part is dropped when its name is blank: province P, city C
                        // and a blank county give "P-C", while county D gives "P-C-D".
                        entity.setArea(CommonUtils.isBlank(countyName) ? String.format("%s-%s",provinceName,cityName) : String.format("%s-%s-%s",provinceName,cityName,countyName));
                        institution = entity;
                    }
                } else {
                    // On a non-zero code the server's msg is shown as a toast and institution
                    // stays null.
                    Toast.makeText(getContext(), rootObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
        });
    }

    /**
     * Needs a non-null context; each call discards the previous row's tap data before any new
     * request goes out.
     */
    public void bind(ChatItemEntity data) {
        // Incremented before the loaders run, so both requests capture the new value.
        bindGeneration++;
        item = null;
        institution = null;
        if (CommonUtils.isEmptyValue(data.getDatetime()))
            chat_item_datetime_tex.setVisibility(View.GONE);
        else {
            chat_item_datetime_tex.setVisibility(View.VISIBLE);
            chat_item_datetime_tex.setText(DateUtil.formatRelativeDay(data.getDatetime()));
        }

        Logger.error("jmessage", "chatInvitationReceiver:" + String.format("edulogo:%s" + "-----------" + "resumeLogo:%s", data.getEducational_logo(), data.getResume_photo()));
        // Institution accounts see the resume photo and personal accounts the educational logo,
        // each used as is when it starts with http and otherwise appended to IMAGE_BASE_URL, with
        // r2n shown on failure.
        if (AppUtils.isMechanismType() && !TextUtils.isEmpty(data.getResume_photo()))
            Glide.with(getContext())
                    .load((data.getResume_photo().startsWith("http")) ? data.getResume_photo() : String.format("%s%s", AppConstants.IMAGE_BASE_URL, data.getResume_photo()))
                    .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))//用于图片加载失败时的显示
                    .into(chat_item_logo_iv);

        if (AppUtils.isPersonalType() && !TextUtils.isEmpty(data.getEducational_logo()))
            Glide.with(getContext())
                    .load((data.getEducational_logo().startsWith("http")) ? data.getEducational_logo() : String.format("%s%s", AppConstants.IMAGE_BASE_URL, data.getEducational_logo()))
                    .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))//用于图片加载失败时的显示
                    .into(chat_item_logo_iv);

        // This view adds the base-URL prefix to relative logo paths like the loads above. It shows a
        // placeholder rather than the circular error image used above.
        if (!TextUtils.isEmpty(data.getEducational_logo()))
            Glide.with(getContext())
                    .load((data.getEducational_logo().startsWith("http")) ? data.getEducational_logo() : String.format("%s%s", AppConstants.IMAGE_BASE_URL, data.getEducational_logo()))
                    .apply(RequestOptionsCache.getInstance().defaultPlaceholderOptions(R.drawable.ic_p32))
                    .into(invitation_receiver_educational_logo_iv);

        chat_item_msg_tex.setText(data.getMsg());

        // Blank ids become 0, meaning absent; non-numeric text makes Integer.parseInt throw out of
        // bind.
        int educational_id = (CommonUtils.isBlank(data.getEducational_id())) ? 0 : Integer.parseInt(data.getEducational_id());
        int resume_id = (CommonUtils.isBlank(data.getResume_id())) ? 0 : Integer.parseInt(data.getResume_id());
        int job_id = (CommonUtils.isBlank(data.getJobid())) ? 0 : Integer.parseInt(data.getJobid());

        Log.e("jmessage", "ChatInvitationReceiverViewHolder=====" + "resume_id===" + resume_id + "=====" + "job_id=====" + job_id + "====" + "educational_id====" + educational_id);

        // Invitations need all three ids; e.g. job id 0 skips this request but still loads the
        // institution when its id is positive.
        if (resume_id > 0 && educational_id > 0 && job_id > 0)
            loadInvitations(resume_id, job_id, educational_id);

        if (educational_id > 0)
            loadInstitution(educational_id);
    }


    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
