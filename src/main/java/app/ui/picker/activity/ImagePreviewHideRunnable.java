/*
 * Delayed step of the hide sequence; it records the preview bars as no longer shown, using the
 * activity held by its listener.
 */
package app.ui.picker.activity;

import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;

public class ImagePreviewHideRunnable implements Runnable {
    public final ImagePreviewHideListener listener;

    public ImagePreviewHideRunnable(ImagePreviewHideListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ImagePreviewActivity.setBarShown(listener.activity, false);
    }
}
