/*
 * Shows a web page in a WebView, taking the title and address from the launching intent's "title"
 * and "url" extras. initContent builds a ProgressController around a WebProgressListener and
 * installs a WebProgressChromeClient, both given this activity. The static helpers expose the
 * progress bar and controller to code that holds only the activity. They also let that code set
 * the bar to 0 at the start and to 100 at the end, then hide it after a delay.
 */
package com.pelnono.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.teacher.listener.WebProgressChromeClient;
import app.teacher.listener.WebProgressListener;
import app.widget.ProgressController;

import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

/**
 * 网页：显示 extras "url" 的页面，标题取 "title"，顶部进度条随加载前进
 */
public class WebActivity extends BaseActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public ProgressController progressController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        progressBar = findViewById(R.id.web_progress_bar);
        webView = findViewById(R.id.web_view);
        progressController = new ProgressController(new WebProgressListener(this));
        // 控制器初始为停止状态，开始加载前先复位
        progressController.reset();
        webView.setWebChromeClient(new WebProgressChromeClient(this));
        // The chrome client is set before loadUrl so progress callbacks for this first load reach
        // the listener.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public static ProgressController getProgressController(WebActivity activity) {
        return activity.progressController;
    }

    public static ProgressBar getProgressBar(WebActivity activity) {
        return activity.progressBar;
    }

    public static void startProgress(WebActivity activity) {
        // Only the value is reset; a bar already hidden by finishProgress stays hidden.
        activity.progressBar.setProgress(0);
    }

    /**
     * 进度走完后，延迟 delayMillis 隐藏进度条
     */
    public static void finishProgress(WebActivity activity, long delayMillis) {
        activity.progressBar.setProgress(100);
        // Hiding is posted to the bar, so it stays full for delayMillis first; with 300 it shows
        // at 100 for 300 ms before disappearing.
        activity.progressBar.postDelayed(() -> activity.progressBar.setVisibility(View.GONE), delayMillis);
    }
}
