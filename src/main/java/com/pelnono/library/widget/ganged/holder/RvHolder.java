/*
 * Base row holder that forwards a tap anywhere on the row to an optional RvListener; subclasses
 * supply bindHolder to fill the row for an item.
 */
package com.pelnono.library.widget.ganged.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.library.widget.ganged.invoke.RvListener;

/**
 * 联动列表的行：点击整行把视图和所在位置交给 RvListener。
 */
public abstract class RvHolder<T> extends RecyclerView.ViewHolder {

    public RvHolder(View itemView, int viewType, final RvListener listener) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is looked up at click time rather than captured at construction, so
                // it follows later moves; it can be RecyclerView.NO_POSITION if the row is no
                // longer bound.
                listener.onItemClick(v, getAdapterPosition());
            }
        });
    }

    public abstract void bindHolder(T t, int position);
}
