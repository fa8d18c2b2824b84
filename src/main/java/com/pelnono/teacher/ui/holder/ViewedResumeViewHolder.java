/*
 * Fills one row of a list of viewed resumes with an avatar and sex indicator, a title, an optional
 * subtitle and the viewed date. It keeps the bound item in `data`, which `getData` returns.
 * `setContext` must be called before `bind` or `refreshLogo`, since both pass `mContext` on.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.data.util.AvatarLoader;
import app.util.CommonUtils;
import app.util.DateUtil;

import com.pelnono.library.view.CircleImageView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;

public class ViewedResumeViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView view_sex_logo_iv;
    public ImageView view_sex_tag_iv;
    public TextView item_title_tex;
    public TextView item_subtitle_tex;
    public TextView itemDatetimeTex;

    public Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public ViewedResumeViewHolder(View itemView) {
        super(itemView);

        view_sex_logo_iv = itemView.findViewById(R.id.view_sex_logo_iv);
        view_sex_tag_iv = itemView.findViewById(R.id.view_sex_tag_iv);
        item_title_tex = itemView.findViewById(R.id.item_looked_title_tex);
        item_subtitle_tex = itemView.findViewById(R.id.item_subtitle_tex);
        itemDatetimeTex = itemView.findViewById(R.id.item_looked_datetime_tex);
    }

    /**
     * Glide requires its disk cache to be cleared off the main thread, hence the new thread. The
     * view's request is cleared at once, so the next bind loads the avatar again.
     */
    public void refreshLogo() {
        new Thread(() -> Glide.get(mContext).clearDiskCache()).start();
        Glide.with(mContext).clear(view_sex_logo_iv);
    }

    public ListGroupEntity.ItemBeanEntity data;

    public void bind(ListGroupEntity.ItemBeanEntity item) {

        this.data = item;

        // Getting the sex and the logo through `getData()` relies on `data` having been assigned
        // on the line above.
        AvatarLoader.setAvatarWithIndicator(mContext, view_sex_logo_iv, view_sex_tag_iv, getData().getSex(), getData().getLogo());

        // Formatting with "%s" turns a null title into the text "null" rather than leaving the
        // view empty.
        item_title_tex.setText(String.format("%s", getData().getTitle()));

        if (!CommonUtils.isBlank(getData().getSubTitle())) {
            item_subtitle_tex.setText(getData().getSubTitle());
            item_subtitle_tex.setVisibility(View.VISIBLE);
        } else {
            // `INVISIBLE` keeps the subtitle's space in the layout, so rows with and without a
            // subtitle keep the same shape.
            item_subtitle_tex.setVisibility(View.INVISIBLE);
        }

        // This pattern expects a fractional-second part in the stored datetime, unlike the pattern
        // used for viewed mechanism rows.
        itemDatetimeTex.setText(String.format("浏览时间：%s", DateUtil.formatTimeString(getData().getDatetime(), "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd")));
    }

    public ListGroupEntity.ItemBeanEntity getData() {
        return data;
    }
}
