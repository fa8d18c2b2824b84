/*
 * Image getter for HtmlParseRunnable: it logs each img source, returns null for a null one, and
 * otherwise loads the image through HtmlImageLoader with the runnable's context.
 */
package app.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

public class RichTextImageGetter implements Html.ImageGetter {
	public final HtmlParseRunnable runnable;

	public RichTextImageGetter(HtmlParseRunnable hpRunnable){
		runnable = hpRunnable;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		Log.d("RichTextUtils >>> ", "[showRichTextWithImageUrl] source is " + source);
        if(null == source){
        	return null;
        }

        return HtmlImageLoader.loadImage(runnable.context, source);
	}
}
