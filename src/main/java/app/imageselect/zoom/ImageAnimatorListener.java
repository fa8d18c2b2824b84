/*
 * Reports the end of a SmoothImageView animation. When the state given at construction is 1, it
 * first resets the view's state to 0. It then passes that state to the view's transform listener,
 * if one is set. Start, cancel and repeat events do nothing.
 */
package app.imageselect.zoom;

import android.animation.Animator;

import com.pelnono.library.widget.imageselecter.widget.SmoothImageView;

/**
 * <p>描述：图片动画结束监听器
 */
public class ImageAnimatorListener implements Animator.AnimatorListener {
    public final SmoothImageView smoothImageView;
    public final int state;

    public ImageAnimatorListener(SmoothImageView imageView, int animationState) {
        smoothImageView = imageView;
        state = animationState;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (state == 1) {
            SmoothImageView.setState(smoothImageView, 0);
        }
        if (SmoothImageView.getTransformListener(smoothImageView) != null) {
            SmoothImageView.getTransformListener(smoothImageView).onTransformComplete(state);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
