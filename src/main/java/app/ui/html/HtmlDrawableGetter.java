package app.ui.html;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Html.ImageGetter for HtmlRenderer: each <img> first shows the loading drawable, then the image
 * that the ImageGetter loads (or its error drawable), scaled to the width the TextView allows.
 */
public class HtmlDrawableGetter implements Html.ImageGetter {
    private TextView textView;
    private ImageGetter imageGetter;
    private String html;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setImageGetter(ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        if (imageGetter == null) {
            return urlDrawable;
        }
        show(urlDrawable, imageGetter.getLoadingDrawable());
        imageGetter.loadImage(source, new ImageGetter.ImageCallback() {
            @Override
            public void onImageLoaded(Drawable drawable) {
                show(urlDrawable, drawable);
            }

            @Override
            public void onImageLoadFailed() {
                show(urlDrawable, imageGetter.getErrorDrawable());
            }
        });
        return urlDrawable;
    }

    /** Puts drawable into the span's holder at its size, no wider than getMaxWidth, and redraws the text. */
    private void show(UrlDrawable holder, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        int maxWidth = imageGetter.getMaxWidth();
        if (!imageGetter.isDownsampled() && maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        drawable.setBounds(0, 0, width, height);
        holder.drawable = drawable;
        holder.setBounds(0, 0, width, height);
        if (textView != null && textView.getText() != null) {
            // 重新设置文本，让 ImageSpan 按新的尺寸排版
            textView.setText(textView.getText());
        }
    }

    /** The drawable the ImageSpan keeps; its content is swapped when the image arrives. */
    static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
