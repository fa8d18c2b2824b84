package com.pelnono.library.widget.ganged.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.library.widget.ganged.invoke.RvListener;

/**
 * 联动列表的行；点击整行时把行的位置交给 RvListener
 */
public abstract class RvHolder<T> extends RecyclerView.ViewHolder {
    public RvListener listener;

    public RvHolder(View itemView, int viewType, RvListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onItemClick(v.getId(), getAdapterPosition());
            }
        });
    }

    public abstract void bindHolder(T bean, int position);
}
