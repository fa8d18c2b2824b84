/*
 * Click span for a hyperlink that forwards taps, with its URL, to the listener and lets the
 * listener style the link text.
 */
package app.ui.html.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.html.HtmlClickListener;

public class LinkClickSpan extends ClickableSpan {
    public Context context;
    public String url;
    public HtmlClickListener listener;

    public void setListener(final HtmlClickListener listener) {
        this.listener = listener;
    }

    public LinkClickSpan(Context context, String url) {
        super();
        this.context = context;
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default link color and underline are applied first, so the listener only overrides
        // what it changes; without a listener the default style stays.
        super.updateDrawState(ds);
        if (listener != null) {
            listener.applyLinkStyle(ds);
        }
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(context, url);
        }
    }

}
