/*
 * Paints a check mark as a short and a long rounded bar on a canvas rotated 45 degrees about the
 * view's centre. Sizes are fixed in dp at construction. The bar lengths start at their full
 * values, so a static view shows a whole tick. startTickAnimation zeroes both lengths and runs
 * TickAnimation, which reads and updates the tick state through the static accessors; each change
 * is picked up on the next draw.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import app.richtext.anim.TickAnimation;

import com.pelnono.teacher.R;

public class SuccessTickView extends View {
    public boolean reversed;
    public final float cornerRadius;
    public final float strokeWidth;
    public final float offsetX;
    public final float offsetY;
    public final float smallOffset;
    public final float largeOffset;
    public float longStrokeLength;// 长边
    public float shortStrokeLength;// 短边
    public Paint mPaint;
    public float pivotX;
    public float mDensity;

    public SuccessTickView(Context context) {
        super(context);
        // Must be set before the dp calls below, because dp treats -1 as not yet read and fetches
        // the screen density on first use.
        this.mDensity = -1;
        this.cornerRadius = this.dp(1.2F);
        this.strokeWidth = this.dp(3.0F);
        this.offsetX = this.dp(15.0F);
        this.offsetY = this.dp(25.0F);
        this.smallOffset = this.dp(3.3F);
        // At density 2 this is 50.5 + 13.9 = 64.4 px.
        this.largeOffset = this.offsetY + this.dp(6.7F);
        this.init();
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mDensity = -1;
        this.cornerRadius = this.dp(1.2F);
        this.strokeWidth = this.dp(3.0F);
        this.offsetX = this.dp(15.0F);
        this.offsetY = this.dp(25.0F);
        this.smallOffset = this.dp(3.3F);
        this.largeOffset = this.offsetY + this.dp(6.7F);
        this.init();
    }

    // Accessors used by TickAnimation to read and update the tick state
    public static boolean setReversed(SuccessTickView view, boolean reversed) {
        view.reversed = reversed;
        return reversed;
    }

    public static float getPivotX(SuccessTickView view) {
        return view.pivotX;
    }

    public static float getLargeOffset(SuccessTickView view) {
        return view.largeOffset;
    }

    public static float getSmallOffset(SuccessTickView view) {
        return view.smallOffset;
    }

    public static float getOffsetX(SuccessTickView view) {
        return view.offsetX;
    }

    public static float getOffsetY(SuccessTickView view) {
        return view.offsetY;
    }

    public static float getShortStrokeLength(SuccessTickView view) {
        return view.shortStrokeLength;
    }

    public static float setLongStrokeLength(SuccessTickView view, float longStrokeLength) {
        view.longStrokeLength = longStrokeLength;
        return longStrokeLength;
    }

    public static float setShortStrokeLength(SuccessTickView view, float shortStrokeLength) {
        view.shortStrokeLength = shortStrokeLength;
        return shortStrokeLength;
    }

    private void init() {
        this.mPaint = new Paint();
        this.mPaint.setColor(this.getResources().getColor(R.color.success_stroke_color));
        this.shortStrokeLength = this.offsetX;
        this.longStrokeLength = this.offsetY;
        this.reversed = false;
    }

    public void startTickAnimation() {
        // Lengths are zeroed and redrawn at once, so the full tick does not show during the 100 ms
        // start offset.
        this.shortStrokeLength = 0.0F;
        this.longStrokeLength = 0.0F;
        this.invalidate();
        Animation tickAnimation = new TickAnimation(this);
        tickAnimation.setDuration(750L);
        tickAnimation.setStartOffset(100L);
        this.startAnimation(tickAnimation);
    }

    @Override
    public void draw(Canvas canvas) {
        // The superclass draws first, so the tick is painted over the background.
        super.draw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        canvas.rotate(45.0F, (float) (width / 2), (float) (height / 2));
        // The bars are placed in a box shrunk to width/1.2 by height/1.4, with both sides
        // truncated to whole pixels.
        int newHeight = (int) ((double) height / 1.4D);
        float newWidth = (float) ((int) ((double) width / 1.2D));
        // Recomputed on every draw, and equal to the short bar's right end when not reversed. For
        // example, 120x120 px at density 2 gives newWidth 100 and pivotX (30.5 + 100) / 2 + 6.5 -
        // 1 = 70.75.
        this.pivotX = (this.offsetX + newWidth) / 2.0F + this.strokeWidth - 1.0F;
        RectF left = new RectF();
        // When reversed, the short bar's left end is anchored at x 0 so it grows rightwards;
        // otherwise its right end is fixed at pivotX and it grows leftwards.
        if (this.reversed) {
            left.left = 0.0F;
            left.right = left.left + this.shortStrokeLength;
            left.top = ((float) newHeight + this.offsetY) / 2.0F;
            left.bottom = left.top + this.strokeWidth;
        } else {
            left.right = (this.offsetX + newWidth) / 2.0F + this.strokeWidth - 1.0F;
            left.left = left.right - this.shortStrokeLength;
            left.top = ((float) newHeight + this.offsetY) / 2.0F;
            left.bottom = left.top + this.strokeWidth;
        }

        canvas.drawRoundRect(left, this.cornerRadius, this.cornerRadius, this.mPaint);
        RectF top = new RectF();
        // The long bar's foot sits at the short bar's level and its x range covers the short bar's
        // right end, so the two join at the tick's corner. In the example it spans x 65.25 to
        // 71.75 and grows upward by longStrokeLength.
        top.bottom = ((float) newHeight + this.offsetY) / 2.0F + this.strokeWidth - 1.0F;
        top.left = (newWidth + this.offsetX) / 2.0F;
        top.right = top.left + this.strokeWidth;
        top.top = top.bottom - this.longStrokeLength;
        canvas.drawRoundRect(top, this.cornerRadius, this.cornerRadius, this.mPaint);
    }

    public float dp(float dp) {
        if (this.mDensity == -1.0F) {
            this.mDensity = this.getResources().getDisplayMetrics().density;
        }

        // The added 0.5 stays in the float result rather than being rounded away; for example,
        // dp(3) at density 2 is 6.5.
        return dp * this.mDensity + 0.5F;
    }

}
