/*
 * Crop view that draws the image through its own matrix behind a dimmed mask, with a centred frame
 * of the set width-to-height ratio. refresh places the frame and scales the image to cover it.
 * Drags and pinches then edit the same matrix, and fitFrame runs after each one to keep the frame
 * fully covered. clip renders the drawable through that matrix into a bitmap the size of the
 * frame. setRatio only stores the value, so refresh has to run after it, once the view has a size
 * and a drawable.
 */
package com.pelnono.library.widget.imageselecter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 裁剪视图：中间一个按 ratio（宽/高）的裁剪框，图片可拖动、双指缩放，始终盖满裁剪框；clip() 取框内图像。
 */
public class ClipImageView extends ImageView {
    /**
     * Image-to-view transform shared by refresh, both gestures, fitFrame and clip.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Crop frame in view coordinates; empty until refresh has run.
     */
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    /**
     * Frame width divided by frame height.
     */
    private float ratio = 1.0F;
    private float lastX;
    private float lastY;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                fitFrame();
                return true;
            }
        });
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * 按当前视图大小重新摆放裁剪框，并让图片居中盖满它
     */
    public void refresh() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0) {
            return;
        }
        // The frame takes 90% of the width, or 90% of the height if the ratio would make it too
        // tall. For example, a 1000x800 view with ratio 1 gives w 900 and h 900, which is over
        // 720, so h becomes 720 and w becomes 720.
        float w = getWidth() * 0.9F;
        float h = w / ratio;
        if (h > getHeight() * 0.9F) {
            h = getHeight() * 0.9F;
            w = h * ratio;
        }
        frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // The larger of the two factors makes the image cover the frame instead of fitting inside
        // it; e.g. a 2000x1000 image in a 720x720 frame scales by max(0.36, 0.72) = 0.72 to
        // 1440x720.
        float scale = Math.max(w / d.getIntrinsicWidth(), h / d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - d.getIntrinsicWidth() * scale / 2, frame.centerY() - d.getIntrinsicHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    /**
     * Scales up about the frame centre if the mapped image has become narrower or shorter than the
     * frame, then remaps and shifts it so no image edge lies inside the frame. The drawable is
     * read without a null check; onTouchEvent returns before any gesture when it is null.
     */
    private void fitFrame() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        if (rect.width() < frame.width() || rect.height() < frame.height()) {
            float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        // A left edge inside the frame is moved onto the frame's left edge, otherwise a right edge
        // inside is moved onto its right edge. The image is at least as wide as the frame here, so
        // only one side can be inside; the same holds for dy.
        float dx = rect.left > frame.left ? frame.left - rect.left : rect.right < frame.right ? frame.right - rect.right : 0;
        float dy = rect.top > frame.top ? frame.top - rect.top : rect.bottom < frame.bottom ? frame.bottom - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // The pointer count still includes the finger that is lifting, so 2 means one finger
        // remains. The drag restarts from that finger so the next move does not jump by the gap
        // between the fingers.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
            int index = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        }
        // Single-finger moves pan by the offset since the previous event; other single-finger
        // events, including down, only record the position.
        if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                fitFrame();
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }

    /**
     * 裁剪框内的图像
     */
    public Bitmap clip() {
        // The bitmap matches the frame's size in view pixels, not the image's own resolution.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame origin before applying the view matrix puts the frame's top-left
        // corner at the bitmap origin.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        getDrawable().draw(canvas);
        return bitmap;
    }
}
