/*
 * A ReplacementSpan that paints a rounded rectangle in its own background colour and redraws the
 * text on top in its own text colour. Its width is exactly the measured text width, so any padding
 * has to come from the text itself.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {
    /**
     * Static, so changing it alters the corner radius of every instance.
     */
    public static int cornerRadius = 8;
    public int backgroundColor = 0;
    public int textColor = 0;

    public RoundBackgroundSpan(int backgroundColor, int textColor) {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float rectTop = top;
        // The rectangle starts at the line top and is one font height tall, measured from
        // metrics.top to metrics.bottom.
        float rectBottom = rectTop + (metrics.bottom - metrics.top);
        RectF rect = new RectF(x, rectTop, x + measureSequence(paint, text, start, end), rectBottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

    private float measureSequence(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
