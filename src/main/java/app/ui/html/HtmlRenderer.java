/*
 * Renders an HTML string into a TextView and swaps the platform's image and link spans for click
 * spans that report to one HtmlClickListener. Callers build it with from, set the optional getter,
 * listener and post-processor through chained setters, then call into, which does all the work.
 * Image URLs go into one list that every image span shares, so each tap receives the whole list
 * plus its own index.
 */
package app.ui.html;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import app.ui.html.span.ImageClickSpan;
import app.ui.html.span.LinkClickSpan;

import java.util.ArrayList;
import java.util.List;

public class HtmlRenderer {
    public String source;
    public ImageGetter imageGetter;
    public HtmlClickListener clickListener;
    /**
     * Optional; when set, its result replaces the built spannable as the text the view shows.
     */
    public HtmlPostProcessor postProcessor;

    public HtmlRenderer(String source) {
        this.source = source;
    }

    public static HtmlRenderer from(String source) {
        return new HtmlRenderer(source);
    }

    public HtmlRenderer setImageGetter(ImageGetter getter) {
        this.imageGetter = getter;
        return this;
    }

    public HtmlRenderer setClickListener(HtmlClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Injects the rendered HTML into a [TextView]
     */
    public void into(TextView textView) {
        // Null or empty source clears the view and skips parsing, so no image loads start.
        if (TextUtils.isEmpty(source)) {
            textView.setText("");
            return;
        }
        final HtmlDrawableGetter drawableGetter = new HtmlDrawableGetter();
        final HtmlTagHandler tagHandler = new HtmlTagHandler();
        final List<String> imageUrls = new ArrayList<>();

        drawableGetter.setTextView(textView);
        drawableGetter.setImageGetter(imageGetter);
        drawableGetter.setHtml(source);
        tagHandler.setTextView(textView);
        // The processed markup replaces the field, so a later into call works on the already
        // processed text.
        source = tagHandler.processHtml(source);

        Spanned spannedFrom = Html.fromHtml(source, drawableGetter, tagHandler);
        SpannableStringBuilder spannableString;
        // Reuses the parsed result when it is already mutable; otherwise it is copied so spans can
        // be removed and added below.
        if (spannedFrom instanceof SpannableStringBuilder) {
            spannableString = (SpannableStringBuilder) spannedFrom;
        } else {
            spannableString = new SpannableStringBuilder(spannedFrom);
        }

        // 收集所有的[ImageSpan]
        imageUrls.clear();
        ImageSpan[] imageSpans = spannableString.getSpans(0, spannableString.length(), ImageSpan.class);
        for (int i = 0; i < imageSpans.length; i++) {
            ImageSpan imageSpan = imageSpans[i];
            String url = imageSpan.getSource();
            int start = spannableString.getSpanStart(imageSpan);
            int end = spannableString.getSpanEnd(imageSpan);
            // Added before the span is built, and every span holds the same list object, so by
            // click time it has all URLs: three images give spans at positions 0, 1 and 2 sharing
            // one three-entry list.
            imageUrls.add(url);

            //创建改图片点击的ClickSpan对象
            ImageClickSpan clickSpan = new ImageClickSpan(textView.getContext(), imageUrls, i);
            clickSpan.setListener(clickListener);
            //移除该区域原有的ClickableSpan
            ClickableSpan[] clickableSpans = spannableString.getSpans(start, end, ClickableSpan.class);
            // Any click span overlapping the image is dropped whole, including the URLSpan of a
            // link that wraps it. That link gets no LinkClickSpan in the pass below, and a tap on
            // the image fires only the image callback.
            if (clickableSpans != null) {
                for (ClickableSpan span : clickableSpans) {
                    spannableString.removeSpan(span);
                }
            }
            //设置新的ClickSpan对象
            spannableString.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Runs after the image pass, so only links that did not overlap an image remain to be
        // swapped for LinkClickSpans.
        URLSpan[] urls = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        if (urls != null) {
            for (URLSpan span : urls) {
                int start = spannableString.getSpanStart(span);
                int end = spannableString.getSpanEnd(span);
                spannableString.removeSpan(span);

                LinkClickSpan linkClickSpan = new LinkClickSpan(textView.getContext(), span.getURL());
                linkClickSpan.setListener(clickListener);
                // Exclusive-inclusive, so text inserted right at the link's end joins the link.
                spannableString.setSpan(linkClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        if (postProcessor != null) {
            textView.setText(postProcessor.process(spannableString));
        } else {
            textView.setText(spannableString);
        }
    }

    /**
     * 后处理
     */
    public HtmlRenderer setPostProcessor(HtmlPostProcessor processor) {
        this.postProcessor = processor;
        return this;
    }

    /**
     * Last-step hook: it receives the fully spanned text and returns what the TextView shows.
     */
    public interface HtmlPostProcessor {
        CharSequence process(SpannableStringBuilder spannable);
    }
}
