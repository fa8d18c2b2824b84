/*
 * Shows one image full screen with an animated entry and exit. Glide loads the image into both
 * views, and SmoothImageView plays the entry transform. Its listener then swaps in ZoomImageView
 * for interaction. Calling finish reverses this: the views swap back, the exit transform runs, and
 * only when it ends does the listener actually close the activity.
 */
package com.pelnono.library.widget.imageselecter.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelnono.library.widget.imageselecter.widget.SmoothImageView;
import com.pelnono.library.widget.imageselecter.widget.ZoomImageView;

/**
 * 整屏看一张图（extra "image" 为路径或网址）：放大进场后可双击、双指缩放和拖动，返回时缩小退场再关闭。
 */
public class SpaceImageDetailActivity extends AppCompatActivity {
    private SmoothImageView smoothImageView;
    private ZoomImageView zoomImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        zoomImageView = new ZoomImageView(this);
        zoomImageView.setVisibility(View.GONE);
        smoothImageView = new SmoothImageView(this);
        root.addView(zoomImageView);
        // Added second, so it draws above the zoom view during transitions.
        root.addView(smoothImageView);
        setContentView(root);
        smoothImageView.setOnTransformListener(mode -> {
            if (mode == SmoothImageView.STATE_TRANSFORM_IN) {
                smoothImageView.setVisibility(View.GONE);
                zoomImageView.setVisibility(View.VISIBLE);
            } else {
                // Calls the superclass directly because this class's finish only starts the exit
                // animation; calling finish here would restart the animation instead of closing.
                super.finish();
                // Turns off the window animation, since the exit transform has already animated
                // the image.
                overridePendingTransition(0, 0);
            }
        });
        Glide.with(this).load(getIntent().getStringExtra("image")).into(new CustomViewTarget<SmoothImageView, Drawable>(smoothImageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                zoomImageView.setImageDrawable(resource);
                view.setImageDrawable(resource);
                // The entry transform starts only once the image has loaded.
                view.transformIn();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void finish() {
        // Swaps back to the animating view, because the exit transform must run from it.
        zoomImageView.setVisibility(View.GONE);
        smoothImageView.setVisibility(View.VISIBLE);
        smoothImageView.transformOut();
    }
}
