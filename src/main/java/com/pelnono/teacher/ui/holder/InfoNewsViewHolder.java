/*
 * Renders a news card with title, content, tag, date and an image. A blank date falls back to
 * today, and an item with no icon gets the first entry of imageUrls as its image. setContext must
 * be called before bindData, because both image loads and the placeholder use it.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import app.util.CommonUtils;
import app.util.DateUtil;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.bean.GroupListBean;

import java.util.ArrayList;

public class InfoNewsViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public ImageView item_group_item_img;
    public TextView item_group_item_title;
    public TextView item_group_item_date;
    public TextView item_group_item_content;
    public TextView item_group_item_tags;
    /**
     * Filled by bindData; only its first entry is read, as the image for an item that has no icon.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();

    public InfoNewsViewHolder(View itemView) {
        super(itemView);
        item_group_item_img = itemView.findViewById(R.id.item_group_item_img);
        item_group_item_title = itemView.findViewById(R.id.item_group_item_title);
        item_group_item_content = itemView.findViewById(R.id.item_group_item_content);
        item_group_item_tags = itemView.findViewById(R.id.item_group_item_tags);
        item_group_item_date = itemView.findViewById(R.id.item_group_item_date);
    }

    public void bindData(GroupListBean.ChildBean data) {
        imageUrls.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3148274660,2319565168&fm=26&gp=0.jpg");
        imageUrls.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1695975299,4019823214&fm=26&gp=0.jpg");
        imageUrls.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1876660998,2700275165&fm=26&gp=0.jpg");
        imageUrls.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=290454130,323075983&fm=26&gp=0.jpg");
        imageUrls.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2218145361,1815283613&fm=26&gp=0.jpg");

        item_group_item_title.setText(data.getTitle());
        item_group_item_content.setText(data.getContent());
        item_group_item_tags.setText(data.getTag());

        // A non-blank datetime is reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd; a blank one
        // shows the current date from DateUtil instead.
        if( !CommonUtils.isBlank(data.getDatetime()) ){
            String date = DateUtil.formatTimeString(data.getDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            item_group_item_date.setText(date);
        }else{
            item_group_item_date.setText(DateUtil.getCurrentDate());
        }

        if( !CommonUtils.isBlank(data.getIcon()) ){
            // The placeholder shows while loading. skipMemoryCache(false) keeps the memory cache
            // in use while DiskCacheStrategy.NONE writes nothing to disk, so an image not held in
            // memory is fetched again.
            Glide.with(getContext()).load(data.getIcon()).placeholder(ContextCompat.getDrawable(getContext(), R.mipmap.ic_zhaopin))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(item_group_item_img);
        } else {
            // With no icon, the first fallback URL is loaded with the same placeholder and cache
            // settings.
            Glide.with(getContext()).load(imageUrls.get(0)).placeholder(ContextCompat.getDrawable(getContext(), R.mipmap.ic_zhaopin))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(item_group_item_img);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
