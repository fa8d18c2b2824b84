/*
 * Adapts a caller-supplied list to a RecyclerView, showing each row as a two-line system layout
 * that fades in the first time it appears past the furthest row already shown. The list mutators
 * change mList, tell the RecyclerView, and then also fire a separate DataSetObservable so
 * DataSetObserver listeners hear of the change. mLastPosition links attaching and replacing: each
 * attach can raise it, and replaceAll resets it. onBindViewHolder is empty, so this class puts no
 * item data into rows.
 */
package com.pelnono.teacher.ui.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.teacher.R;

import java.util.Collection;
import java.util.List;

public class RefreshRecyclerAdapter extends RecyclerView.Adapter  {

    public Context mContext;

    /**
     * Held by reference, not copied, so changes here and in the caller's list are the same
     * changes; the mutators need it non-null and modifiable.
     */
    public final List<Object> mList;

    public static final int VIEW_TYPE_0 = 0;
    /**
     * getItemViewType returns only this value, so this class never produces the other VIEW_TYPE
     * constants.
     */
    public static final int VIEW_TYPE_DEFAULT = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_6 = 6;
    public static final int VIEW_TYPE_7 = 7;
    public static final int VIEW_TYPE_8 = 8;
    public static final int VIEW_TYPE_9 = 9;
    public static final int VIEW_TYPE_10 = 10;
    public static final int VIEW_TYPE_11 = 11;
    public static final int VIEW_TYPE_12 = 12;


    /**
     * Highest layout position that has already faded in; -1 means none, so position 0 animates on
     * its first attach.
     */
    public int mLastPosition = -1;

    public boolean animationEnabled = true;
    /**
     * Separate from the RecyclerView's own adapter observers: only listeners added through
     * registerDataSetObserver hear it, via notifyObservers and notifyDataSetInvalidated.
     */
    public final DataSetObservable dataSetObservable = new DataSetObservable();
    public ItemClickListener itemClickListener;

    public RefreshRecyclerAdapter(List<Object> list) {
        setHasStableIds(false);
        this.mList = list;
        this.mContext = getContext();
    }

    public RefreshRecyclerAdapter(Context context, List<Object> list) {
        setHasStableIds(false);
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Inserts before the current first item and reports only that range, e.g. [a, b] plus [x, y]
     * becomes [x, y, a, b] with positions 0 to 1 inserted; mLastPosition is kept, so after two
     * rows were shown (value 1) x and y attach without fading.
     */
    public RefreshRecyclerAdapter addAllToStart(Collection<Object> collection) {
        mList.addAll(0, collection);
        notifyItemRangeInserted(0, collection.size());
        notifyObservers();
        return this;
    }

    /**
     * Appends at the end but refreshes everything with notifyDataSetChanged instead of a range
     * insert; mLastPosition is kept, so only rows beyond it fade in.
     */
    public RefreshRecyclerAdapter addAll(Collection<Object> collection) {
        mList.addAll(collection);
        notifyDataSetChanged();
        notifyObservers();
        return this;
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.mList == null)
            return 0;
        else
            return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    /**
     * Reaches only the DataSetObservable listeners; the RecyclerView is not notified.
     */
    public void notifyDataSetInvalidated() {
        dataSetObservable.notifyInvalidated();
    }

    public void notifyObservers() {
        dataSetObservable.notifyChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ClassicViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs on every attach, including re-attaching when scrolling back; showItemAnimation
        // skips positions already faded.
        showItemAnimation(holder, holder.getLayoutPosition());
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns true for every position, like areAllItemsEnabled, so no row is treated as disabled.
     */
    public boolean isEnabled(int position) {
        return true;
    }

    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        dataSetObservable.registerObserver(dataSetObserver);
    }

    /**
     * Clears and refills the same list instance, then resets mLastPosition to -1 so every row
     * fades in again from position 0 as it attaches.
     */
    public RefreshRecyclerAdapter replaceAll(Collection<Object> collection) {
        mList.clear();
        mList.addAll(collection);
        notifyDataSetChanged();
        notifyObservers();
        mLastPosition = -1;
        return this;
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        dataSetObservable.unregisterObserver(dataSetObserver);
    }

    // Fades in items the first time they appear beyond the last animated position
    private void showItemAnimation(RecyclerView.ViewHolder viewHolder, int position) {
        // Alpha goes to 0 first so the fade starts from invisible. E.g. after positions 0 to 7 are
        // shown mLastPosition is 7; scrolling back to 3 skips, attaching 8 fades it and stores 8.
        // While animation is off, mLastPosition does not move.
        if (animationEnabled && mLastPosition < position) {
            viewHolder.itemView.setAlpha(0);
            viewHolder.itemView.animate().alpha(1).start();
            mLastPosition = position;
        }
    }

    /**
     * Inner, not static, because it reads the adapter's mContext for the text color; the row
     * layout must contain android.R.id.text1 and text2, as simple_list_item_2 does.
     */
    public class ClassicViewHolder extends RecyclerView.ViewHolder {
        public TextView firstText;
        public TextView secondText;

        public ClassicViewHolder(@NonNull View itemView) {
            super(itemView);
            firstText = itemView.findViewById(android.R.id.text1);
            secondText = itemView.findViewById(android.R.id.text2);
            secondText.setTextColor(ContextCompat
                    .getColor(mContext, R.color.colorTextAssistant));
        }

        public void setData(Object data) {

        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
