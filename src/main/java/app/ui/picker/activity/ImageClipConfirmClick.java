/*
 * Confirm handler for the image clip screen that saves the clipped image.
 */
package app.ui.picker.activity;

import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImageClipActivity;

public class ImageClipConfirmClick implements View.OnClickListener {
    public final ImageClipActivity activity;

    public ImageClipConfirmClick(ImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until an image is loaded; the confirm button is disabled before saving so
        // repeated taps cannot start another save.
        if (ImageClipActivity.getClipImageView(activity).getDrawable() != null) {
            ImageClipActivity.getConfirmButton(activity).setEnabled(false);
            ImageClipActivity.saveClipImage(activity, ImageClipActivity.getClipImageView(activity).clip());
        }
    }
}
