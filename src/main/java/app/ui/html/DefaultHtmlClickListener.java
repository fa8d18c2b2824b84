/*
 * Default handling for links in rendered HTML text. Links are drawn in one color without
 * underline. A tapped link opens through a view intent, and site-relative paths first get the file
 * host prefixed.
 */
package app.ui.html;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.pelnono.teacher.R;

import java.util.List;

public final class DefaultHtmlClickListener implements HtmlClickListener {

    /**
     * Used only to resolve the link color; link clicks use the context passed to onLinkClick
     * instead.
     */
    public final Context context;

    public DefaultHtmlClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void applyLinkStyle(TextPaint paint) {

        paint.setColor(ContextCompat.getColor(context, R.color.textcolor_span_a_link_label));
        paint.setUnderlineText(false);
    }

    @Override
    public void onImageClick(final Context context, final List<String> urlList, final int position) {
    }

    @Override
    public void onLinkClick(final Context context, final String url) {
        String lowerCaseUrl = url.toLowerCase();
        String websiteUrl = url;
        try {
            // A path such as /docs/a.pdf becomes the file host followed by that path; any other
            // URL is opened unchanged.
            if (lowerCaseUrl.startsWith("/")) {
                websiteUrl = "http://file.site.example" + url;
                Log.e("html_click", "tag:" + "url:" + websiteUrl);

            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(websiteUrl));
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the activity, such as no app able to handle the URI, is printed
            // and otherwise ignored.
            e.printStackTrace();
        }

    }
}
