/*
 * Forwards web page load progress to the real-time info activity, scaling the WebView's 0 to 100
 * value to the activity's 0 to 10000 progress range, so 50 percent reports 5000.
 */
package app.teacher.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelnono.teacher.ui.activity.RelatimeInfoWebActivity;

public class RelatimeInfoChromeClient extends WebChromeClient {

    private RelatimeInfoWebActivity activity;

    public RelatimeInfoChromeClient(RelatimeInfoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.setProgress(newProgress * 100); //设置加载进度
    }
}
