/*
 * Click span over an inline image. It reports a tap to the listener with the full image URL list
 * and this image's index; with no listener set, a tap does nothing.
 */
package app.ui.html.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.html.HtmlClickListener;

import java.util.List;

public class ImageClickSpan extends ClickableSpan {
    public Context context;
    /**
     * The renderer gives the same list object to every image span of one render.
     */
    public List<String> imageUrls;
    public int position;
    public HtmlClickListener listener;

    public void setListener(final HtmlClickListener listener) {
        this.listener = listener;
    }

    public ImageClickSpan(Context context, List<String> imageUrls, int position) {
        super();
        this.context = context;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onImageClick(context, imageUrls, position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called; the paint's own link color is applied and the underline is turned
        // off.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);    //去除超链接的下划线
    }
}
