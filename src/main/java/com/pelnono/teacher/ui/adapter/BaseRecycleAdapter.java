/*
 * Base RecyclerView adapter for one item layout plus an optional "load more" footer row.
 * Subclasses supply bindItem; the base class inflates layoutResId for data rows and
 * R.layout.item_footer for the footer. It also forwards clicks and long presses to one
 * ItemClickListener, using the holder's position at the moment of the click. The loading and
 * hasFooter flags are shared with the footer holder. Only setDatas triggers a redraw.
 */
package com.pelnono.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.holder.BaseRecyclerViewHolder;
import com.pelnono.teacher.ui.holder.FootViewHolder;

import java.util.List;

/**
 * View type 0 is a data row and type 1 is the footer; onCreateViewHolder treats every type other
 * than TYPE_ITEM as the footer.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {
    public final static int TYPE_ITEM = 0;
    public final static int TYPE_FOOTER = 1;

    //上下文
    public Context mContext;
    //每个item的布局
    public int layoutResId;
    //点击监听
    public ItemClickListener mClickListener = null;
    //是否显示加载更多项
    public boolean hasFooter;
    //是否正在加载更多
    public boolean loading;
    //数据源
    public List<T> mDatas;
    //是否可点击(防止长按后触发点击)
    public boolean clickEnabled = true;

    public BaseRecycleAdapter(List<T> datas, Context context, int layoutResId) {
        this.mDatas = datas;
        this.mContext = context;
        this.layoutResId = layoutResId;
    }

    public BaseRecycleAdapter(Context context, int layoutResId) {
        this.mContext = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Neither setLoading nor setHasFooter notifies the RecyclerView, so callers must refresh the
     * list themselves before the footer changes.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * 抽象方法，在子类实现 item view 的显示
     */
    public abstract void bindItem(BaseRecyclerViewHolder holder, T data, int position);

    @Override
    public int getItemCount() {
        // A null list gives zero rows, even when hasFooter is set.
        if (mDatas == null) {
            return 0;
        } else if (hasFooter) {
            return mDatas.size() + 1;
        } else {
            return mDatas.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为FooterView
        if (position + 1 == getItemCount() && hasFooter) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseRecyclerViewHolder) {
            // Data rows come from a BaseRecyclerViewHolder, so their position indexes mDatas
            // directly; the footer slot never reaches this branch.
            bindItem((BaseRecyclerViewHolder) holder, mDatas.get(position), position);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer reads the current loading flag each time it is bound.
            footViewHolder.setLoadMoreCompleted(isLoading());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            //加载item项布局
            View itemView = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
            // The holder is final so the click lambdas below can read its live layout position.
            final BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(itemView, mContext);
            //为ItemView设置监听器
            itemView.setOnClickListener(v -> {
                // A long press returns false, so Android also delivers a click when the finger
                // lifts; the flag suppresses that one click.
                if (clickEnabled) {
                    //position值通过点击的时候holder的进行获取
                    if (mClickListener != null)
                        mClickListener.onItemClick(itemView, holder.getLayoutPosition());
                }
                // Every click resets the flag, so only the click right after a long press is
                // swallowed.
                clickEnabled = true;
            });
            itemView.setOnLongClickListener(v -> {
                //position值通过点击的时候holder的进行获取
                if (mClickListener != null)
                    mClickListener.onItemLongClick(itemView, holder.getLayoutPosition());
                // Set after the long-press callback so the click that follows is skipped.
                clickEnabled = false;
                // Returning false leaves the event unconsumed, which is why the clickEnabled guard
                // is needed.
                return false;
            });
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false);
            return new FootViewHolder(view);
        }
    }

    public List getDatas() {
        return mDatas;
    }


    public ItemClickListener getClickListener() {
        return mClickListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    /**
     * Replaces the list reference without copying it and redraws all rows.
     */
    public void setDatas(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 设置recycle_view项点击监听事件
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.mClickListener = listener;
    }


    /**
     * RecyclerView的项点击监听事件的自定义接口
     */
    public interface ItemClickListener {
        /**
         * Receives the holder's layout position at click time, not the position it had when it was
         * bound.
         */
        void onItemClick(View v, int position);

        /**
         * 项长按监听
         */

        void onItemLongClick(View v, int position);
    }
}
