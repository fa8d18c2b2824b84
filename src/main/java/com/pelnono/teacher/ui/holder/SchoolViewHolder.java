/*
 * Binds a GroupListBean.ChildBean to a row: its title goes into titleText, and its icon URL is
 * loaded into logoImage through Glide with the shared default error options. The Glide calls use
 * the context from setContext.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.CommonUtils;
import app.util.RequestOptionsCache;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.bean.GroupListBean;

public class SchoolViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public ImageView logoImage;
    public TextView titleText;

    public SchoolViewHolder(View itemView) {
        super(itemView);
        logoImage = itemView.findViewById(R.id.item_resume_img_logo);
        titleText = itemView.findViewById(R.id.item_index_resume_nick_name);
    }


    public void bind(GroupListBean.ChildBean itemValue) {
        titleText.setText(itemValue.getTitle());
        // setContext must be called first, because the load uses getContext(). A blank icon skips
        // loading and clears logoImage.
        if (!CommonUtils.isBlank(itemValue.getIcon())) {
            Glide.with(getContext())
                    .load(itemValue.getIcon())
                    .apply(RequestOptionsCache.getInstance()
                            .defaultErrorOptions())
                    .into(logoImage);
        } else {
            // Clearing cancels any request still running from an earlier bind of this recycled
            // row, so an old icon cannot arrive after the image was blanked.
            Glide.with(getContext()).clear(logoImage);
            logoImage.setImageDrawable(null);
        }

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
