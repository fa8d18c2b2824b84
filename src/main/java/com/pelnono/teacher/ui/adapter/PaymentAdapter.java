/*
 * Lists fastjson JSONObject entries in a RecyclerView, with an optional load-more footer. A single
 * dataType set by the caller decides the view type of every non-footer row: 1 gives order rows, 2
 * gives job rows, and any other value gives the footer layout. Items grow through addItems or
 * appendItems and are emptied by clearItems, and each call is followed by a full refresh. Order
 * rows report taps through PaymentClickListener.
 */
package com.pelnono.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.AppConfig;
import app.ui.adapter2.PaymentSpanSizeLookup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.holder.FootViewHolder;
import com.pelnono.teacher.ui.holder.JobItemViewHolder;
import com.pelnono.teacher.ui.holder.PaymentOrderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int TYPE_ORDER = 1;
    public final static int TYPE_JOB = 2;
    public final static int TYPE_FOOTER = 3;
    public List<JSONObject> items = new ArrayList<>();
    public Context mContext;
    /**
     * Applies to every row at once, so one adapter shows a single kind of entry; it is 0 until
     * setDataType is called.
     */
    public int dataType = 0;
    public boolean loaded = false;
    public boolean loadingMore = false;
    public boolean hasMore = false;
    public PaymentClickListener clickListener;

    public PaymentAdapter(Context context) {
        this.mContext = context;
    }

    private boolean isLoadingMore() {
        return loadingMore;
    }

    private boolean isHasMore() {
        return hasMore;
    }

    private boolean isLoaded() {
        return loaded;
    }

    private void setLoaded() {
        this.loaded = true;
    }

    private int getDataType() {
        return dataType;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public List<JSONObject> getItems() {
        return items;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setClickListener(PaymentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        } else if (hasMore && this.items.size() >= AppConfig.pageSize) {
            return this.items.size() + 1;
        } else {
            return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer appears only at the last position, when more pages exist and the count
        // reaches a page. For example, with a page size of 10, 10 items with hasMore give 11 rows,
        // and position 10 is the footer.
        if (isHasMore() && getItemCount() >= AppConfig.pageSize) {
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
        }
        if (getDataType() == 1) {
            return TYPE_ORDER;
        } else if (getDataType() == 2) {
            return TYPE_JOB;
        }
        // With a dataType other than 1 or 2, every row falls through to the footer layout.
        return TYPE_FOOTER;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new PaymentSpanSizeLookup(this));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaymentOrderViewHolder) {
            final JSONObject orderBean = this.items.get(position);
            if (clickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    // The position is read when the tap happens, so it stays correct if rows have
                    // moved since binding.
                    int layoutPosition = holder.getLayoutPosition();
                    clickListener.onItemClick(holder.itemView, layoutPosition);
                });
            }
            PaymentOrderViewHolder orderViewHolder = (PaymentOrderViewHolder) holder;
            orderViewHolder.setContext(mContext);
            orderViewHolder.bind(orderBean);


        }
        // Footer holders get the current loading flag.
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).setLoadMoreCompleted(isLoadingMore());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_ORDER) {
            view = inflater.inflate(R.layout.item_vip_order_list, parent, false);
            return new PaymentOrderViewHolder(view);
        } else if (viewType == TYPE_JOB) {
            view = inflater.inflate(R.layout.item_position_article, parent, false);
            return new JobItemViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FootViewHolder(view);
        }
    }

    public void addItems(List<JSONObject> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void appendItems(JSONArray jsonArray) {
        // A null or empty array is ignored and triggers no refresh.
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                this.items.add(jsonArray.getJSONObject(i));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the tapped view and its layout position at the moment of the tap.
     */
    public interface PaymentClickListener {
        void onItemClick(View view, int position);
    }
}
