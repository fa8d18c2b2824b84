/*
 * ViewPager subclass that adds no behaviour; both constructors pass straight to the parent.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 地区选择用的 ViewPager（页宽由 MyPagerAdapter 决定）。
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
