/*
 * Close button handler for the selector screen; it finishes the activity, and no result is set
 * here.
 */
package app.ui.picker.activity;

import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

public class ImageSelectorCloseClick implements View.OnClickListener {
    public final ImageSelectorActivity activity;

    public ImageSelectorCloseClick(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
