/*
 * Fills one row of a list of viewed entries with a logo, a title, a summary line and the date the
 * entry was viewed. The constructor only looks up the child views, so `setContext` must be called
 * before `bindItem`, because every Glide call takes `getContext()`. `bindItemDefault` is the same
 * bind with a null listener.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.DateUtil;
import app.util.RequestOptionsCache;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.ui.adapter.MechainsmRecycleAdapter;

public class ViewedMechainsmViewHolder extends RecyclerView.ViewHolder {

    public ImageView  item_seen_photo_iv;
    public TextView item_seen_name_tv;
    public TextView item_seen_title_tv;
    public TextView item_seen_time_tv;
    public Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ViewedMechainsmViewHolder(@NonNull View itemView) {
        super(itemView);
        item_seen_photo_iv = itemView.findViewById(R.id.item_seen_photo_iv);
        item_seen_name_tv = itemView.findViewById(R.id.item_seen_name_tv);
        item_seen_title_tv = itemView.findViewById(R.id.item_seen_title_tv);
        item_seen_time_tv = itemView.findViewById(R.id.item_seen_time_tv);
    }

    public void bindItemDefault(int position, ListGroupEntity.ItemBeanEntity item) {
        bindItem(position, item, null);
    }

    public void bindItem(int position, ListGroupEntity.ItemBeanEntity item, MechainsmRecycleAdapter.ItemActionListener itemActionListener) {

        // On an empty logo, `clear` cancels any Glide load still pending on this recycled row, so
        // an earlier image cannot land over the default icon set next.
        if (!TextUtils.isEmpty(item.getLogo())) {
            Glide.with(getContext()).load(item.getLogo()).apply(RequestOptionsCache.getInstance().defaultPlaceholderOptions(R.mipmap.icon_default)).into(item_seen_photo_iv);
        } else {
            Glide.with(getContext()).clear(item_seen_photo_iv);
            item_seen_photo_iv.setImageResource(R.mipmap.icon_default);
        }

        item_seen_name_tv.setText(item.getTitle());

        // Joins the non-empty area, numstr and nature, putting the full-width bar only between
        // parts that are present. With area "A", an empty numstr and nature "N", the result is
        // "A｜N". If all three are empty, the line is an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getArea()))
            stringBuilder.append(
                    TextUtils.isEmpty(stringBuilder) ? String.format("%s", item.getArea()) : String.format("｜%s", item.getArea()));
        if (!TextUtils.isEmpty(item.getNumstr()))
            stringBuilder.append(
                    TextUtils.isEmpty(stringBuilder) ? String.format("%s", item.getNumstr()) : String.format("｜%s", item.getNumstr()));
        if (!TextUtils.isEmpty(item.getNature()))
            stringBuilder.append(
                    TextUtils.isEmpty(stringBuilder) ? String.format("%s", item.getNature()) : String.format("｜%s", item.getNature()));

        item_seen_title_tv.setText(stringBuilder.toString());
        // The stored datetime is read with a full date-time pattern and shown as date only, after
        // the "browse time" label.
        item_seen_time_tv.setText(String.format("浏览时间：%s", DateUtil.formatTimeString(item.getDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
    }
}
