/*
 * Listener for the top bar's show animation. It makes the bar visible as the animation starts,
 * undoing the GONE set by the hide listener, so the bar is seen sliding back in.
 */
package app.ui.picker.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;

public class ImagePreviewShowAnimListener extends AnimatorListenerAdapter {
    public final ImagePreviewShowRunnable runnable;

    public ImagePreviewShowAnimListener(ImagePreviewShowRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (ImagePreviewActivity.getTopBar(runnable.activity) != null) {
            ImagePreviewActivity.getTopBar(runnable.activity).setVisibility(View.VISIBLE);
        }
    }
}
