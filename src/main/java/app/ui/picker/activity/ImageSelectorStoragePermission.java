/*
 * Storage permission callback for the selector: a grant starts loading images through the
 * activity, and a denial has no effect. Loading runs whether or not every requested permission was
 * granted.
 */
package app.ui.picker.activity;

import com.pelnono.library.widget.imageselecter.activity.ImageSelectorActivity;

import app.ui.picker.permission.PermissionCallback;

import java.util.List;

public class ImageSelectorStoragePermission implements PermissionCallback {
    public final ImageSelectorActivity activity;

    public ImageSelectorStoragePermission(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(List<String> permissions, boolean isAllGranted) {
        ImageSelectorActivity.loadImages(activity);
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean isAllDenied) {

    }
}
