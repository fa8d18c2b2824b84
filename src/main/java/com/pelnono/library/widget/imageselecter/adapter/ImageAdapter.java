/*
 * Backs a RecyclerView grid of picker images, optionally preceded by one camera cell, and keeps a
 * selection list that every image cell checks when it is bound. Taps on image cells go through
 * toggle, which edits the selection, rebinds all cells and reports the new count. The camera cell
 * hands its tap to the listener given to setCameraClickListener. setImages replaces the list and
 * the camera flag together, because while the camera cell is shown every image sits one position
 * later.
 */
package com.pelnono.library.widget.imageselecter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnono.teacher.R;

import app.ui.picker.model.ImageItem;

import java.util.ArrayList;

/**
 * 选择器的图片网格。useCamera 时首格是拍照；点图片切换选中：单选时换成这一张，多选时不超过 maxCount 张。
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    public interface OnSelectChangeListener {
        void onSelectChange(int count);
    }

    private final Context context;
    private final int maxCount;
    private final boolean single;
    private ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Selection in tap order. Membership is tested with contains, so it relies on ImageItem
     * equality; multi-select toggle and setSelectedImages add only while the size is below
     * maxCount.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private boolean useCamera;
    private View.OnClickListener cameraClickListener;
    private OnSelectChangeListener selectChangeListener;

    public ImageAdapter(Context context, int maxCount, boolean single) {
        this.context = context;
        this.maxCount = maxCount;
        this.single = single;
    }

    public void setImages(ArrayList<ImageItem> images, boolean useCamera) {
        this.images = images;
        this.useCamera = useCamera;
        notifyDataSetChanged();
    }

    public void setCameraClickListener(View.OnClickListener listener) {
        this.cameraClickListener = listener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes affect what cells show as
     * selected on the next bind.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return selected;
    }

    /**
     * Keeps the first maxCount items in input order and drops the rest; e.g. maxCount 3 with five
     * items keeps items 0 to 2.
     */
    public void setSelectedImages(ArrayList<ImageItem> images) {
        selected.clear();
        for (ImageItem item : images) {
            if (selected.size() < maxCount) {
                selected.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A selected item is removed. In single mode any other item replaces the current one. In multi
     * mode a new item is ignored once maxCount are selected, but the listener is still told the
     * unchanged count.
     */
    private void toggle(ImageItem item) {
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (single) {
            selected.clear();
            selected.add(item);
        } else if (selected.size() < maxCount) {
            selected.add(item);
        }
        notifyDataSetChanged();
        if (selectChangeListener != null) {
            selectChangeListener.onSelectChange(selected.size());
        }
    }

    @Override
    public int getItemCount() {
        // One extra cell for the camera when useCamera is set.
        return images.size() + (useCamera ? 1 : 0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (useCamera && position == 0) {
            // Clearing Glide's request on this view stops a recycled holder's earlier image load
            // from later replacing the camera drawable.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.shape_picker_camera);
            holder.select.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(cameraClickListener);
            return;
        }
        // With the camera cell at position 0, image i sits at position i + 1, so position 3 shows
        // images.get(2).
        ImageItem item = images.get(useCamera ? position - 1 : position);
        Glide.with(context).load(item.path).into(holder.image);
        holder.select.setVisibility(View.VISIBLE);
        holder.select.setSelected(selected.contains(item));
        // The lambda captures this item, so each rebind replaces the listener with one for the
        // newly bound item.
        holder.itemView.setOnClickListener(v -> toggle(item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView select;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_picker_image);
            select = itemView.findViewById(R.id.iv_picker_select);
        }
    }
}
