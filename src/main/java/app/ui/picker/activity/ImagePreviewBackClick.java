/*
 * Back button handler for the image preview screen; it finishes the activity without setting the
 * confirmed flag.
 */
package app.ui.picker.activity;

import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;

public class ImagePreviewBackClick implements View.OnClickListener {
    public final ImagePreviewActivity activity;

    public ImagePreviewBackClick(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
