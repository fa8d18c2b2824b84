/*
 * Fills one resume-application row from an item entity: the avatar, title, date, subtitle, job
 * line and a status label. The views are looked up once in the constructor, and bindData writes
 * each of them. mContext must be set through setContext before bindData runs, because the avatar
 * loader is given it.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;
import app.data.util.AvatarLoader;

import com.pelnono.library.view.CircleImageView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;

public class ApplicationResumeViewHolder extends RecyclerView.ViewHolder {
    public TextView item_datatime_tex;
    public TextView item_title_tex;
    public TextView item_subtitle_tex;
    public TextView item_state_tex;
    public TextView item_remark_tex;
    public CircleImageView view_sex_logo_iv;
    public ImageView view_sex_tag_iv;

    public Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public ApplicationResumeViewHolder(View itemView) {
        super(itemView);

        view_sex_logo_iv = itemView.findViewById(R.id.view_sex_logo_iv);
        view_sex_tag_iv = itemView.findViewById(R.id.view_sex_tag_iv);
        item_title_tex = itemView.findViewById(R.id.item_title_tex);
        item_datatime_tex = itemView.findViewById(R.id.item_datatime_tex);
        item_subtitle_tex = itemView.findViewById(R.id.item_subtitle_tex);
        item_state_tex = itemView.findViewById(R.id.item_state_tex);
        item_remark_tex = itemView.findViewById(R.id.item_remark_tex);
    }

    public void bindData(ListGroupEntity.ItemBeanEntity item) {
        Logger.error("resumeviewholder", "sex:" + item.getSex());
        Logger.error("resumeviewholder", "data:" + item.toString());
        // The sex value and logo go to the loader together, so it can pick the avatar and the
        // small indicator image from the same item.
        AvatarLoader.setAvatarWithIndicator(mContext, view_sex_logo_iv, view_sex_tag_iv, item.getSex(), item.getLogo());

        item_title_tex.setText(item.getTitle());

        // The stored datetime is parsed with a pattern that has a fractional-second part, then
        // shown with only the year, month and day.
        item_datatime_tex.setText(String.format("%s", DateUtil.formatTimeString(item.getDatetime(), "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd")));

        // A blank subtitle uses INVISIBLE, not GONE, so the row keeps the text's space in the
        // layout.
        if (CommonUtils.isBlank(item.getSubTitle())) {
            item_subtitle_tex.setVisibility(View.INVISIBLE);
        } else {
            item_subtitle_tex.setText(item.getSubTitle());
            item_subtitle_tex.setVisibility(View.VISIBLE);
        }

        // The job name follows a fixed "应聘：" prefix; a null job name is shown as the text "null"
        // by String.format.
        item_remark_tex.setText(String.format("应聘：%s", item.getJobname()));

        // A viewState of 0 shows the unviewed label. A viewState of 1 picks a label from state 0
        // to 3: viewed, pending, interview agreed or rejected. Any other viewState, or any other
        // state under viewState 1, sets no text here.
        switch (item.getViewState()) {
            case 0:
                item_state_tex.setText("未查看");
                break;
            case 1:
                switch (item.getState()) {
                    case 0:
                        item_state_tex.setText("已查看");
                        break;
                    case 1:
                        item_state_tex.setText("待定");
                        break;
                    case 2:
                        item_state_tex.setText("同意面试");
                        break;
                    case 3:
                        item_state_tex.setText("拒绝");
                        break;
                }
                break;
        }
    }
}
