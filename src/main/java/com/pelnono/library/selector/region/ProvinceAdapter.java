/*
 * Lists top-level ListItem entries as rows showing a label plus a check mark visible only for
 * selected entries, and forwards row clicks with their index to an optional listener. List,
 * listener and Context are all held by reference. The Context has to be set through setContext
 * before rows are created, as each row is inflated through it. The inner holder fetches the label
 * and check-mark views from item_address once in its constructor and updates them from the item
 * each time it is bound.
 */
package com.pelnono.library.selector.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.scroll.ListItem;

import com.pelnono.teacher.R;

import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;

    /**
     * Held by reference; replacing or editing it is not seen until the caller notifies the
     * adapter, since setItems does not.
     */
    public List<ListItem> items;

    public OnItemClickListener onItemClickListener;

    public List<ListItem> getItems() {
        return items;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(final List<ListItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // No list yet means zero rows rather than an exception.
        return getItems() != null ? getItems().size() : 0;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The layout position is taken from the holder instead of position and captured by the
        // click lambda, so clicks report the index from the most recent bind.
        final int index = holder.getLayoutPosition();
        // The cast cannot fail because onCreateViewHolder returns only ProvinceViewHolder,
        // ignoring viewType.
        final ProvinceViewHolder vh = (ProvinceViewHolder) holder;
        vh.setContext(getContext());
        vh.bind(getItems().get(index));
        // The lambda reads the listener at click time, so setting a new listener later redirects
        // clicks on rows already bound.
        if (getOnItemClickListener() != null) vh.itemView.setOnClickListener(v -> getOnItemClickListener().onItemClick(v, index));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot false: RecyclerView adds the row to parent itself, parent only supplies
        // layout params.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_address, parent, false);
        return new ProvinceViewHolder(view);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(final Context context) {
        this.mContext = context;
    }

    class ProvinceViewHolder extends RecyclerView.ViewHolder {

        public TextView tv;
        public ImageView iv;
        public Context mContext;

        public ProvinceViewHolder(@NonNull final View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.textview);
            iv = itemView.findViewById(R.id.imageViewCheckMark);
        }

        public void bind(final ListItem province) {
            tv.setText(province.getLabel());
            // Unselected rows hide the check mark with GONE, so it takes up no space.
            iv.setVisibility(province.isSelected() ? View.VISIBLE : View.GONE);
        }

        public Context getContext() {
            return mContext;
        }

        public void setContext(final Context context) {
            this.mContext = context;
        }
    }

    public interface OnItemClickListener {
        /**
         * index is the position in getItems() recorded when the row was bound.
         */
        void onItemClick(final View v, final int index);
    }

}
