/*
 * Binds a saved resume to a row: an avatar with a sex indicator, the nickname, a subtitle joined
 * from age, education and work-years labels, and the saved date. When an ItemActionListener has
 * been set through setClickListener, the invite, cancel and container areas forward clicks to it
 * with the bound position and item. setContext and setClickListener need to come before bind,
 * since bind passes mContext to AvatarLoader and checks the listener while binding. loadAvatar is
 * a separate step that clears Glide's disk cache and this row's avatar request.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.data.util.AvatarLoader;

import com.pelnono.library.view.CircleImageView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;

public class ResumeCollectionViewHolder extends RecyclerView.ViewHolder {

    public ResumeCollectionViewHolder(@NonNull View itemView) {
        super(itemView);
        item_resume_container_layout = itemView.findViewById(R.id.item_resume_container_layout);
        view_sex_logo_iv = itemView.findViewById(R.id.view_sex_logo_iv);
        view_sex_tag_iv = itemView.findViewById(R.id.view_sex_tag_iv);
        item_title_tex = itemView.findViewById(R.id.item_looked_title_tex);
        subtitleText = itemView.findViewById(R.id.item_subtitle_tex);
        datetimeText = itemView.findViewById(R.id.item_looked_datetime_tex);
        item_collection_invit_layout = itemView.findViewById(R.id.item_collection_invit_layout);
        item_collection_invit_iv = itemView.findViewById(R.id.item_collection_invit_iv);
        item_collection_invit_btn = itemView.findViewById(R.id.item_collection_invit_btn);
        item_collection_cancel_layout = itemView.findViewById(R.id.item_collection_cancel_layout);
        item_collection_cancel_iv = itemView.findViewById(R.id.item_collection_cancel_iv);
        item_collection_cancel_btn = itemView.findViewById(R.id.item_collection_cancel_btn);
    }

    public LinearLayout item_resume_container_layout;
    public CircleImageView view_sex_logo_iv;
    public ImageView view_sex_tag_iv;
    public TextView item_title_tex;
    public TextView subtitleText;
    public TextView datetimeText;
    public LinearLayout item_collection_invit_layout;
    public ImageView item_collection_invit_iv;
    public TextView item_collection_invit_btn;
    public LinearLayout item_collection_cancel_layout;
    public ImageView item_collection_cancel_iv;
    public TextView item_collection_cancel_btn;

    public MechainsmRecycleAdapter.ItemActionListener clickListener;
    /**
     * Stored and returned by its getter and setter; bind wires clicks through clickListener
     * instead.
     */
    public View.OnClickListener onClickListener;


    public MechainsmRecycleAdapter.ItemActionListener getClickListener() {
        return clickListener;
    }


    public Context mContext;

    public Context getContext(){
        return mContext;
    }

    /**
     * One Glide call runs on a new thread and the other on the calling thread, so their order
     * relative to each other is not fixed.
     */
    public void loadAvatar(){
        new Thread(()->{
            // Glide's clearDiskCache must not run on the main thread, hence the new thread;
            // clearing the view's request stays on the calling thread.
            Glide.get(mContext).clearDiskCache();
        }).start();
        Glide.with(mContext).clear(view_sex_logo_iv);

    }

    public void bind(final ListGroupEntity.ItemBeanEntity data, final int position){
        Logger.error("collection", "data:" + data.toString());
        // The avatar image and the sex indicator are both handed to AvatarLoader, together with
        // the item's sex and logo values.
        AvatarLoader.setAvatarWithIndicator(mContext,view_sex_logo_iv,view_sex_tag_iv,data.getSex(),data.getLogo());
        item_title_tex.setText(data.getNickname());
        // Parts are joined with a full-width bar only once something is already in the builder.
        // For example, age 28 plus an education label E and no work-years label gives 28岁｜E.
        StringBuilder stringbuilder = new StringBuilder();
        if (!CommonUtils.isBlank(data.getBirthday())){
            int age  = CommonUtils.getYearsFromDate(data.getBirthday(),"yyyy-MM-dd");
            // Age is added only for a non-blank birthday and a positive year count; a zero or
            // negative result from getYearsFromDate adds nothing.
            if (age>0){
                if (!CommonUtils.isBlank(stringbuilder.toString())){
                    stringbuilder.append(String.format("｜%s岁",age));
                }else {
                    stringbuilder.append(String.format("%s岁",age));
                }
            }
        }
        String eduLabel = CommonUtils.getDictLabelByCode(data.getEduid(),false);
        if (!CommonUtils.isBlank(eduLabel)){
            if (!CommonUtils.isBlank(stringbuilder.toString())){
                stringbuilder.append(String.format("｜%s",eduLabel));
            }else {
                stringbuilder.append(String.format("%s",eduLabel));
            }
        }
        String expLabel = CommonUtils.getWorkYearsLabel(data.getExpid(),false);
        if (!CommonUtils.isBlank(expLabel)){
            if (!CommonUtils.isBlank(stringbuilder.toString())){
                stringbuilder.append(String.format("｜%s",expLabel));
            }else {
                stringbuilder.append(String.format("%s",expLabel));
            }
        }
        // When all three parts are empty, the subtitle is hidden with GONE, so the row collapses
        // that line instead of keeping a blank gap.
        if (!CommonUtils.isBlank(stringbuilder.toString())){
            subtitleText.setText(stringbuilder.toString());
            subtitleText.setVisibility(View.VISIBLE);
        }else {
            subtitleText.setVisibility(View.GONE);
        }

        // The saved time is parsed as yyyy-MM-dd HH:mm:ss and shown as its date part only.
        datetimeText.setText((String.format("收藏时间：%s",DateUtil.formatTimeString(data.getDatetime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"))));
        // Without a listener, no click handlers are attached here. With one, each lambda calls the
        // clickListener field at click time and passes this bind's position and data.
        if (getClickListener() != null){
            boolean invitStatus = false;
            Logger.error("mechainsmAdapter", "oncollection is Null::" + String.format("%s", invitStatus));
            item_collection_invit_layout.setOnClickListener(v -> clickListener.onInviteClick(v,position,data));
            item_collection_cancel_layout.setOnClickListener( v -> clickListener.onItemDelete(v,position,data));
            item_resume_container_layout.setOnClickListener(v -> clickListener.onItemClick(v,position,data));
        }

    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
    public void setClickListener(MechainsmRecycleAdapter.ItemActionListener clickListener) {
        this.clickListener = clickListener;
    }
}
