/*
 * Row holder that puts a GroupListBean.ChildBean's title into titleText; bind sets only the title,
 * so logoImage keeps whatever the layout or an earlier caller gave it, and the context field is
 * just stored for callers.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.bean.GroupListBean;

public class RecruitViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public ImageView logoImage;
    public TextView titleText;


    public RecruitViewHolder(View itemView) {
        super(itemView);
        logoImage = itemView.findViewById(R.id.item_resume_img_logo);
        titleText = itemView.findViewById(R.id.item_index_resume_nick_name);
    }


    public void bind(GroupListBean.ChildBean itemValue) {
        titleText.setText(itemValue.getTitle());
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
