/*
 * Shows a plain text chat message with an avatar and a timestamp that appears only after a gap of
 * more than five minutes. bind picks the avatar from the resume photo or the institution logo,
 * depending on whether the logged-in user sent the message and on the account type. When the
 * message carries both a resume id and an institution id, bind records the resume id and name and
 * fetches institution info over the network. The avatar tap reads that state and opens either the
 * resume preview or the institution page, choosing by account type and by the fromEducation flag
 * that bind computes. setContext must be called before bind or any tap, since the constructor
 * leaves mContext null and every image load, Intent and Toast uses it.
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

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.RequestOptionsCache;
import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.WebService;
import app.data.util.ChatRegionDb;
import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.activity.MechanismActivity;
import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

/**
 * 文字对应的ViewHolder
 */
public class ChatMsgViewHolder extends RecyclerView.ViewHolder {
    public Context mContext;

    public TextView chat_item_datetime_tex;//消息的时间
    public ImageView chat_item_logo_iv;//头像、机构图标
    public TextView chat_item_msg_tex;//消息文字内容

    /* 简历ID */
    public String user_id;
    public String userName;//简历名字

    /* 当前登录人的ID */
    public String currentUserId;
    /* 是否属于我发的消息 */
    public boolean fromEducation;

    /**
     * Filled only by a successful response in loadEducationInfo and cleared at each bind;
     * openMechanism reads it.
     */
    public ListGroupEntity.ItemBeanEntity educationItem;//予加数据的机构实体对象

    /* 当前请求的机构ID */
    private int requestedEducationalId;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public ChatMsgViewHolder(View itemView) {
        super(itemView);
        chat_item_datetime_tex = itemView.findViewById(R.id.chat_item_datetime_tex);
        chat_item_logo_iv = itemView.findViewById(R.id.chat_item_logo_iv);
        chat_item_msg_tex = itemView.findViewById(R.id.chat_item_msg_tex);

        setListeners();
    }

    private void openMechanism(){
        // A null item means the response has not arrived, failed or returned no rows, or that this
        // message started no request; every one of these cases shows the toast.
        if(educationItem != null){//加载成功，再实现跳转

            Intent intent=new Intent(getContext(), MechanismActivity.class);
            Bundle bundle = new Bundle();
            // The item built in loadEducationInfo stores educationId as String.valueOf of an int,
            // so it parses back here; note that "region" receives getAddress and "address"
            // receives getArea.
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

    private void openResumePreview(){
        // Both the resume id and the name must be non-blank; bind sets them only when the message
        // has a positive resume id and a positive institution id.
        if(!CommonUtils.isBlank(user_id) && !CommonUtils.isBlank(userName)){
            Intent intent = new Intent();
            intent.putExtra("uid", user_id);
            intent.putExtra("name", userName);
            intent.setClass(getContext(), ResumePreviewActivity.class);
            getContext().startActivity(intent);
        }else{
            Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 监听回调
     * */
    private void setListeners() {
        // Routing: a personal account opens the resume preview when fromEducation is true and the
        // institution page otherwise; any other account type does the reverse, so, for example, a
        // non-personal account with fromEducation false opens the resume preview.
        chat_item_logo_iv.setOnClickListener(v -> {
            // Taps act only when AppUtils.isRefreshDue returns true for the context.
            if (AppUtils.isRefreshDue(getContext())) {
                if(AppUtils.isPersonalType()) {
                    if(fromEducation){
                        openResumePreview();
                    }else {
                        openMechanism();
                    }
                }else{
                    if(fromEducation){
                        openMechanism();
                    }else {
                        openResumePreview();
                    }
                }
            }
        });
    }

    private void loadEducationInfo(int educational_id){
        // Recorded before posting, so a later call, or a bind that resets it to 0, supersedes this
        // request: bind with 7, rebind with 9, and the response for 7 is dropped.
        requestedEducationalId = educational_id;
        JSONObject jobj = new JSONObject();
        jobj.put("uid", TeacherPrefs.getTeacherUid());
        jobj.put("token",TeacherPrefs.getTeacherToken());
        jobj.put("targetId",educational_id);//操作对象id
        jobj.put("datatype","GetTitutionalBasicInf");

        WebService.postJson("EducationalController/main", jobj.toJSONString(), (String json)->{
            Log.e("返回数据",json);
            if(educational_id != requestedEducationalId){
                return;
            }
            // Code 0 with an empty data array leaves educationItem null; a non-zero code shows the
            // server's msg as a toast.
            JSONObject jo = JSON.parseObject(json);
            int code = jo.getIntValue("code");
            if(code == 0){
                JSONArray infos = jo.getJSONArray("data");
                if(infos.size() > 0){
                    JSONObject info = infos.getJSONObject(0);

                    ListGroupEntity.ItemBeanEntity itemBean = new ListGroupEntity.ItemBeanEntity();
                    itemBean.setLogo(info.getString("logo"));
                    // The requested id is stored rather than a field of the response, keeping it
                    // equal to the id this request asked for.
                    itemBean.setEducationId(String.valueOf(educational_id));
                    itemBean.setEducationName(info.getString("name"));
                    itemBean.setNature(info.getString("nature_text"));
                    itemBean.setNumstr(info.getString("teacher_num_text"));

                    //省城市区转为文字类型
                    String province = ChatRegionDb.getRegionNameByCode(info.getString("province_area_id"));
                    String city = ChatRegionDb.getCityNameByCode(info.getString("city_area_id"));//地区
                    String area = ChatRegionDb.getCityNameFromDb(info.getString("county_area_id"));//地区
                    itemBean.setAddress(info.getString("address"));
                    // Region codes become names through ChatRegionDb; a blank county name yields
                    // "province-city", such as "P-C", and otherwise the result is "P-C-D".
                    itemBean.setArea(CommonUtils.isBlank(area) ? String.format("%s-%s",province,city) : String.format("%s-%s-%s",province,city,area));

                    educationItem = itemBean;
                }
            }else{
                Toast.makeText(getContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void bind(ChatItemEntity chatItemEntity){
        Logger.error("jmessage",String.format("这条消息[%s]的时间：%s=====lastMsgDatetime:%s,时间差值：%s",chatItemEntity.getMsg(),chatItemEntity.getDatetime(),chatItemEntity.getLastMsgDatetime(),
                (chatItemEntity.getDatetime() - chatItemEntity.getLastMsgDatetime())));


        Logger.error("jmessage",String.format("edulogo:%s-----------resumeLogo:%s",chatItemEntity.getEducational_logo(),chatItemEntity.getResume_photo()));

        // fromid must be non-null for this comparison. A match with the teacher Jid means the
        // logged-in user sent the message, so that user's own picture is shown: the resume photo
        // for personal accounts or the institution logo for mechanism accounts. The else branch
        // shows the other side's picture.
        if(chatItemEntity.getFromid().equals(TeacherPrefs.getTeacherJid())){
            //根据appType，判断加载logo
            if(AppUtils.isPersonalType()){
                if(!TextUtils.isEmpty(chatItemEntity.getResume_photo())){
                    String photoURL = chatItemEntity.getResume_photo();
                    // Relative paths get AppConstants.IMAGE_BASE_URL prepended, so "p/1.jpg"
                    // becomes IMAGE_BASE_URL + "p/1.jpg"; values starting with "http" stay
                    // unchanged.
                    if(!photoURL.startsWith("http")){
                        photoURL = String.format("%s%s", AppConstants.IMAGE_BASE_URL,photoURL);
                    }

                    Glide.with(getContext())
                            .load(photoURL) // 图片地址
                            .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                            .into(chat_item_logo_iv);
                }
            }
            if(AppUtils.isMechanismType()){
                if(!TextUtils.isEmpty(chatItemEntity.getEducational_logo())){
                    String logoURL = chatItemEntity.getEducational_logo();
                    if(!logoURL.startsWith("http")){
                        logoURL = String.format("%s%s",AppConstants.IMAGE_BASE_URL,logoURL);
                    }

                    Glide.with(getContext())
                            .load(logoURL) // 图片地址
                            .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                            .into(chat_item_logo_iv);
                }
            }
        }else{//和上面相反
            if(AppUtils.isMechanismType()){
                if(!TextUtils.isEmpty(chatItemEntity.getResume_photo())){
                    String photoURL = chatItemEntity.getResume_photo();
                    if(!photoURL.startsWith("http")){
                        photoURL = String.format("%s%s", AppConstants.IMAGE_BASE_URL,photoURL);
                    }

                    Glide.with(getContext())
                            .load(photoURL) // 图片地址
                            .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                            .into(chat_item_logo_iv);
                }
            }
            if(AppUtils.isPersonalType()){
                if(!TextUtils.isEmpty(chatItemEntity.getEducational_logo())){
                    String logoURL = chatItemEntity.getEducational_logo();
                    if(!logoURL.startsWith("http")){
                        logoURL = String.format("%s%s",AppConstants.IMAGE_BASE_URL,logoURL);
                    }

                    Glide.with(getContext())
                            .load(logoURL) // 图片地址
                            .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                            .into(chat_item_logo_iv);
                }
            }
        }

        chat_item_msg_tex.setText(chatItemEntity.getMsg());
        if(CommonUtils.isEmptyValue(chatItemEntity.getDatetime())){
            chat_item_datetime_tex.setVisibility(View.GONE);
        }else{
            // The gap is in milliseconds, and 1000 * 60 * 5 = 300000. A message sent 6 minutes
            // (360000) after the previous one shows its time, while one sent 5 minutes or less
            // after hides it; the text is set either way.
            if((chatItemEntity.getDatetime() - chatItemEntity.getLastMsgDatetime()) > 1000 * 60 * 5){//两条消息时间差大于5分钟为显示对应文本视图
                chat_item_datetime_tex.setVisibility(View.VISIBLE);
            }else{
                chat_item_datetime_tex.setVisibility(View.GONE);
            }
            chat_item_datetime_tex.setText(DateUtil.formatRelativeDay(chatItemEntity.getDatetime()));
        }

        //资料简历ID
        int resume_id = CommonUtils.isBlank(chatItemEntity.getResume_id()) ? 0 : Integer.parseInt(chatItemEntity.getResume_id());
        int educational_id = CommonUtils.isBlank(chatItemEntity.getEducational_id()) ? 0 :  Integer.parseInt(chatItemEntity.getEducational_id());//机构的ID
        // The job id is parsed only for this log line, yet a non-numeric value still throws and
        // ends bind before the reset below.
        Logger.error("jmessage","resume_id===" + resume_id + "=====job_id=====" + (CommonUtils.isBlank(chatItemEntity.getJobid()) ? 0 :  Integer.parseInt(chatItemEntity.getJobid())) + "====educational_id====" + educational_id);

        // The resume fields, the institution request and the sender flag are cleared first and set
        // only when both ids are positive.
        educationItem = null;
        // Zero matches no positive id, so a response still pending from the previous binding is
        // discarded.
        requestedEducationalId = 0;
        user_id = null;
        userName = null;
        fromEducation = false;
        if(resume_id > 0 && educational_id > 0){
            user_id = String.valueOf(resume_id);
            userName = chatItemEntity.getResume_Name();
            loadEducationInfo(educational_id);

            if(AppUtils.isPersonalType()){
                // currentUserId is the uid passed through personalKey or mechanismKey for the
                // account type, and it is compared below instead of the Jid used for the avatar
                // choice.
                currentUserId = AppUtils.personalKey(TeacherPrefs.getTeacherUid());
            }else {
                currentUserId = AppUtils.mechanismKey(TeacherPrefs.getTeacherUid());
            }

            // fromEducation becomes true only when the sender id equals that key; when either id
            // is not positive it stays false from the reset.
            fromEducation = chatItemEntity.getFromid().equals(currentUserId);
        }
    }
}
