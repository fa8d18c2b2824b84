/*
 * Click handler whose tap does nothing; a view given this listener consumes taps without any
 * action.
 */
package app.ui.picker.activity;

import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

public class ImageSelectorNoOpClick implements View.OnClickListener {
    public final ImageSelectorActivity activity;

    public ImageSelectorNoOpClick(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
