/*
 * Binds a record of a paid resume view to a row: an avatar with a sex indicator, the title, an
 * optional subtitle and the viewing date. bind stores the item in data, and the later reads go
 * through getData, which returns it. setContext must come before bind, because mContext goes to
 * AvatarLoader. loadAvatar separately clears Glide's disk cache and this row's avatar request.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.data.util.AvatarLoader;

import com.pelnono.library.view.CircleImageView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;

public class ViewResumeRecordsViewHolder extends RecyclerView.ViewHolder {
    public ListGroupEntity.ItemBeanEntity data;
    public Context mContext;

    public ViewResumeRecordsViewHolder(View itemView) {
        super(itemView);
        view_sex_logo_iv = itemView.findViewById(R.id.view_sex_logo_iv);
        view_sex_tag_iv = itemView.findViewById(R.id.view_sex_tag_iv);
        item_title_tex = itemView.findViewById(R.id.item_looked_title_tex);
        item_subtitle_tex = itemView.findViewById(R.id.item_subtitle_tex);
        datetimeText = itemView.findViewById(R.id.item_looked_datetime_tex);
    }

    public CircleImageView view_sex_logo_iv;
    public ImageView view_sex_tag_iv;
    public TextView item_title_tex;
    public TextView item_subtitle_tex;
    public TextView datetimeText;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * One Glide call runs on a new thread and the other on the calling thread, so their order
     * relative to each other is not fixed.
     */
    public void loadAvatar() {
        new Thread(() -> {
            // clearDiskCache is kept off the main thread, as Glide requires; the view clear stays
            // on the caller's thread.
            Glide.get(mContext).clearDiskCache();
        }).start();
        Glide.with(mContext).clear(view_sex_logo_iv);

    }


    public void bind(final ListGroupEntity.ItemBeanEntity data) {
        this.data = data;
        AvatarLoader.setAvatarWithIndicator(mContext, view_sex_logo_iv, view_sex_tag_iv, this.data.getSex(), this.data.getLogo());
        item_title_tex.setText(String.format("%s", getData().getTitle()));
        if (!CommonUtils.isBlank(getData().getSubTitle())) {
            item_subtitle_tex.setText(getData().getSubTitle());
            item_subtitle_tex.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the subtitle's space in the layout.
            item_subtitle_tex.setVisibility(View.INVISIBLE);
        }
        // Here the stored time carries a fractional second, matched by the .S in the input
        // pattern, and only its date part is shown.
        datetimeText.setText(String.format("付费浏览时间：%s",
                DateUtil.formatTimeString(getData().getDatetime(),
                        "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd")));

    }


    public ListGroupEntity.ItemBeanEntity getData() {
        return data;
    }
}
