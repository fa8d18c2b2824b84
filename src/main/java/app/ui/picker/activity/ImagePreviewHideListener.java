/*
 * Runs at the end of the bars' hide animation. It removes the top bar from layout and, after a
 * short delay, marks the bars as hidden.
 */
package app.ui.picker.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;

public class ImagePreviewHideListener extends AnimatorListenerAdapter {
    public final ImagePreviewActivity activity;

    public ImagePreviewHideListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // With no top bar, nothing is hidden and the shown flag is left as it is.
        if (ImagePreviewActivity.getTopBar(activity) != null) {
            ImagePreviewActivity.getTopBar(activity).setVisibility(View.GONE);
            // The flag changes 5 ms later through ImagePreviewHideRunnable, posted on the top bar.
            ImagePreviewActivity.getTopBar(activity).postDelayed(new ImagePreviewHideRunnable(this), 5);
        }
    }
}
