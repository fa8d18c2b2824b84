/*
 * Starts the show sequence for the preview screen's bars by sliding both back to their resting
 * position.
 */
package app.ui.picker.activity;

import android.animation.ObjectAnimator;

import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;

public class ImagePreviewShowRunnable implements Runnable {
    public final ImagePreviewActivity activity;

    public ImagePreviewShowRunnable(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The bottom bar is animated only when a top bar exists.
        if (ImagePreviewActivity.getTopBar(activity) != null) {
            // Animates translationY from the bar's current offset to 0 over 300 ms, so a partly
            // hidden bar resumes from where it is.
            ObjectAnimator animator = ObjectAnimator.ofFloat(ImagePreviewActivity.getTopBar(activity),
                    "translationY", ImagePreviewActivity.getTopBar(activity).getTranslationY(), 0).setDuration(
                    300);
            animator.addListener(new ImagePreviewShowAnimListener(this));
            animator.start();
            // Same slide for the bottom bar, with no listener attached.
            ObjectAnimator.ofFloat(ImagePreviewActivity.getBottomBar(activity),
                    "translationY", ImagePreviewActivity.getBottomBar(activity).getTranslationY(), 0).setDuration(
                    300).start();
        }
    }
}
