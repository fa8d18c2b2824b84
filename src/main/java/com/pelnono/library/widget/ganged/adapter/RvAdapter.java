/*
 * Base RecyclerView adapter over a List. Subclasses name a layout and a holder for each view type.
 * This class inflates that layout, takes the row count from the list, and hands each item with its
 * position to the holder's bindHolder.
 */
package com.pelnono.library.widget.ganged.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.library.widget.ganged.holder.RvHolder;
import com.pelnono.library.widget.ganged.invoke.RvListener;

import java.util.List;

public abstract class RvAdapter<T> extends RecyclerView.Adapter<RvHolder> {
    public Context mContext;
    public LayoutInflater mInflater;
    public List<T> list;
    public RvListener listener;

    public RecyclerView mRecyclerView;

    public RvAdapter(Context context, List<T> data, RvListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.list = data;
        this.listener = listener;
    }

    public abstract int getLayoutId(int viewType);

    public abstract RvHolder getHolder(View v, int viewType);

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type by default; subclasses with several row kinds override this.
        return 0;
    }

    @Override
    public void onBindViewHolder(RvHolder holder, int position) {
        holder.bindHolder(list.get(position), position);
    }

    @Override
    public RvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches rows itself, while parent
        // still supplies the layout params.
        return getHolder(mInflater.inflate(getLayoutId(viewType), parent, false), viewType);
    }
}
