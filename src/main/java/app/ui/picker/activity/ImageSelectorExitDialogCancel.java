/*
 * Negative button of the selector's exit dialog; it cancels the dialog and then finishes the
 * activity, closing the selector.
 */
package app.ui.picker.activity;

import android.content.DialogInterface;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

public class ImageSelectorExitDialogCancel implements DialogInterface.OnClickListener {
    public final ImageSelectorActivity activity;

    public ImageSelectorExitDialogCancel(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
