/*
 * Lists ListItem.City.Area entries as rows of a label and a check mark that shows only for
 * selected entries, and passes row clicks with their index to an optional listener. The adapter
 * holds the list, the listener and a Context, all by plain reference. setContext has to be called
 * before rows are created, since each row is inflated through LayoutInflater.from with that
 * Context. The inner holder finds the label and check-mark views in item_address once and fills
 * them on each bind.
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

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;

    /**
     * Kept by reference; setItems does not notify the RecyclerView, so the caller must do so after
     * replacing or editing the list.
     */
    public List<ListItem.City.Area> items;

    public OnItemClickListener onItemClickListener;

    public List<ListItem.City.Area> getItems() {
        return items;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(final List<ListItem.City.Area> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return getItems() != null ? getItems().size() : 0;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The holder's layout position is used rather than position, and the click lambda captures
        // it, so a click reports the index the row had when last bound.
        final int index = holder.getLayoutPosition();
        // The cast holds because onCreateViewHolder ignores viewType and always returns an
        // AreaViewHolder.
        final AreaViewHolder vh = (AreaViewHolder) holder;
        vh.setContext(getContext());
        vh.bind(getItems().get(index));
        // The lambda looks up the listener again at click time, so a later setOnItemClickListener
        // affects rows already bound.
        if (getOnItemClickListener() != null) vh.itemView.setOnClickListener(v -> getOnItemClickListener().onItemClick(v, index));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while parent still
        // supplies layout params.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_address, parent, false);
        return new AreaViewHolder(view);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(final Context context) {
        this.mContext = context;
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {

        public TextView tv;
        public ImageView iv;
        public Context mContext;

        public AreaViewHolder(@NonNull final View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.textview);
            iv = itemView.findViewById(R.id.imageViewCheckMark);
        }

        public void bind(final ListItem.City.Area item) {
            tv.setText(item.getLabel());
            // GONE, not INVISIBLE, so an unselected row reserves no space for the check mark.
            iv.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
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
         * index is the row's position in getItems() when it was bound.
         */
        void onItemClick(final View v, final int index);
    }

}
