/*
 * Header row for a list group that shows its title and, only when the group has a non-blank more
 * label, that label with an arrow icon. setContext must run before bindData, which loads the arrow
 * drawable from the context.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.bean.GroupListBean;

public class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

    public Context context;

    public ImageView iv_more;
    public TextView labelTv;
    public TextView moreTv;

    public GroupHeaderViewHolder(View itemView) {
        super(itemView);
        labelTv = itemView.findViewById(R.id.recycle_home_header_label);
        moreTv = itemView.findViewById(R.id.recycle_home_header_more_tex);
        iv_more = itemView.findViewById(R.id.recycle_home_header_more_iv);
    }

    public void bindData(GroupListBean.Group data) {
        labelTv.setText(data.getGroupTitle());

        // The arrow drawable is reassigned on every bind, even when it is then hidden.
        iv_more.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_more));
        // A blank more label hides both the text and the arrow, so a recycled header never shows a
        // previous group's label.
        if (!CommonUtils.isBlank(data.getMoreLabel())) {
            moreTv.setText(data.getMoreLabel());
            moreTv.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.VISIBLE);
        } else {
            moreTv.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
