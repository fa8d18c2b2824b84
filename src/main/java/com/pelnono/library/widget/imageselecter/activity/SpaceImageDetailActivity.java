package com.pelnono.library.widget.imageselecter.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelnono.library.widget.imageselecter.widget.SmoothImageView;

/**
 * 整屏看一张图（extra "image" 为路径或网址）：放大进场，点图或返回键缩小退场后关闭。
 */
public class SpaceImageDetailActivity extends AppCompatActivity {
    private SmoothImageView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new SmoothImageView(this);
        setContentView(imageView);
        imageView.setOnTransformListener(mode -> {
            if (mode == SmoothImageView.STATE_TRANSFORM_OUT) {
                super.finish();
                overridePendingTransition(0, 0);
            }
        });
        imageView.setOnClickListener(v -> finish());
        Glide.with(this).load(getIntent().getStringExtra("image")).into(new CustomViewTarget<SmoothImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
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
        imageView.transformOut();
    }
}
