/*
 * Parses an HTML string when run, usually off the main thread, and sends the Spanned to the
 * handler as a Message with what set to 1. Each img source is fetched through a
 * RichTextImageGetter that reads this runnable's context.
 */
package app.richtext;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;

public final class HtmlParseRunnable implements Runnable {
	public final Context context;
	public final String htmlText;
	public final HtmlImageLoader.RichTextHandler handler;

	public HtmlParseRunnable(Context ctx, String htmlText, HtmlImageLoader.RichTextHandler handler) {
		context = ctx;
		this.htmlText = htmlText;
		this.handler = handler;
	}

	@Override
	public void run() {
		RichTextImageGetter imgGetter = new RichTextImageGetter(this);
		Spanned spanned = Html.fromHtml(htmlText, imgGetter, null);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = spanned;
		handler.sendMessage(msg);
	}
}
