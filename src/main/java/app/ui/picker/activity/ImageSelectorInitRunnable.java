/*
 * Runnable wrapper that calls the selector activity's init when run; it holds only the activity
 * reference.
 */
package app.ui.picker.activity;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

public class ImageSelectorInitRunnable implements Runnable {
    public final ImageSelectorActivity activity;

    public ImageSelectorInitRunnable(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageSelectorActivity.init(activity);
    }
}
