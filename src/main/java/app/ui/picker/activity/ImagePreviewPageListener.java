/*
 * Keeps the preview screen's page indicator and current image in step with the selected page;
 * scroll callbacks are ignored.
 */
package app.ui.picker.activity;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.library.widget.imageselecter.activity.ImagePreviewActivity;

public class ImagePreviewPageListener implements ViewPager.OnPageChangeListener {
    public final ImagePreviewActivity activity;

    public ImagePreviewPageListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int pos, float offset, int offsetPx) {
    }

    @Override
    public void onPageSelected(int pos) {
        // The indicator is one-based, e.g. page 0 of five images shows 1/5; pos must be a valid
        // index into the image list.
        ImagePreviewActivity.getIndicatorView(activity).setText((pos + 1) + "/" + ImagePreviewActivity.getImageList(activity).size());
        ImagePreviewActivity.setCurrentImage(activity, ImagePreviewActivity.getImageList(activity).get(pos));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
