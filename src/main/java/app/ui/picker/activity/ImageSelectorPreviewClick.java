/*
 * Opens the preview screen for the currently selected images, starting at the first one.
 */
package app.ui.picker.activity;

import android.view.View;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

import app.ui.picker.model.ImageItem;

import java.util.ArrayList;

public class ImageSelectorPreviewClick implements View.OnClickListener {
    public final ImageSelectorActivity activity;

    public ImageSelectorPreviewClick(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Copies the adapter's selection into a new list, so the preview gets a snapshot rather
        // than the adapter's own collection.
        ArrayList<ImageItem> list = new ArrayList<>();
        list.addAll(ImageSelectorActivity.getAdapter(activity).getSelectedImages());
        ImageSelectorActivity.toPreviewActivity(activity, list, 0);
    }
}
