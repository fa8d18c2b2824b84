/*
 * On every animator frame, copies the animated scale, left, top, width, height and alpha values
 * into the SmoothImageView's transform and alpha, then redraws. The animator must supply all six
 * named values, with floats for the geometry and an Integer for alpha, or the unboxing casts fail.
 */
package app.imageselect.zoom;

import android.animation.ValueAnimator;
import android.app.Activity;

import com.pelnono.library.widget.imageselecter.widget.SmoothImageView;

/**
 * <p>描述：图片动画更新监听器
 */
public class ImageAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothImageView smoothImageView;

    public ImageAnimatorUpdateListener(SmoothImageView imageView) {
        smoothImageView = imageView;
    }

    @Override
    public synchronized void onAnimationUpdate(ValueAnimator valueAnimator) {
        SmoothImageView.getTransform(smoothImageView).scale = (Float) valueAnimator.getAnimatedValue("scale");
        SmoothImageView.getTransform(smoothImageView).rect.left = (Float) valueAnimator.getAnimatedValue("left");
        SmoothImageView.getTransform(smoothImageView).rect.top = (Float) valueAnimator.getAnimatedValue("top");
        SmoothImageView.getTransform(smoothImageView).rect.width = (Float) valueAnimator.getAnimatedValue("width");
        SmoothImageView.getTransform(smoothImageView).rect.height = (Float) valueAnimator.getAnimatedValue("height");

        SmoothImageView.updateAlpha(smoothImageView, (Integer) valueAnimator.getAnimatedValue("alpha"));

        // Both the view and its activity's decor view are redrawn, so the view's context must be
        // an Activity or the cast throws.
        smoothImageView.invalidate();
        ((Activity) smoothImageView.getContext()).getWindow().getDecorView().invalidate();
    }
}
