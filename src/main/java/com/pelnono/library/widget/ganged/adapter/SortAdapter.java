/*
 * Left-hand list of category name strings in which one row, checkedPosition, is drawn highlighted.
 * Callers move the highlight through setCheckedPosition, which rebinds every row. On each bind,
 * the row compares its position with checkedPosition to choose a selected or normal background,
 * text color and weight.
 */
package com.pelnono.library.widget.ganged.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnono.library.widget.ganged.holder.RvHolder;
import com.pelnono.library.widget.ganged.invoke.RvListener;
import com.pelnono.teacher.R;

import java.util.List;

/**
 * 分类排序adapter
 */
public class SortAdapter extends RvAdapter<String> {
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until a caller
     * sets another.
     */
    public int checkedPosition;

    public SortAdapter(Context mContext, List<String> list, RvListener listener) {
        super(mContext, list, listener);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ganged_layout_item_sort_list;
    }

    @Override
    public RvHolder getHolder(View v, int viewType) {
        return new SortHolder(v, viewType, listener);
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // A full refresh redraws both the previously highlighted row and the new one.
        notifyDataSetChanged();
    }

    private class SortHolder extends RvHolder<String> {
        public View mView;
        public TextView tvName;

        public SortHolder(View v, int viewType, RvListener listener) {
            super(v, viewType, listener);
            this.mView = v;
            this.tvName = v.findViewById(R.id.tv_sort);
        }

        @Override
        public void bindHolder(String bean, int position) {
            tvName.setText(bean);
            // The four colors are resolved from resources on every bind.
            int areaLeftBgColor = ContextCompat.getColor(mContext, R.color.area_left_bg_color);
            int areaLeftSelColor = ContextCompat.getColor(mContext, R.color.area_left_sel_color);
            int areaLeftSelTextColor = ContextCompat.getColor(mContext, R.color.area_left_sel_textcolor);
            int areaLeftNormalTextColor = ContextCompat.getColor(mContext, R.color.area_left_normal_textcolor);

            // Example: with checkedPosition 2, row 2 gets the selected background, selected text
            // color and bold type, and rows 0, 1 and 3 get the normal set. Both branches set all
            // three, so a recycled view never keeps an old highlight.
            if (position == (checkedPosition)) {
                mView.setBackgroundColor(areaLeftSelColor);
                tvName.setTextColor(areaLeftSelTextColor);
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mView.setBackgroundColor(areaLeftBgColor);
                tvName.setTextColor(areaLeftNormalTextColor);
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

}
