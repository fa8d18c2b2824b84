/*
 * Confirm handler for the image preview screen.
 */
package app.ui.picker.activity;

import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;

public class ImagePreviewConfirmClick implements View.OnClickListener {
    public final ImagePreviewActivity activity;

    public ImagePreviewConfirmClick(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The confirmed flag is already set by the time finish runs.
        ImagePreviewActivity.setConfirmed(activity, true);
        activity.finish();
    }
}
