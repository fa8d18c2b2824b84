/*
 * Positive button of the selector's exit dialog. It closes the dialog, opens the app settings, and
 * sets a flag telling the activity which action to resume afterward.
 */
package app.ui.picker.activity;

import android.content.DialogInterface;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

public class ImageSelectorExitDialogConfirm implements DialogInterface.OnClickListener {
    public final ImageSelectorActivity activity;
    public final boolean finishAfter;

    public ImageSelectorExitDialogConfirm(ImageSelectorActivity activity,
                                          boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ImageSelectorActivity.openAppSettings(activity);
        // A true finishAfter sets the load-after-settings flag and a false one sets the
        // camera-after-settings flag; each click sets exactly one.
        if (finishAfter){
            ImageSelectorActivity.setLoadAfterSettings(activity, true);
        } else {
            ImageSelectorActivity.setCameraAfterSettings(activity, true);
        }
    }
}
