/*
 * Renders a saved news row with title, date, read count, city and a school-type label. bindData
 * cuts the date out of the raw string by position. bindDataWithClick reformats the date through
 * DateUtil and also wires the delete bar to the caller's listener. Both map the nature field to a
 * label through FilterOptions.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FilterOptions;
import app.util.DateUtil;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.model.entity.CollectionPositionItem;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

public class CollectionNewsViewHolder extends RecyclerView.ViewHolder {

    public CollectionPositionItem itemData;
    public TextView item_news_title_tv,item_news_time_tv,item_news_readcounts_tv,item_news_city_tv,item_news_node_tv;
    public LinearLayout item_position_collection_cancel_layout;//删除操作栏
    public Context context;
    public RecycleViewAdapter mAdapter;
    public int position;

    /**
     * Finds the six views once; both bind methods rely on them.
     */
    public CollectionNewsViewHolder(@NonNull View itemView) {
        super(itemView);

        item_news_title_tv = itemView.findViewById(R.id.item_news_title_tv);
        item_news_time_tv = itemView.findViewById(R.id.item_news_time_tv);
        item_news_readcounts_tv = itemView.findViewById(R.id.item_news_readcounts_tv);
        item_news_city_tv = itemView.findViewById(R.id.item_news_city_tv);
        item_news_node_tv = itemView.findViewById(R.id.item_news_node_tv);
        item_position_collection_cancel_layout = itemView.findViewById(R.id.item_position_collection_cancel_layout);
    }

    public RecycleViewAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecycleViewAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public void bindData(int position, ListGroupEntity.ItemBeanEntity entity) {
        item_news_title_tv.setText(entity.getTitle());
        // For a value shaped yyyy-MM-dd HH:mm:ss, characters 5 to 9 are the MM-dd part; strings of
        // 10 characters or fewer are shown unchanged. A null datetime throws here.
        item_news_time_tv.setText(entity.getDatetime().length() > 10 ? entity.getDatetime().substring(5,10) : entity.getDatetime());
        item_news_readcounts_tv.setText(entity.getNumstr());
        item_news_city_tv.setText(entity.getAddress());
        // nature must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException; the parsed code is then looked up in the school type options to
        // get its label.
        item_news_node_tv.setText(FilterOptions.getKeyByCode(Integer.parseInt(entity.getNature()),FilterOptions.schoolTypeOptions(false)));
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

    public void bindDataWithClick(int position, ListGroupEntity.ItemBeanEntity entity,PersonalRecycleAdapter.OnItemActionListener listener) {
        item_news_title_tv.setText(entity.getTitle());
        // Unlike bindData, this path relies on DateUtil to turn yyyy-MM-dd into MM-dd.
        String time = DateUtil.formatTimeString(entity.getDatetime(), "yyyy-MM-dd", "MM-dd");
        item_news_time_tv.setText(time);

        item_news_readcounts_tv.setText(entity.getNumstr());
        item_news_city_tv.setText(entity.getAddress());
        item_news_node_tv.setText(FilterOptions.getKeyByCode(Integer.parseInt(entity.getNature()),FilterOptions.schoolTypeOptions(false)));

        if(listener != null){
            // The listener gets the position and entity of this bind; a null listener leaves any
            // earlier click listener in place.
            item_position_collection_cancel_layout.setOnClickListener(v ->{listener.onDeleteClick(v,position,entity);});
        }
    }
}
