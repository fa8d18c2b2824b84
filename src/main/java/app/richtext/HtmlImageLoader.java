package app.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

/**
 * Images of the threaded rich text (HtmlParseRunnable, HtmlParseThread) and the handler that gets
 * the parsed text as a message with what = 1.
 */
public class HtmlImageLoader {

    /** Downloads the image (HtmlTextUtils.loadDrawable) at its own size; null when it fails. */
    public static Drawable loadImage(Context context, String source) {
        Drawable drawable = HtmlTextUtils.loadDrawable(source);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /** Shows the parsed text in its TextView on the main thread. */
    public static class RichTextHandler extends Handler {
        private final TextView textView;

        public RichTextHandler(TextView textView) {
            super(Looper.getMainLooper());
            this.textView = textView;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                textView.setText((CharSequence) msg.obj);
            }
        }
    }
}
