/*
 * Parses an HTML string on its own thread, fetching each img source through a ThreadImageGetter
 * built from this thread's fields. It logs the input and sends the Spanned to the handler as a
 * Message with what set to 1.
 */
package app.richtext;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

public final class HtmlParseThread extends Thread {
	public final Context context;
	public final String htmlText;
	public final HtmlImageLoader.RichTextHandler handler;

	public HtmlParseThread(Context ctx, String htmlText, HtmlImageLoader.RichTextHandler handler) {
		super();
		context = ctx;
		this.htmlText = htmlText;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadImageGetter imgGetter = new ThreadImageGetter(this);

		Spanned spanned = Html.fromHtml(htmlText, imgGetter, null);
		Log.d("RichTextUtils >>> ", "imageContent richText is " + htmlText);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = spanned;
		handler.sendMessage(msg);
	}
}
