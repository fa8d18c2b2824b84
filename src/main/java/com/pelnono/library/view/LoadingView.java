/*
 * Inflates a loading layout into itself and switches between showing the progress bar and an image
 * for success or failure, with a message text. The show methods only toggle those two views and
 * leave the message unchanged.
 */
package com.pelnono.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.pelnono.teacher.R;

public class LoadingView extends LinearLayout {

    public Context context;
    public ProgressBar progressBar;
    public TextView tv;
    public ImageView iv;

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaching to this view lets the later lookups search this view directly.
        View rootView = layoutInflater.inflate(R.layout.layout_dialog_loading_view, this, true);
        progressBar = rootView.findViewById(R.id.loading_dialog_progressbar);
        tv = findViewById(R.id.loading_dialog_message);
        iv = findViewById(R.id.loading_dialog_state_iv);
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init reads this field, so it is set before init runs.
        this.context = context;
        init();
    }

    public void setText(@StringRes int resId) {
        tv.setText(resId);
    }

    public void setText(String text) {
        tv.setText(text);
    }

    public void showLoading() {
        // Hides the image and shows the progress bar.
        iv.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showSuccess() {
        // Success and failure differ only in the image resource; both hide the progress bar.
        iv.setImageResource(R.mipmap.load_success);
        iv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showFailed() {
        iv.setImageResource(R.mipmap.load_fail);
        iv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
