/*
 * Lists ListItem.City entries as rows of a label and a check mark that is shown only for selected
 * cities. Row clicks go, with their index, to a listener if one is set. The list, listener and
 * Context are held by reference; setContext must come before any row is created, because rows are
 * inflated with LayoutInflater.from on that Context. The inner holder looks up its two views in
 * item_address once and refreshes them on every bind.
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

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;

    /**
     * Stored as given; setItems triggers no redraw, so the caller must notify the adapter after
     * changing or swapping it.
     */
    public List<ListItem.City> items;

    public OnItemClickListener onItemClickListener;

    public List<ListItem.City> getItems() {
        return items;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(final List<ListItem.City> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list is set, so an empty RecyclerView is shown.
        return getItems() != null ? getItems().size() : 0;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // getLayoutPosition stands in for position; the value is frozen into the click lambda, so
        // it is the index from the last bind, not from click time.
        final int index = holder.getLayoutPosition();
        // Safe to cast since onCreateViewHolder builds only CityViewHolder, whatever viewType is.
        final CityViewHolder vh = (CityViewHolder) holder;
        vh.setContext(getContext());
        vh.bind(getItems().get(index));
        // Because the lambda calls the getter when clicked, a listener swapped in later is the one
        // that receives clicks.
        if (getOnItemClickListener() != null) vh.itemView.setOnClickListener(v -> getOnItemClickListener().onItemClick(v, index));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // With attachToRoot false the row is not added to parent here; RecyclerView does that,
        // while parent still provides layout params.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_address, parent, false);
        return new CityViewHolder(view);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(final Context context) {
        this.mContext = context;
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        public TextView tv;
        public ImageView iv;
        public Context mContext;

        public CityViewHolder(@NonNull final View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.textview);
            iv = itemView.findViewById(R.id.imageViewCheckMark);
        }

        public void bind(final ListItem.City city) {
            tv.setText(city.getLabel());
            // The check mark uses GONE when not selected, so it takes no room in the row.
            iv.setVisibility(city.isSelected() ? View.VISIBLE : View.GONE);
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
         * index matches the position in getItems() at the row's last bind.
         */
        void onItemClick(final View v, final int index);
    }

}
