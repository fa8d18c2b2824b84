/*
 * Draws a corner ribbon: a filled band cut across the top-left corner, with the text centred on it
 * and rotated to run along the band. The band and the text position are worked out again from the
 * view size on every draw.
 */
package com.pelnono.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 左上角斜角标签：一块彩色三角，文字旋转 45° 写在斜带上。
 */
public class SlantedTextView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(0xFFE53935);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 12 scaled pixels, so it follows the user's font scale.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 斜带夹在 x+y=d1 与 x+y=d2 两条斜线之间
        float size = Math.min(getWidth(), getHeight()), d1 = size * 0.4f, d2 = size * 0.9f;
        path.reset();
        path.moveTo(d1, 0);
        path.lineTo(d2, 0);
        path.lineTo(0, d2);
        path.lineTo(0, d1);
        path.close();
        canvas.drawPath(path, bgPaint);
        // The band's centre line is x+y=(d1+d2)/2, and on the diagonal x=y that gives x=(d1+d2)/4.
        // Example with size 100: d1 is 40, d2 is 90 and c is 32.5.
        float c = (d1 + d2) / 4f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.save();
        canvas.rotate(-45, c, c);
        // Shifting the baseline by half of ascent+descent centres the glyphs vertically on (c, c)
        // instead of resting them on that point.
        canvas.drawText(text, c, c - (fm.ascent + fm.descent) / 2f, textPaint);
        canvas.restore();
    }
}
