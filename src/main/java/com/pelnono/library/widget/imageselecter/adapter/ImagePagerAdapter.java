/*
 * Supplies a ViewPager with one full-size ImageView per item, loading each path with Glide and
 * reporting taps with the page position and its item. instantiateItem builds each page and adds it
 * to the container, and destroyItem removes it. The page view itself is the key object, which
 * isViewFromObject compares by identity.
 */
package com.pelnono.library.widget.imageselecter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import app.ui.picker.model.ImageItem;

import java.util.List;

/**
 * 预览页的图片分页：每页一张整图，点击交给 OnItemClickListener。
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, ImageItem item);
    }

    private final Context context;
    /**
     * Held as passed, not copied; getCount and the click handler read it live.
     */
    private final List<ImageItem> images;
    private OnItemClickListener listener;

    public ImagePagerAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(images.get(position).path).into(imageView);
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                // The item is looked up when the click happens, so it is whatever the list holds
                // at that position then.
                listener.onItemClick(position, images.get(position));
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
