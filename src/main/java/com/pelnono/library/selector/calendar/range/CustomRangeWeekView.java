/*
 * Draws each day cell of a one-row week strip for range picking, with the same shapes as the month
 * view. A filled circle marks a chosen day, bands of circle height join neighbours, and an
 * outlined ring marks a scheme day. onPrepare has to run before any drawing since it sets the
 * shared mRadius and makes the scheme paint an outline. Only x varies per cell; the vertical
 * centre and the text baseline are fixed because the strip has a single row.
 */
package com.pelnono.library.selector.calendar.range;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelnono.library.selector.calendar.Calendar;
import com.pelnono.library.selector.calendar.RangeWeekView;

public class CustomRangeWeekView extends RangeWeekView {

    /**
     * One radius for circles, bands and rings; assigned in onPrepare.
     */
    public int mRadius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    @Override
    public void onPrepare() {
        // For example, a cell 90 wide and 70 high gives 70 / 5 = 14, then 28, since the integer
        // division happens before doubling.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected, boolean isRange) {
        int cx = x + mItemWidth / 2;
        // No row offset is added, so every cell is centred at half the item height.
        int cy = mItemHeight / 2;

        // Full-width band when both flags hold, left-half band plus circle when only isSelected
        // holds, right-half band plus circle when only isRange holds, plain circle otherwise; each
        // band is 2 * mRadius tall, matching the circle.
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
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // The ring uses the same centre and radius as the selection circle, and STROKE from
        // onPrepare keeps it hollow.
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        float cy = mTextBaseLine;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !isDisabled(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, mSelectTextPaint);
        } else if (hasScheme) {
            // A current day keeps mCurDayTextPaint whatever its range or enabled state; other days
            // need current month, in range and enabled together to get mSchemeTextPaint, else they
            // fall back to mOtherMonthTextPaint.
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
