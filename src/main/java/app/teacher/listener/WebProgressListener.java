/*
 * Applies ProgressController callbacks to the activity's progress bar. Progress values are written
 * directly to the bar. start makes a hidden bar visible before starting the activity's progress,
 * and stop asks the activity to finish progress with the argument 500.
 */
package app.teacher.listener;

import android.view.View;

import app.widget.ProgressController;

import com.pelnono.teacher.ui.activity.WebActivity;

/**
 * WebView进度监听器实现类
 */
public class WebProgressListener implements ProgressController.ProgressListener {

    public final WebActivity activity;

    public WebProgressListener(WebActivity activity){

        this.activity = activity;
    }

    @Override
    public void setProgress(int progress) {
        WebActivity.getProgressBar(activity).setProgress(progress);
    }

    @Override
    public void start() {
        // Only a GONE bar is made visible; an INVISIBLE one is left as it is.
        if (WebActivity.getProgressBar(activity).getVisibility() == View.GONE) {
            WebActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        }
        WebActivity.startProgress(activity);
    }

    @Override
    public void stop() {
        WebActivity.finishProgress(activity, 500);
    }
}
