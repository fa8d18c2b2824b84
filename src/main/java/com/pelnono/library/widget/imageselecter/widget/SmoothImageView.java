/*
 * Full-screen image view that animates its image between a half-size centred box and the full
 * fitted size over a black background. transformIn and transformOut both go through
 * startTransform, which sets the state, computes start and end values for scale, box position, box
 * size and background alpha, and runs a 300 ms animator whose listeners receive this view. While
 * the state is not STATE_NORMAL, onDraw paints the drawable from the shared Transform instead of
 * the normal ImageView path. With no drawable or no width, the listener is told the transform is
 * complete at once.
 */
package com.pelnono.library.widget.imageselecter.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.imageselect.zoom.ImageAnimatorListener;
import app.imageselect.zoom.ImageAnimatorUpdateListener;

/**
 * 带进出场动画的整图视图：transformIn 从中间小框放大到整屏并显出黑底，transformOut 反过来；
 * 动画结束时通知 TransformListener。
 */
public class SmoothImageView extends ImageView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;

    public interface TransformListener {
        void onTransformComplete(int mode);
    }

    public static class LocationSizeF {
        public float left;
        public float top;
        public float width;
        public float height;
    }

    public static class Transform {
        public float scale;
        public LocationSizeF rect = new LocationSizeF();
    }

    /**
     * STATE_NORMAL draws like a plain ImageView on black; the other two states draw from
     * transform.
     */
    private int state = STATE_NORMAL;
    /**
     * Read by onDraw during a transform. This class does not set its fields; it only hands it out
     * through getTransform.
     */
    private final Transform transform = new Transform();
    private final Paint backgroundPaint = new Paint();
    private TransformListener transformListener;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        backgroundPaint.setColor(Color.BLACK);
    }

    public void setOnTransformListener(TransformListener listener) {
        this.transformListener = listener;
    }

    public void transformIn() {
        startTransform(STATE_TRANSFORM_IN);
    }

    public void transformOut() {
        startTransform(STATE_TRANSFORM_OUT);
    }

    private void startTransform(int mode) {
        Drawable d = getDrawable();
        // Without a drawable, a known image width or a laid-out view there is nothing to animate,
        // so the listener is called straight away, still with the requested mode.
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            if (transformListener != null) {
                transformListener.onTransformComplete(mode);
            }
            return;
        }
        state = mode;
        // 整屏时的图片位置（等比放到最大并居中），起止框是它缩到一半时的中间位置
        float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        // For example, a 1080x1920 view and a 2000x1000 image give fit min(0.54, 1.92) = 0.54 and
        // a 1080x540 image. The half-size box is 540x270 with left (1080 - 540) / 2 = 270.
        float w = d.getIntrinsicWidth() * fit;
        float h = d.getIntrinsicHeight() * fit;
        boolean in = mode == STATE_TRANSFORM_IN;
        // Values go from half size to full size for transformIn and the reverse for transformOut.
        // The black background's alpha runs from 0 to 255 or from 255 to 0.
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("scale", in ? fit / 2 : fit, in ? fit : fit / 2),
                PropertyValuesHolder.ofFloat("left", in ? (getWidth() - w / 2) / 2 : (getWidth() - w) / 2, in ? (getWidth() - w) / 2 : (getWidth() - w / 2) / 2),
                PropertyValuesHolder.ofFloat("top", in ? (getHeight() - h / 2) / 2 : (getHeight() - h) / 2, in ? (getHeight() - h) / 2 : (getHeight() - h / 2) / 2),
                PropertyValuesHolder.ofFloat("width", in ? w / 2 : w, in ? w : w / 2),
                PropertyValuesHolder.ofFloat("height", in ? h / 2 : h, in ? h : h / 2),
                PropertyValuesHolder.ofInt("alpha", in ? 0 : 255, in ? 255 : 0));
        animator.setDuration(300);
        animator.addUpdateListener(new ImageAnimatorUpdateListener(this));
        animator.addListener(new ImageAnimatorListener(this, mode));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_NORMAL) {
            canvas.drawColor(Color.BLACK);
            super.onDraw(canvas);
            return;
        }
        // The background paint's alpha, changed through updateAlpha, lets whatever is behind the
        // view show through while the transform fades.
        canvas.drawPaint(backgroundPaint);
        canvas.save();
        canvas.translate(transform.rect.left, transform.rect.top);
        // Clipping comes before scaling, so the clip box is in view pixels while the drawable is
        // drawn in its own pixels at transform.scale.
        canvas.clipRect(0, 0, transform.rect.width, transform.rect.height);
        canvas.scale(transform.scale, transform.scale);
        Drawable d = getDrawable();
        // Bounds are set to the intrinsic size so the drawable draws at its own pixel size and
        // only transform.scale sizes it.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Changes the state and redraws; setting STATE_NORMAL returns to plain ImageView drawing.
     */
    public static void setState(SmoothImageView v, int state) {
        v.state = state;
        v.invalidate();
    }

    public static TransformListener getTransformListener(SmoothImageView v) {
        return v.transformListener;
    }

    public static Transform getTransform(SmoothImageView v) {
        return v.transform;
    }

    public static void updateAlpha(SmoothImageView v, int alpha) {
        v.backgroundPaint.setAlpha(alpha);
    }
}
