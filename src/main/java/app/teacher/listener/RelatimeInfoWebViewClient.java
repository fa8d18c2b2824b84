/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into the view, and
 * returning true stops the system from opening it elsewhere.
 */
package app.teacher.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnono.teacher.ui.activity.RelatimeInfoWebActivity;

public class RelatimeInfoWebViewClient extends WebViewClient {

    private final RelatimeInfoWebActivity activity;

    public RelatimeInfoWebViewClient(RelatimeInfoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
