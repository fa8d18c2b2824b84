/*
 * Keeps link navigation inside the WebView. Returning false from the URL override lets the WebView
 * load each clicked link itself instead of handing it to another app.
 */
package app.teacher.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnono.teacher.ui.activity.InfoContent_WebViewActivity;

/**
 * InfoContent_WebViewActivity 的简单 WebViewClient。
 */
public class InfoContentWebViewClient extends WebViewClient {

    private final InfoContent_WebViewActivity activity;

    public InfoContentWebViewClient(InfoContent_WebViewActivity activity) { this.activity = activity; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String request) {
        return false;
    }
}
