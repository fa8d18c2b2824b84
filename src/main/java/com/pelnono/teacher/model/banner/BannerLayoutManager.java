/*
 * Lays out the banner list horizontally in normal order by passing HORIZONTAL and false to
 * LinearLayoutManager.
 */
package com.pelnono.teacher.model.banner;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 轮播图的横向布局
 */
public class BannerLayoutManager extends LinearLayoutManager {

    public BannerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
