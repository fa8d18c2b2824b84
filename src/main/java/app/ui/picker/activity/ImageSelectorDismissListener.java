/*
 * Dismiss listener for a popup on the selector screen; closing the popup triggers no action.
 */
package app.ui.picker.activity;

import android.widget.PopupWindow;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

public class ImageSelectorDismissListener implements PopupWindow.OnDismissListener {
    public final ImageSelectorActivity activity;

    public ImageSelectorDismissListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
