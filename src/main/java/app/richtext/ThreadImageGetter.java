package app.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * The image getter of HtmlParseThread: loads each image through HtmlImageLoader with the thread's
 * context. A null source gives no image.
 */
public class ThreadImageGetter implements Html.ImageGetter {
    public final HtmlParseThread thread;

    public ThreadImageGetter(HtmlParseThread thread) {
        this.thread = thread;
    }

    @Override
    public Drawable getDrawable(String source) {
        return source == null ? null : HtmlImageLoader.loadImage(thread.context, source);
    }
}
