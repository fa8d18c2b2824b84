/*
 * Shows a function tile with a title and a circular icon, for either a top-level item or a group
 * child. setContext must be called before binding, because Glide is started with the context
 * returned by getContext.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.RequestOptionsCache;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.bean.BeanFunctionItem;
import com.pelnono.teacher.model.bean.GroupListBean;

public class FunctionViewHolder extends RecyclerView.ViewHolder {
    public ImageView itemLogo;
    public Context context;
    public TextView titleTv;

    /**
     * Looks up the logo and title views once for reuse across binds.
     */
    public FunctionViewHolder(View itemView) {
        super(itemView);
        itemLogo = itemView.findViewById(R.id.item_resume_img_logo);
        titleTv = itemView.findViewById(R.id.item_index_resume_nick_name);
    }

    public void bindData(BeanFunctionItem data) {
        titleTv.setText(data.getTitle());
        //加载图片
        if (!TextUtils.isEmpty(data.getIcon())) {
            // An empty icon URL starts no load; the image view is cleared instead.
            Glide.with(getContext()).load(data.getIcon()).apply(RequestOptionsCache.getInstance().defaultCircleOptions()).into(itemLogo);
        } else {
            Glide.with(getContext()).clear(itemLogo);
            itemLogo.setImageDrawable(null);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Renders the title and icon the same way for a group child, except that an empty icon URL
     * leaves the image view untouched.
     */
    public void bindChildData(GroupListBean.ChildBean data) {
        titleTv.setText(data.getTitle());
        //加载图片
        if (!TextUtils.isEmpty(data.getIcon())) {
            Glide.with(getContext()).load(data.getIcon()).apply(RequestOptionsCache.getInstance().defaultCircleOptions()).into(itemLogo);
        }
    }
}
