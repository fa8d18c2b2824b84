/*
 * Fills a row for a saved job posting with the job name, salary, saved date, expiry date and
 * school name. It also sets click handlers for cancel, send-resume and school, which forward to
 * the adapter's OnItemActionListener with the row position and item. On every bind, the
 * send-resume icon and text are tinted or restored according to the item's sendResumeEnable flag.
 * The constructor captures the text's original colours so that a recycled row that was tinted can
 * be put back. The adapter, context and position fields are only stored through their setters;
 * bind works from its arguments.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtil;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;
import com.pelnono.teacher.model.entity.CollectionPositionItem;
import com.pelnono.teacher.ui.adapter.PersonalRecycleAdapter;
import com.pelnono.teacher.ui.adapter.RecycleViewAdapter;

public class PositionCollectionViewHolder extends RecyclerView.ViewHolder {

    public PositionCollectionViewHolder(@NonNull View itemView) {
        super(itemView);
        item_position_collection_jobname = itemView.findViewById(R.id.item_position_collection_jobname);
        item_position_collection_jobsalary = itemView.findViewById(R.id.item_position_collection_jobsalary);
        item_position_collection_time = itemView.findViewById(R.id.item_position_collection_time);
        item_position_collection_jobedate = itemView.findViewById(R.id.item_position_collection_jobedate);
        item_position_collection_schoolname = itemView.findViewById(R.id.item_position_collection_schoolname);
        item_position_collection_cancel_layout = itemView.findViewById(R.id.item_position_collection_cancel_layout);
        item_position_collection_sendresumen_layout = itemView.findViewById(R.id.item_position_collection_sendresumen_layout);
        item_position_collection_sendresumen_iv = itemView.findViewById(R.id.item_position_collection_sendresumen_iv);
        item_position_collection_sendresumen_tex = itemView.findViewById(R.id.item_position_collection_sendresumen_tex);
        // This is read once, while the view still has its layout colours. The enabled branch of
        // bind restores from it, since a colour set on a recycled view would otherwise carry over.
        defaultSendResumeTextColors = item_position_collection_sendresumen_tex.getTextColors();
    }

    private final ColorStateList defaultSendResumeTextColors;


    public TextView item_position_collection_jobname;
    public TextView item_position_collection_jobsalary;
    public TextView item_position_collection_time;
    public TextView item_position_collection_jobedate;
    public TextView item_position_collection_schoolname;
    public LinearLayout item_position_collection_cancel_layout;
    public LinearLayout item_position_collection_sendresumen_layout;
    public ImageView item_position_collection_sendresumen_iv;
    public TextView item_position_collection_sendresumen_tex;


    /**
     * Not assigned by bind, which takes its item as a ListGroupEntity.ItemBeanEntity argument.
     */
    public CollectionPositionItem itemData;
    public int position;
    public Context context;
    public RecycleViewAdapter mAdapter;

    public RecycleViewAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecycleViewAdapter mAdapter) {
        this.mAdapter = mAdapter;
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

    public void bind(final int position, final ListGroupEntity.ItemBeanEntity itemData, final PersonalRecycleAdapter.OnItemActionListener listener) {
        item_position_collection_jobname.setText(itemData.getJobname());
        item_position_collection_jobsalary.setText(itemData.getSalary());
        // Both dates are reparsed from a full yyyy-MM-dd HH:mm:ss timestamp to day-only text,
        // which drops the time part.
        item_position_collection_time.setText(String.format("收藏时间:%s", DateUtil.formatTimeString(itemData.getDatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));

        // An empty end date falls back to today's date from DateUtil.getCurrentDate rather than
        // leaving the previous row's text.
        if (!TextUtils.isEmpty(itemData.getDatetimeEnd())){
            item_position_collection_jobedate.setText(String.format("到期时间:%s", DateUtil.formatTimeString(itemData.getDatetimeEnd(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        }else {
            item_position_collection_jobedate.setText(String.format("到期时间:%s", DateUtil.getCurrentDate()));
        }

        item_position_collection_schoolname.setText(itemData.getEducationName());

        // The lambdas capture the position and item passed to this bind call, so a click reports
        // the values from the last bind of this row.
        if (listener != null) {
            item_position_collection_cancel_layout.setOnClickListener(view -> listener.onDeleteClick(view, position, itemData));
            item_position_collection_sendresumen_layout.setOnClickListener(view -> listener.onApplyClick(view, position, itemData));
            item_position_collection_schoolname.setOnClickListener(view -> listener.onEducationClick(view, position, itemData));
        }


        // Grey out the send-resume action when it is not available
        if (!itemData.isSendResumeEnable()){
            item_position_collection_sendresumen_iv.setColorFilter(Color.parseColor("#FF0000"));
            item_position_collection_sendresumen_tex.setTextColor(Color.GRAY);
        } else {
            // clearColorFilter and the saved colours undo the disabled styling left from an
            // earlier bind of this recycled view.
            item_position_collection_sendresumen_iv.clearColorFilter();
            item_position_collection_sendresumen_tex.setTextColor(defaultSendResumeTextColors);
        }

    }


}
