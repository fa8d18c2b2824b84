/*
 * Tests two rendering pieces in a bare Robolectric activity. The first loads HTML into a TextView
 * through HtmlTextLoader: a relative link, a two-item ordered list and an image on the file
 * server. It then inspects the spans: numbered list spans, an ImageSpan with its click span and a
 * placeholder of nonzero width, and a link span that starts a VIEW intent. Loading an empty string
 * afterwards must clear the text. The second test, under native graphics, rounds a 30 by 20 red
 * bitmap to 20 by 20 with CircleBorderTransformation.
 */
package com.pelnono.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.data.model.AppConstants;
import app.richtext.CircleBorderTransformation;
import app.ui.html.HtmlTextLoader;
import app.ui.html.span.ImageClickSpan;
import app.ui.html.span.LinkClickSpan;
import app.ui.html.span.OrderedListSpan;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 24: an article's HTML rendered into a TextView: list numbers, links, images; the round avatars. */
@RunWith(RobolectricTestRunner.class)
public class HtmlTextTest {

    @Test
    public void listsLinksAndImagesBecomeTheAppsSpans() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        HtmlTextLoader.loadHtml(activity, view, "<p>报名 <a href=\"/notice/1.html\">公告</a></p>"
                + "<ol><li>笔试</li><li>面试</li></ol><img src=\"" + AppConstants.fileServerUrl + "img/a.png\">");
        // The loader leaves spanned text in the view, and the checks below read its spans.
        Spanned text = (Spanned) view.getText();

        OrderedListSpan[] items = text.getSpans(0, text.length(), OrderedListSpan.class);
        assertEquals(2, items.length);
        // Items are numbered from 1 in document order, so the second item carries "2. ".
        assertEquals("2. ", items[1].mNumber);
        // The span covers the item's text. trim drops the line break that may surround it.
        assertEquals("面试", text.subSequence(text.getSpanStart(items[1]), text.getSpanEnd(items[1])).toString().trim());

        ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
        assertEquals(1, text.getSpans(0, text.length(), ImageClickSpan.class).length);
        assertTrue(image.getDrawable().getBounds().width() > 0);   // the loading placeholder until the image arrives

        // Clicking the link span must turn the relative href into a full address on the file host,
        // as the expected data string shows.
        text.getSpans(0, text.length(), LinkClickSpan.class)[0].onClick(view);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://file.site.example/notice/1.html", open.getDataString());

        // an article without a body: the view is cleared, not left showing the last one
        HtmlTextLoader.loadHtml(activity, view, "");
        assertEquals("", view.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarTransformationCropsTheCentreSquareToACircle() {
        // The photo is wider than tall. The 20 by 20 centre square leaves out 5 columns on each
        // side.
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // BitmapPoolAdapter keeps no bitmaps, so the transformation works on newly made ones.
        Bitmap round = new CircleBorderTransformation(RuntimeEnvironment.getApplication()).transform(new BitmapPoolAdapter(), photo, 20, 20);
        assertEquals(20, round.getWidth());
        // The corner (0, 0) lies about 14.1 pixels from the centre (10, 10), beyond the radius of
        // 10, so it must be transparent. The centre stays red.
        assertEquals(Color.RED, round.getPixel(10, 10));
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
    }
}
