/*
 * Row of dots that marks the current page. setIndicatorCount rebuilds the dots and restores the
 * highlight, and setCurrentIndicator recolors every dot.
 */
package com.pelnono.teacher.model.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图下方的页码圆点，当前页为白色，其余为半透明
 */
public class BannerIndicator extends LinearLayout {

    private int current;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        // Example: at density 3 each dot is 18 px square with 9 px margins on both sides.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Keeps the previous page highlighted if it still exists, otherwise falls back to page 0;
        // a count of 0 leaves no dots.
        setCurrentIndicator(current < count ? current : 0);
    }

    public void setCurrentIndicator(int position) {
        // An out-of-range position is stored, but no dot turns white.
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets a fresh drawable, so recoloring one never changes another.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            getChildAt(i).setBackground(dot);
        }
    }
}
