/*
 * Lays out children left to right in rows, starting a new row when the next child and its margins
 * would pass the inner right edge. onMeasure measures the children, then computeLayout works out
 * each child's rectangle and stores it as the child's tag. onLayout only reads those tags back, so
 * it depends on a measure pass having run for the current children. Each child's layout params are
 * cast to MarginLayoutParams.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 计算每个子View的位置并存入其tag，返回所有子View的总宽高
     */
    private Map<String, Integer> computeLayout(int selfWidth) {
        // paddingLeft and paddingTop act as the x and y cursor for the next child, starting inside
        // the padding. currLineHeight tracks the tallest child in the current row.
        int currLineWidth = 0;
        int currLineHeight = 0;
        boolean isBreakLine = false;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int currWidth;
        int currHeight;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            int cWidth = view.getMeasuredWidth();
            int cHeight = view.getMeasuredHeight();
            MarginLayoutParams cParams = (MarginLayoutParams) view.getLayoutParams();

            currWidth = cWidth + cParams.leftMargin + cParams.rightMargin;
            currHeight = cHeight + cParams.topMargin + cParams.bottomMargin;

            // selfWidth already excludes the right padding. For example, with width 500 and
            // padding 10, selfWidth is 490, and a 200 px child at x 310 would end at 510, so it
            // wraps to x 10. A child wider than the row still wraps and then overflows.
            if (paddingLeft + currWidth > selfWidth) {
                isBreakLine = true;
                paddingLeft = getPaddingLeft();
                // The new row starts below the tallest child of the row that just ended.
                paddingTop = paddingTop + currLineHeight;
                currLineHeight = currHeight;
            }

            currLineHeight = Math.max(currLineHeight, currHeight);

            currLineWidth = paddingLeft + currWidth;
            Rect rect = new Rect();
            // Margins sit outside the rect: left is the cursor plus leftMargin, and right stops
            // rightMargin short of the new cursor.
            rect.left = currLineWidth - currWidth + cParams.leftMargin;
            rect.top = paddingTop + cParams.topMargin;
            rect.right = currLineWidth - cParams.rightMargin;
            rect.bottom = rect.top + cHeight;
            view.setTag(rect);

            paddingLeft = currLineWidth;
        }
        Map<String, Integer> map = new HashMap<>();
        // Once any row has wrapped, the width is reported as the full available width. Otherwise
        // it is the x where the last child ended, which includes the left padding but not the
        // right.
        if (isBreakLine) {
            map.put("allChildWidth", selfWidth);
        } else {
            map.put("allChildWidth", paddingLeft);
        }
        // 所有子View总高度
        map.put("allChildHeight", paddingTop + currLineHeight + getPaddingBottom());
        return map;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Relies on the Rect that computeLayout stored during measure.
            Rect rect = (Rect) getChildAt(i).getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Right padding is subtracted here; left padding comes in through computeLayout starting
        // its cursor at it.
        Map<String, Integer> map = computeLayout(sizeWidth - getPaddingRight());
        int width = 0;
        int height = 0;
        // An UNSPECIFIED width matches neither case and leaves the width at 0; an UNSPECIFIED
        // height (as in a scroll container) takes the children's height.
        switch (modeWidth) {
            case MeasureSpec.EXACTLY:
                width = sizeWidth;
                break;
            case MeasureSpec.AT_MOST:
                width = map.get("allChildWidth");
                break;
        }
        switch (modeHeight) {
            case MeasureSpec.EXACTLY:
                height = sizeHeight;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                height = map.get("allChildHeight");
                break;
        }
        setMeasuredDimension(width, height);
    }
}
