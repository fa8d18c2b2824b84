/*
 * Toggles the preview screen's bars when an image page is tapped: shown bars are hidden and hidden
 * bars are shown. The tapped position and item are not used.
 */
package app.ui.picker.activity;

import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;
import com.pelnono.library.widget.imageselecter.adapter.ImagePagerAdapter;

import app.ui.picker.model.ImageItem;

public class ImagePreviewItemClick implements ImagePagerAdapter.OnItemClickListener {
    public final ImagePreviewActivity activity;

    public ImagePreviewItemClick(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, ImageItem item) {
        if (ImagePreviewActivity.isBarShown(activity)) {
            ImagePreviewActivity.hideBar(activity);
        } else {
            ImagePreviewActivity.showBar(activity);
        }
    }
}
