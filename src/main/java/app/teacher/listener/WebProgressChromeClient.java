/*
 * Forwards each WebView load-progress update (0 to 100) to the activity's ProgressController as
 * its new target, after the base WebChromeClient has handled it.
 */
package app.teacher.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelnono.teacher.ui.activity.WebActivity;

/**
 * WebView进度监听
 */
public class WebProgressChromeClient extends WebChromeClient {

    public final WebActivity activity;

    public WebProgressChromeClient(WebActivity activity) {

        super();

        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);

        WebActivity.getProgressController(activity).setProgressTarget(newProgress);
    }
}
