/*
 * Image getter for HTML rendered into one TextView. It loads images with Glide, supplies
 * placeholder drawables for loading and failure, and caps image width at the view's usable width.
 */
package app.ui.html;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.pelnono.teacher.R;

public final class TextViewImageGetter implements ImageGetter {
    public final Context context;
    public final TextView textView;

    public TextViewImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getErrorDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.image_placeholder_fail);
    }

    @Override
    public boolean isDownsampled() {
        return false;
    }

    @Override
    public void loadImage(String url, ImageCallback callback) {
        String imgUrl = url;
        // A site-relative path such as /img/a.png gets the fixed site base prefixed; absolute URLs
        // pass through as they are.
        if (url.startsWith("/")) {
            String baseUrl = "https://www.site.example";
            imgUrl = baseUrl + url;
        }
        // The check is on the original url; an empty url starts no load, so its callback is never
        // called.
        if (!TextUtils.isEmpty(url)) {

            Glide.with(context)
                    .load(imgUrl)
                    .into(new ImageDrawableTarget(this, callback));
        }
    }

    @Override
    public int getMaxWidth() {
        // Screen width minus horizontal padding, e.g. 1080 - 32 - 32 = 1016 pixels.
        return context.getResources().getDisplayMetrics().widthPixels
                - textView.getPaddingLeft()
                - textView.getPaddingRight();
    }

    @Override
    public Drawable getLoadingDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.image_placeholder_loading);
    }
}
