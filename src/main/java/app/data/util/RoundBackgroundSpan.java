/*
 * Draws a span of text on a rounded rectangle of fixed height, with separate fill and text
 * colours. getSize measures the text and stores the padded width in mSize, and draw then reads
 * mSize for the box width, so the span must be measured before it is drawn.
 */
package app.data.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class RoundBackgroundSpan extends ReplacementSpan {
    public int mSize;
    public int mColor; //背景颜色
    public int mTextColor;//字体颜色
    public int mRadius;//圆角大小
    public int height;//框高

    public RoundBackgroundSpan(int color, int textColor, int radius, int rectHeight) {
        mColor = color;
        mRadius = radius;
        mTextColor = textColor;
        height = rectHeight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        float textHeight = paint.descent() - paint.ascent();//字体高度
        float heightDiff = height - textHeight;//框高减去字体高
        // The box bottom sits at the descent and its top rises by heightDiff above the ascent:
        // with height 40 and a text height of 30, the box reaches 10 px above the ascent.
        RectF rectF = new RectF(x, y + paint.ascent() - heightDiff, x + mSize, y + paint.descent());
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + mRadius, y - heightDiff / 2, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text width plus one radius on each side: text 50 px wide with radius 8
        // gives 66.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }
}
