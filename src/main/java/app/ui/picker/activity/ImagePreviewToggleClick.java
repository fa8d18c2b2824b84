/*
 * Click handler on the preview screen that passes each tap to the activity's toggleSelect and
 * keeps no state of its own.
 */
package app.ui.picker.activity;

import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;

public class ImagePreviewToggleClick implements View.OnClickListener {
    public final ImagePreviewActivity activity;

    public ImagePreviewToggleClick(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewActivity.toggleSelect(activity);
    }
}
