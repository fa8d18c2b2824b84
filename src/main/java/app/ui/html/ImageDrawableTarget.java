/*
 * Glide target that hands a finished load back to the caller's ImageCallback. A ready drawable
 * goes to onImageLoaded and a failed load to onImageLoadFailed; the transition argument is
 * ignored.
 */
package app.ui.html;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageDrawableTarget extends SimpleTarget<Drawable> {

    public final TextViewImageGetter getter;
    public final ImageGetter.ImageCallback callback;

    public ImageDrawableTarget(TextViewImageGetter getter, ImageGetter.ImageCallback callback) {
        this.getter = getter;
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        this.callback.onImageLoadFailed();
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        this.callback.onImageLoaded(resource);
    }
}
