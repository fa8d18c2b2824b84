package app.ui.html;

import android.graphics.drawable.Drawable;

/**
 * Source of the images in rendered HTML: placeholders, the width an image may take, and the
 * loading of one url.
 */
public interface ImageGetter {

    Drawable getErrorDrawable();

    /** true when the loader already scaled the image, so it is shown at its own size */
    boolean isDownsampled();

    void loadImage(String url, ImageCallback callback);

    int getMaxWidth();

    Drawable getLoadingDrawable();

    interface ImageCallback {
        void onImageLoaded(Drawable drawable);

        void onImageLoadFailed();
    }
}
