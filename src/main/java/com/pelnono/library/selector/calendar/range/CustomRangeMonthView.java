/*
 * Draws each day cell of a month grid for range picking. A filled circle marks a chosen day, and
 * bands as tall as that circle join it to the neighbouring cells. An outlined circle marks a day
 * with a scheme. onPrepare must run first, because it sets mRadius, which all three draw methods
 * share, and turns the scheme paint into an outline. Each cell centre comes from the cell's
 * top-left x and y plus half the item size. The text paint is picked from the selected, scheme,
 * today, month, range and disabled state of the day.
 */
package com.pelnono.library.selector.calendar.range;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelnono.library.selector.calendar.Calendar;
import com.pelnono.library.selector.calendar.RangeMonthView;

public class CustomRangeMonthView extends RangeMonthView {

    /**
     * Shared by the selection circle, the range bands and the scheme ring, so all three line up;
     * set in onPrepare.
     */
    public int mRadius;

    public CustomRangeMonthView(Context context) {
        super(context);
    }

    @Override
    public void onPrepare() {
        // Integer division truncates before doubling: a 84 by 100 cell gives 84 / 5 = 16, times 2
        // = 32, so the circle is 64 px across.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected, boolean isRange) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // Bands span cy ± mRadius, the circle's diameter, so a band meets the circle edge flush.
        // Both flags give a full-width band; only isSelected gives a band over the left half up to
        // cx; only isRange gives one over the right half; neither gives just the circle.
        if (isSelected) {
            if (isRange) {
                canvas.drawRect(x, cy - mRadius, x + mItemWidth, cy + mRadius, mSelectedPaint);
            } else {
                canvas.drawRect(x, cy - mRadius, cx, cy + mRadius, mSelectedPaint);
                canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
            }
        } else {
            if (isRange) {
                canvas.drawRect(cx, cy - mRadius, x + mItemWidth, cy + mRadius, mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        }

        return false;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Drawn as a ring only because onPrepare set mSchemePaint to STROKE.
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // mTextBaseLine is an offset from the cell top, so day numbers sit at the same height in
        // every row.
        float cy = y + mTextBaseLine;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !isDisabled(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, mSelectTextPaint);
        } else if (hasScheme) {
            // Today's paint wins even when the day is out of range or disabled; any other day gets
            // mSchemeTextPaint only when it is in the current month, in range and enabled all at
            // once, otherwise mOtherMonthTextPaint.
            Paint paint = calendar.isCurrentDay() ?
                    mCurDayTextPaint : calendar.isCurrentMonth() && isInRange && isEnable ?
                    mSchemeTextPaint : mOtherMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, paint);
        } else {
            Paint paint = calendar.isCurrentDay() ?
                    mCurDayTextPaint : calendar.isCurrentMonth() && isInRange && isEnable ?
                    mCurMonthTextPaint : mOtherMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, paint);
        }
    }

}
