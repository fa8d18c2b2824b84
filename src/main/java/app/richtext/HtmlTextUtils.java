/*
 * Shows HTML in a TextView in two passes. The plain parse is set at once, so the text appears
 * without images. A background thread then parses again, with an image getter that downloads and
 * scales each img and a tag handler. In the second result every URLSpan and ImageSpan gets a
 * LinkSpan over the same range, which forwards clicks and link styling to the caller's
 * RichTextClickListener. That result is posted back with runOnUiThread. loadDrawable blocks on the
 * network, so it must run off the main thread.
 */
package app.richtext;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * HTML文本解析显示工具类
 */
public class HtmlTextUtils {
	/**
	 * 设置文本内容
	 * @param activity 上下文
	 * @param textView 要显示的控件
	 * @param htmlText html文本内容
	 */
	public static void setRichText(Activity activity, TextView textView, String htmlText, final RichTextClickListener actListener) {
		// An empty string or a null activity or view returns at once, so the view keeps its old
		// text.
		if (TextUtils.isEmpty(htmlText) || activity == null || textView == null){
			return;
		}

		// 多线程避免阻塞主进程
		synchronized (HtmlTextUtils.class){
			// LinkMovementMethod is needed for ClickableSpans to receive taps. The lock covers
			// only this setup and the start of the thread, so two calls can still finish their
			// background parses in either order, and the later setText wins.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(Html.fromHtml(htmlText));

			new Thread(() -> {
				Html.ImageGetter imgGetter = new Html.ImageGetter() {
					/**
					 * Html.fromHtml(String source) 该方法会在HTML解析的过程中对每一个img标签调用该方法来获取图片
					 * 其中 source参数就是img标签的src值
					 */
					@Override
					public Drawable getDrawable(String source) {
						Log.e("html","source:"+source);
						if(source == null) return null;
						// A source starting with '/' is made absolute with a fixed host prefix
						// before it is downloaded.
						if(source.startsWith("/"))
						{
							source="https://www.app-host.example"+source;
						}
						Drawable drawable = loadDrawable(source);

						if (drawable != null) {
							// 设置显示的大小
							int dWidth = drawable.getIntrinsicWidth();
							int dHeight = drawable.getIntrinsicHeight();

							// Portrait images are scaled to a height of 400 px and landscape ones
							// to a width of 1000 px, keeping the aspect ratio. For example,
							// 200×500 becomes 160×400 and 500×200 becomes 1000×400. Square images
							// keep their intrinsic size.
							if(dWidth < dHeight && dHeight > 0){
								// 400表示图片高度
								float scale = 400.0f / (float)dHeight;
								dWidth = (int)(dWidth * scale);
								dHeight = (int)(dHeight * scale);
							}else if(dWidth > dHeight && dWidth > 0){
								// 1000表示图片宽度
								float scale = 1000.0f / (float)dWidth;
								dWidth = (int)(dWidth * scale);
								dHeight = (int)(dHeight * scale);
							}

							// An ImageSpan draws the drawable within its bounds, and a new
							// Drawable's bounds are empty, so without this the image would have no
							// size.
							drawable.setBounds(0, 0, dWidth, dHeight);
						}else if(drawable == null){
							return null;
						}

						return drawable;
					}
				};


				// This parse waits on every image download in turn, which is why it runs on this
				// thread and not on the UI thread.
				CharSequence spannable = Html.fromHtml(htmlText, imgGetter, new ImageTagHandler(activity, actListener));
				if(spannable instanceof Spannable) {
					int end = spannable.length();
					// Link spans are read from the parsed text. Their start and
					// end offsets are then reused on the new builder.
					Spannable sp = (Spannable) spannable;
					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					// The builder copies the text together with its spans, so each LinkSpan added
					// below is layered over the original URLSpan at the same offsets and does not
					// replace it.
					SpannableStringBuilder style = new SpannableStringBuilder(spannable);

					for (URLSpan url : urls) {
						Log.e("html_click","tag:url:"+url.getURL());
						String changeUrl=url.getURL();
						// A relative link target gets a fixed host prefix, which is separate from
						// the one used for image sources.
						if(changeUrl.toLowerCase().startsWith("/"))
						{
							changeUrl="http://file.app-host.example"+changeUrl;
							Log.e("html_click","tag:url:"+changeUrl);
						}
						LinkSpan link = new LinkSpan(activity, changeUrl, actListener);
						style.setSpan(link, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Each ImageSpan gets a LinkSpan over its range that carries the span's
					// source, so tapping an image reports the raw src value, not the prefixed
					// address used for the download.
					for (ImageSpan img : style.getSpans(0, style.length(), ImageSpan.class)) {
						style.setSpan(new LinkSpan(activity, img.getSource(), actListener), style.getSpanStart(img), style.getSpanEnd(img), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// Views may only be changed on the UI thread, so the result is posted there.
					activity.runOnUiThread(() -> textView.setText(style));
				}else{
					activity.runOnUiThread(() -> textView.setText(spannable));
				}
			}).start();
		}
	}

	/**
	 * 从网络下载图片的方法
	 * @param urlString 图片路径
	 */
	public static Drawable loadDrawable(String urlString) {
		// Opens a blocking HTTP connection and decodes the body into a Drawable. Any exception,
		// such as a malformed URL, a network error or an HTTP error status, is printed and returns
		// null. createFromStream can also return null when the bytes don't decode.
		try {
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Drawable d = Drawable.createFromStream(input, null);
			input.close();

			return d;
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * 自己处理标签
	 */
	private static class ImageTagHandler implements Html.TagHandler {
		public Context mContext;
		public RichTextClickListener listener;

		public ImageTagHandler(Context context) {
			// Keeps the application context, not the activity, so the handler does not hold the
			// activity.
			mContext = context.getApplicationContext();
		}

		public ImageTagHandler(Context context,RichTextClickListener listener) {
			mContext = context.getApplicationContext();
			this.listener=listener;
		}

		/**
		 * opening如果为true,说明是开始解析标签，为false说明是结束解析标签。
		 * tag参数就是html中的标签，本例中只自己处理了img标签。
		 * output参数是html经过解析后的Spannable对象，在start和end之间设置我们自己的span。
		 */
		@Override
		public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
			if(tag.toLowerCase(Locale.getDefault()).equals("img")) {
				int len = output.length();
				ImageSpan[] images = output.getSpans(len-1, len, ImageSpan.class);
				String imgURL=images[0].getSource();

				output.setSpan(new LinkSpan(mContext, imgURL,listener), len-1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				Log.e("html_click","tag:qitad");
			}
		}
	}
	
	/**
	 * 自定义点击文字链接事件
	 */
	private static class LinkSpan extends ClickableSpan {
		public Context context;
		public String url;
		public RichTextClickListener listener;

		public LinkSpan(Context context, String url, RichTextClickListener listener) {
			super();
			this.context = context;
			this.url = url;
			this.listener = listener;
		}

		@Override
		public void onClick(View widget) {
			// With no listener, a click does nothing.
			if(listener != null)
				listener.onClick(widget, url);
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			// super first applies the default link colour and underline, so the listener can then
			// override them.
			super.updateDrawState(ds);
			if(listener != null)
				listener.updatePaint(ds);
		}
	}
	
	/**
	 * Receives taps on every LinkSpan, with its target URL or an image's src, and styles how those
	 * spans are drawn.
	 */
	public interface RichTextClickListener {
		public void onClick(View view, String url);
		public void updatePaint(TextPaint ds);
	}
}
