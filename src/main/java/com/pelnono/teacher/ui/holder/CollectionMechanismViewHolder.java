/*
 * Renders a saved organization row: its name, a subtitle built from up to three optional fields, a
 * month-day date and a logo. The two bind paths share the same text logic. bindDataWithClick also
 * wires the delete bar to the caller's listener and loads the logo with circular options.
 * setContext must be called before either bind, because Glide is started with the context field.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.DateUtil;
import app.util.RequestOptionsCache;
import app.util.Logger;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.model.entity.CollectionPositionItem;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

public class CollectionMechanismViewHolder extends RecyclerView.ViewHolder {

    public CollectionPositionItem itemData;
    public Context context;
    public TextView item_looked_title_tex,item_looked_subtitle_tex,item_looked_datetime_tex;
    public ImageView item_looked_logo_iv;
    public RecycleViewAdapter mAdapter;
    public LinearLayout item_position_collection_cancel_layout;//删除操作栏
    public int position;

    /**
     * Looks up all five views once; the binds below reuse them on every recycle.
     */
    public CollectionMechanismViewHolder(@NonNull View itemView) {
        super(itemView);
        item_looked_logo_iv = itemView.findViewById(R.id.item_looked_logo_iv);
        item_looked_title_tex = itemView.findViewById(R.id.item_looked_title_tex);
        item_looked_subtitle_tex = itemView.findViewById(R.id.item_looked_subtitle_tex);
        item_looked_datetime_tex = itemView.findViewById(R.id.item_looked_datetime_tex);
        item_position_collection_cancel_layout = itemView.findViewById(R.id.item_position_collection_cancel_layout);
    }

    public RecycleViewAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecycleViewAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public void bindData(int position, ListGroupEntity.ItemBeanEntity entity) {
        // entity must be non-null, since toString is called on it before any field is read.
        Logger.error("viewholder","data:" + entity.toString());
        //先对教培机构的数据进行渲染
        item_looked_title_tex.setText(entity.getEducationName());

        // Joins area, numstr and nature with a full-width bar and skips empty ones: area "A", an
        // empty numstr and nature "N" give "A｜N". If all three are empty, the subtitle is empty.
        StringBuilder subtitle = new StringBuilder();
        if(!TextUtils.isEmpty(entity.getArea())){
            // The separator is prepended only once something has been appended, so the result
            // never starts with a bar.
            subtitle.append(TextUtils.isEmpty(subtitle.toString()) ? String.format("%s", entity.getArea()) : String.format( "｜%s", entity.getArea()));
        }
        if(!TextUtils.isEmpty(entity.getNumstr())){
            subtitle.append(TextUtils.isEmpty(subtitle.toString()) ? String.format("%s", entity.getNumstr()) : String.format( "｜%s", entity.getNumstr()));
        }
        if(!TextUtils.isEmpty(entity.getNature())){
            subtitle.append(TextUtils.isEmpty(subtitle.toString()) ? String.format("%s", entity.getNature()) : String.format( "｜%s", entity.getNature()));
        }
        item_looked_subtitle_tex.setText(subtitle.toString());

        // DateUtil reformats the datetime from the yyyy-MM-dd pattern to MM-dd, dropping the year.
        String time = DateUtil.formatTimeString(entity.getDatetime(), "yyyy-MM-dd", "MM-dd");
        item_looked_datetime_tex.setText(time);

        //加载logo
        if (!TextUtils.isEmpty(entity.getLogo())) {
            // Loads the logo with defaultErrorOptions from the shared RequestOptionsCache.
            Glide.with(context).load(entity.getLogo()).apply(RequestOptionsCache.getInstance().defaultErrorOptions()).into(item_looked_logo_iv);
        } else {
            // Clearing the pending load and the drawable keeps a recycled row from showing the
            // previous entity's logo.
            Glide.with(context).clear(item_looked_logo_iv);
            item_looked_logo_iv.setImageDrawable(null);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Renders the text exactly as bindData does and adds the delete action; the listener receives
     * the position and entity passed to this call.
     */
    public void bindDataWithClick(int position, ListGroupEntity.ItemBeanEntity entity,PersonalRecycleAdapter.OnItemActionListener listener) {
        Logger.error("viewholder","data:" + entity.toString());

        item_looked_title_tex.setText(entity.getEducationName());

        StringBuilder subtitle = new StringBuilder();
        if(!TextUtils.isEmpty(entity.getArea())){
            subtitle.append(TextUtils.isEmpty(subtitle.toString()) ? String.format("%s", entity.getArea()) : String.format( "｜%s", entity.getArea()));
        }
        if(!TextUtils.isEmpty(entity.getNumstr())){
            subtitle.append(TextUtils.isEmpty(subtitle.toString()) ? String.format("%s", entity.getNumstr()) : String.format( "｜%s", entity.getNumstr()));
        }
        if(!TextUtils.isEmpty(entity.getNature())){
            subtitle.append(TextUtils.isEmpty(subtitle.toString()) ? String.format("%s", entity.getNature()) : String.format( "｜%s", entity.getNature()));
        }
        item_looked_subtitle_tex.setText(subtitle.toString());
        String time = DateUtil.formatTimeString(entity.getDatetime(), "yyyy-MM-dd", "MM-dd");
        item_looked_datetime_tex.setText(time);
        if(listener != null){
            // With a null listener no click listener is set here, so a listener set by an earlier
            // bind stays attached.
            item_position_collection_cancel_layout.setOnClickListener(v->{
                listener.onDeleteClick(v,position,entity);
            });
        }
        //加载logo
        if (!TextUtils.isEmpty(entity.getLogo())) {
            // Uses defaultCircleOptions; an empty logo URL leaves the image view untouched.
            Glide.with(context).load(entity.getLogo()).apply(RequestOptionsCache.getInstance().defaultCircleOptions()).into(item_looked_logo_iv);
        }
    }
}
