/*
 * Binds a ResumeEntitiy to a resume list row: name, intended city, age, experience, education,
 * desired job and salary, a last-changed date and an avatar. Codes from the entity are turned into
 * labels through ChatRegionDb and the FilterOptions option lists. Each optional field is hidden
 * with GONE when its label is blank. setContext must come before bind, since the avatar step
 * passes mContext on.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;
import app.util.Logger;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.data.util.AvatarLoader;
import app.data.util.ChatRegionDb;

import com.pelnono.library.view.CircleImageView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.entity.ResumeEntitiy;

public class ResumeItemViewHolder extends RecyclerView.ViewHolder {

    public ResumeItemViewHolder(@NonNull View itemView) {
        super(itemView);
        resume_item_name_tex = itemView.findViewById(R.id.resume_item_name_tex);
        resume_item_area_tex = itemView.findViewById(R.id.resume_item_area_tex);
        resume_item_age_tex = itemView.findViewById(R.id.resume_item_age_tex);
        resume_item_exp_tex = itemView.findViewById(R.id.resume_item_exp_tex);
        resume_item_edu_tex = itemView.findViewById(R.id.resume_item_edu_tex);
        resume_item_jobname_tex = itemView.findViewById(R.id.resume_item_jobname_tex);
        resume_item_jobsal_tex = itemView.findViewById(R.id.resume_item_jobsal_tex);
        resume_item_datetime_tex = itemView.findViewById(R.id.resume_item_datetime_tex);
        view_sex_logo_iv = itemView.findViewById(R.id.view_sex_logo_iv);
        view_sex_tag_iv = itemView.findViewById(R.id.view_sex_tag_iv);
    }

    public CircleImageView view_sex_logo_iv;
    public ImageView view_sex_tag_iv;
    public TextView resume_item_name_tex;
    public TextView resume_item_area_tex;
    public TextView resume_item_age_tex;
    public TextView resume_item_exp_tex;
    public TextView resume_item_edu_tex;
    public TextView resume_item_jobname_tex;
    public TextView resume_item_jobsal_tex;
    public TextView resume_item_datetime_tex;
    /**
     * Set through setContext; bind passes it to AvatarLoader.
     */
    public Context mContext;

    public void bind(ResumeEntitiy data){
        // The intended city is stored as a number, so it is turned into a string key before the
        // region lookup.
        String area = ChatRegionDb.getCityNameByCode(String.valueOf(data.getIntention_city()));
        resume_item_area_tex.setText(area);

        resume_item_name_tex.setText(data.getName());
        int age = CommonUtils.getYearsFromDate(data.getBirthday(),"yyyy-MM-dd");
        // Ages of 18 or less are hidden: 18 hides the view, while 19 shows 19岁.
        if (age>18){
            resume_item_age_tex.setText(String.format("%s岁",age));
            resume_item_age_tex.setVisibility(View.VISIBLE);
        }else {
            resume_item_age_tex.setVisibility(View.GONE);
        }

        // Experience and education each map an int code to the key of its entry in the option
        // list; a blank result hides the view.
        String expStr = AppUtils.findKeyForIntText(data.getExp(), FilterOptions.workYearsOptions(false));
        if (!CommonUtils.isBlank(expStr)){
            Logger.error("resume_holder","" + expStr);
            resume_item_exp_tex.setText(expStr);
            resume_item_exp_tex.setVisibility(View.VISIBLE);
        }else {
            resume_item_exp_tex.setVisibility(View.GONE);
        }

        String eduStr = AppUtils.findKeyForIntText(data.getEdu(),FilterOptions.educationOptions(false));
        if (!CommonUtils.isBlank(eduStr)){
            resume_item_edu_tex.setText(eduStr);
            resume_item_edu_tex.setVisibility(View.VISIBLE);
        }else {
            resume_item_edu_tex.setVisibility(View.GONE);
        }
        resume_item_jobname_tex.setText(data.getJob_type_text());
        String salStr = AppUtils.findKeyForText(data.getSalary(), FilterOptions.salaryOptions(true));
        // A blank salary lookup shows 面议 instead of an empty field.
        resume_item_jobsal_tex.setText(CommonUtils.isBlank(salStr)?"面议":salStr);

        // The check reads the text just set, so an option label containing 不限 hides the salary,
        // while 面议 stays visible.
        if (resume_item_jobsal_tex.getText().toString().contains("不限")){
            resume_item_jobsal_tex.setVisibility(View.GONE);
        }else {
            resume_item_jobsal_tex.setVisibility(View.VISIBLE);
        }


        // The last-update time is preferred, and the examine time is used only when it is empty.
        // With neither, the date view is hidden; both are shown as MM-dd.
        if (!TextUtils.isEmpty(data.getLastupdate())){
            resume_item_datetime_tex.setText(DateUtil.formatTimeString(data.getLastupdate(),"yyyy-MM-dd HH:mm:ss","MM-dd"));
            resume_item_datetime_tex.setVisibility(View.VISIBLE);
        }else if (!TextUtils.isEmpty(data.getExamine_time())){
            resume_item_datetime_tex.setText(DateUtil.formatTimeString(data.getExamine_time(),"yyyy-MM-dd HH:mm:ss","MM-dd"));
            resume_item_datetime_tex.setVisibility(View.VISIBLE);
        }else {
            resume_item_datetime_tex.setVisibility(View.GONE);
        }
        // The photo value is appended to AppConstants.IMAGE_BASE_URL with no separator added, so
        // it must already be a path that fits after that base.
        String logo = String.format("%s%s", AppConstants.IMAGE_BASE_URL,data.getPhoto());
        AvatarLoader.setAvatarWithIndicator(mContext,view_sex_logo_iv,view_sex_tag_iv,data.getSex(),logo);


    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
