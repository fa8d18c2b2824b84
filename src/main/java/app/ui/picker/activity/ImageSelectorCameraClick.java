/*
 * Click handler on the selector screen that passes each tap to the activity's openCamera and keeps
 * no state of its own.
 */
package app.ui.picker.activity;

import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

public class ImageSelectorCameraClick implements View.OnClickListener {
    public final ImageSelectorActivity activity;

    public ImageSelectorCameraClick(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageSelectorActivity.openCamera(activity);
    }
}
