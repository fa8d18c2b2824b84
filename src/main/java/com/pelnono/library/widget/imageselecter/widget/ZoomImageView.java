/*
 * Zoomable image view with its own matrix. fitCenter sets a fitted, centred base scale whenever
 * the size or the drawable changes, and pinch, drag and the double-tap detector all act on that
 * matrix. After each change fixBounds centres the image along any axis where it is no larger than
 * the view and removes gaps along any axis where it is larger. Pinch scale is kept between the
 * base scale and MAX_SCALE, and drags decide whether the parent may take over the touch stream.
 * AutoScaleRunnable animates the scale in steps, and static accessors expose autoScaling and
 * initScale to other classes.
 */
package com.pelnono.library.widget.imageselecter.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.imageselect.zoom.DoubleTapListener;

/**
 * 可缩放的整图：初始等比放满并居中；双指缩放（初始到 4 倍），放大后可拖动，
 * 拖到边缘时交还父视图（如翻页）；双击依次放大到 2 倍、4 倍、回到初始。
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4.0f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer that getScale fills from the matrix.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Fitted scale from fitCenter, used as the lower bound for pinch zoom.
     */
    private float initScale = 1.0f;
    /**
     * Cleared when an AutoScaleRunnable finishes; otherwise it is set only through setAutoScaling.
     */
    private boolean autoScaling;
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The target is clamped and the factor recomputed, so a pinch never passes the
                // limits. For example, at scale 3.8 with factor 1.1 the target 4.18 clamps to 4.0,
                // and the applied factor is 4.0 / 3.8 ≈ 1.053.
                float target = Math.max(initScale, Math.min(MAX_SCALE, getScale() * factor));
                factor = target / getScale();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Calling fitCenter here resets the zoom for each new drawable. Before layout it returns
        // early, and onSizeChanged fits the image later.
        super.setImageDrawable(drawable);
        fitCenter();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // The smaller ratio keeps the whole image visible; e.g. a 1000x2000 view and a 500x500
        // image give min(2, 4) = 2.
        initScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(initScale, initScale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * initScale) / 2, (getHeight() - d.getIntrinsicHeight() * initScale) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Reads only the X scale, which is enough because every scale applied here is uniform and
     * nothing rotates.
     */
    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Needs a non-null drawable; its callers run only after onTouchEvent has checked one exists.
     */
    private RectF imageRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * 比视图小的方向居中，比视图大的方向不留空白
     */
    private void fixBounds() {
        RectF rect = imageRect();
        // For example, a 1000-wide view with the image spanning 200 to 1400: width 1200 is larger
        // than the view and left 200 is above 0, so dx is -200 and the image then spans 0 to 1200.
        float dx = rect.width() <= getWidth() ? getWidth() / 2f - rect.centerX()
                : rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
        float dy = rect.height() <= getHeight() ? getHeight() / 2f - rect.centerY()
                : rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the double-tap detector reports the event as handled, pinch and drag handling skip
        // it.
        if (getDrawable() == null || gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // The drag continues from a remaining finger: index 1 if the lifted pointer was 0,
            // otherwise index 0.
            int remain = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remain);
            lastY = event.getY(remain);
        }
        if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                RectF before = imageRect();
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                fixBounds();
                // 横向已到边缘拖不动时，让父视图接手
                boolean atEdge = imageRect().left == before.left;
                // True keeps the parent from intercepting while the image still moves
                // horizontally. Once the left edge did not move, false lets the parent take over.
                getParent().requestDisallowInterceptTouchEvent(!atEdge);
            } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // On touch down the parent is blocked only when zoomed past the fitted scale, so
                // an unzoomed image lets the parent scroll from the start.
                getParent().requestDisallowInterceptTouchEvent(getScale() > initScale);
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }

    /**
     * 以 (x, y) 为中心每 16 毫秒缩放一小步，直到 targetScale
     */
    public class AutoScaleRunnable implements Runnable {
        private final float targetScale;
        private final float x;
        private final float y;
        private final float step;

        public AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // Fixed 7% step per frame toward the target. For example, going from 1.0 to 2.0 passes
            // 1.07^10 ≈ 1.97, and the eleventh step overshoots to about 2.10.
            this.step = getScale() < targetScale ? 1.07f : 0.93f;
        }

        @Override
        public void run() {
            matrix.postScale(step, step, x, y);
            float scale = getScale();
            // While still short of the target it recentres and posts another step about 16 ms
            // later on the view's message queue.
            if ((step > 1 && scale < targetScale) || (step < 1 && scale > targetScale)) {
                fixBounds();
                postDelayed(this, 16);
            } else {
                // The final correction scales by target over current to land exactly on the
                // target; e.g. an overshoot to 2.10 gets 2.0 / 2.10 ≈ 0.952.
                float last = targetScale / scale;
                matrix.postScale(last, last, x, y);
                fixBounds();
                autoScaling = false;
            }
        }
    }

    public static boolean isAutoScaling(ZoomImageView v) {
        return v.autoScaling;
    }

    public static void setAutoScaling(ZoomImageView v, boolean autoScaling) {
        v.autoScaling = autoScaling;
    }

    public static float getInitScale(ZoomImageView v) {
        return v.initScale;
    }
}
