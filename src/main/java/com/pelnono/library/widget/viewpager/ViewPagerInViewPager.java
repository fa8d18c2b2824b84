/*
 * A ViewPager that can sit inside another scrolling parent and also reports taps. On touch-down it
 * records where the finger landed. While there is more than one child page, it tells its parent
 * not to intercept the gesture, so this pager keeps horizontal swipes. On touch-up, a finger that
 * moved less than 5 pixels counts as a tap: the listener is notified and the event is consumed.
 */
package com.pelnono.library.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerInViewPager extends ViewPager {

    public OnSingleTouchListener singleTouchListener;

    /**
     * Written on ACTION_DOWN and read on the next ACTION_UP to measure how far the finger
     * travelled.
     */
    public PointF downPoint = new PointF();

    public interface OnSingleTouchListener {
        void onSingleTouch(View view);
    }

    public ViewPagerInViewPager(Context context) {
        super(context);
    }

    public void dispatchSingleTouch(View view) {
        if (singleTouchListener != null) {
            singleTouchListener.onSingleTouch(view);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                // With zero or one child there is nothing to page through, so the parent is left
                // free to handle the gesture.
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getChildCount() > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                float length = PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y);
                // Example: down at (10,10), up at (12,12) gives about 2.83, which is a tap; up at
                // (13,14) gives exactly 5, which goes to super.
                if (length < 5) {
                    dispatchSingleTouch(this);
                    // Returning true skips super, so the pager does not also handle this release
                    // as part of a drag.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.singleTouchListener = listener;
    }

    public ViewPagerInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
