/*
 * Shows picked images in a grid, with an optional "add" tile at the end. setData copies the given
 * list and, while the count is below maxCount, appends a blank ImageItem that stands for the add
 * button. Every position uses the same layout, and the holder decides per position whether to show
 * the add icon or load the image with Glide. The add icon is used when hasAddButton is set and the
 * position is the last one. Clicks and delete taps are sent to listeners with the item's index, or
 * -1 for the add tile. getSelectedImages returns the list without that tile.
 */
package com.pelnono.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RequestOptionsCache;
import app.core.common.widget.imagepicker.util.ImageUrlChecker;
import app.core.common.widget.imagepicker.util.PickerSettings;
import app.core.common.widget.imagepicker.util.ThumbnailUrlBuilder;

import com.bumptech.glide.Glide;

import com.pelnono.teacher.R;
import app.ui.picker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择适配器
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {


    public Context mContext;
    public LayoutInflater mInflater;
    public List<ImageItem> mData; //当前的图片数据

    /**
     * The limit counts only real images, because the add tile is added only while the count is
     * below this value.
     */
    public int maxCount;//图片最大数量
    //是否显示添加按钮
    public boolean hasAddButton;
    //是否使用缩略图
    public boolean useThumbnail = PickerSettings.useThumbnail();
    /**
     * 删除事件监听
     */
    public ImageDeleteListener deleteListener;

    /**
     * Receives the index of the image whose delete icon was tapped; the add tile hides that icon.
     */
    public interface ImageDeleteListener {

        void onDeleteClick(View view, int position);
    }

    /**
     * RecyclerView的项点击监听事件的自定义接口
     */
    public interface ImageItemClickListener {
        void onItemClick(View v, int position);

    }

    public ImageItemClickListener listener;

    /**
     * Leaves mData unset; setData must be called before use.
     */
    public ImagePickerAdapter(Context context, int maxCnt) {
        mContext = context;
        this.maxCount = maxCnt;
        mInflater = LayoutInflater.from(context);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxCount) {
        mContext = context;
        this.maxCount = maxCount;
        mInflater = LayoutInflater.from(context);
        // A null list leaves mData unset, just like the two-argument constructor.
        if (data != null) {
            setData(data);
        }
    }

    /**
     * The two-argument constructor does not set mData, so setData must run before the RecyclerView first asks for
     * the count.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void setData(List<ImageItem> imageData) {
        // Copies the caller's list, so the add tile appended below never appears in it.
        mData = new ArrayList(imageData);
        // Compares the count of real images only, since the tile has not been added yet. With
        // maxCount 9, three images become four rows ending in the add tile, and nine images stay
        // nine rows with no tile.
        if (getItemCount() < maxCount) {
            mData.add(new ImageItem());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    public void setDeleteListener(ImageDeleteListener listener) {
        this.deleteListener = listener;
    }

    public ImageDeleteListener getDeleteListener() {
        return this.deleteListener;
    }

    /**
     * 获取选择的数据（不含添加按钮项）
     */
    public List<ImageItem> getSelectedImages() {
        // With the tile present, returns a new list of all rows except the last. Without it,
        // returns mData itself, so changes to the result affect the adapter.
        if (hasAddButton) {
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        }
        return mData;
    }

    public void setItemClickListener(ImageItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // One layout serves both image rows and the add tile; bind decides which one is shown.
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_add, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img, iv_del;
        public int selectedPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);

            iv_img = itemView.findViewById(R.id.iv_img);
            iv_del = itemView.findViewById(R.id.iv_del);

        }

        public void bind(int position) {
            ImageItem item = mData.get(position);
            // Only the last row is treated as the tile, which matches setData always appending the
            // tile at the end.
            if (hasAddButton && position == getItemCount() - 1) {//最后一张显示添加图片
                iv_img.setImageResource(R.drawable.selector_image_add);
                iv_del.setVisibility(View.GONE);
                // -1 marks the add tile, so the click listener can tell "add" apart from a real
                // image index.
                selectedPosition = -1;
            } else {
                // URLs that isAliUrl accepts always load the original path. Other paths load a
                // thumbnail URL when the useThumbnail setting, read once when the adapter was
                // built, is on.
                boolean isAliUrl = ImageUrlChecker.isAliUrl(mContext, item.path);
                if (useThumbnail && !isAliUrl) {
                    //显示缩略图
                    String thumbnail = ThumbnailUrlBuilder.thumbnailUrl(mContext, item.path);
                    Glide.with(mContext)
                            .load(thumbnail)//缩略图
                            .apply(RequestOptionsCache.getInstance().defaultErrorOptions())
                            .into(iv_img);
                } else {
                    //原图下载
                    Glide.with(mContext)
                            .load(item.path)//大图
                            .apply(RequestOptionsCache.getInstance().defaultErrorOptions())
                            .into(iv_img);
                }
                iv_del.setVisibility(View.VISIBLE);
                // Saves the bound position for the click lambdas; it is updated each time the
                // holder is rebound.
                selectedPosition = position;
            }

            // Both listeners are set on every bind and read the adapter's current listener when
            // clicked, so a listener set later still receives events.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, selectedPosition);
                }
            });

            iv_del.setOnClickListener(v -> {
                if (getDeleteListener() != null) {
                    getDeleteListener().onDeleteClick(v, selectedPosition);
                }
            });
        }
    }

}
