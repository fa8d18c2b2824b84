/*
 * Cancel handler for the image clip screen; it finishes the clip activity without saving anything.
 */
package app.ui.picker.activity;

import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImageClipActivity;

public class ImageClipCancelClick implements View.OnClickListener {
    public final ImageClipActivity activity;

    public ImageClipCancelClick(ImageClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
