/*
 * A ViewPager whose height follows one entry. Each measure pass measures every child with
 * unbounded height and records the height in map by child index. It then measures itself exactly
 * at the height stored for currentPage, or 0 if that key is absent. setCurrentPage also writes
 * that height into the layout params. setCanScroll switches touch paging on or off.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class HoverViewPager extends ViewPager {

    public boolean scrollable = true;
    public Map<Integer, Integer> map = new HashMap<>();
    public int currentPage;
    public int defaultHeight = 0;

    public HoverViewPager(Context context) {
        super(context);
    }

    public HoverViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrollable is true, swipes between pages are intercepted as in ViewPager. When
        // false, the children receive all touches.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When false, the touch is reported as not handled.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // An UNSPECIFIED height lets each child report its full content height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            Log.e("personalviewpager", "child.getMeasuredHeight():" + view.getMeasuredHeight());
            //保存高度
            map.put(i, view.getMeasuredHeight());
        }
        if (map.size() > 0 && map.containsKey(currentPage)) {
            //取当前页的高度
            height = map.get(currentPage);
        }
        // EXACTLY makes the pager as tall as the current entry, whatever height the parent
        // offered.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCanScroll(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * 获取指定页面的高度
     */
    public int getChildHeight(int position) {
        if (map != null && map.containsKey(position)) {
            return map.get(position);
        }
        // Returned for positions not yet measured; it is 0 unless changed.
        return defaultHeight;
    }

    /**
     * 根据当前页动态调整高度
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        // The cast expects MarginLayoutParams or null. Before the first measure the map is empty,
        // so nothing changes.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if (map.size() > 0 && map.containsKey(this.currentPage)) {

            if (lp == null) {
                // Without params yet, new ones are made with match-parent width.
                lp = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, map.get(currentPage));
            } else {
                lp.height = map.get(currentPage);
            }
            setLayoutParams(lp);
        }
    }
}
