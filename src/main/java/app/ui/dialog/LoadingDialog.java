/*
 * Builds and drives a modal loading dialog whose size comes from the screen, with a progress
 * spinner, a message and a state icon. The constructor reads the display metrics. builder() must
 * run next: it inflates the layout, finds the widgets and creates the Dialog that all the other
 * methods use. The show methods switch between a spinner state and an icon state, and the icon
 * states close the dialog one second later through a Handler. Setters return this so calls can
 * chain, e.g. new LoadingDialog(ctx).builder().setCancelable(false).show().
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnono.teacher.R;

import java.util.Objects;

public class LoadingDialog {
    public LinearLayout lLayout_bg;
    public Context context;
    public Dialog dialog;
    public ProgressBar progressBar;
    public TextView messageText;
    public ImageView stateImage;
    public Display display;
    /**
     * Set from the display width in the constructor; builder() gives the background half of this
     * value as its width.
     */
    public int dialogWidth = 0;
    public int dialogHeight = 0;
    public DisplayMetrics metrics;

    public LoadingDialog(Context context) {
        this.context = context;
        // The metrics are read only once, so a dialog built later keeps the size captured here.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        dialogWidth = metrics.widthPixels;
        dialogHeight = metrics.widthPixels;
    }

    public LoadingDialog builder() {
        // inflate
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading_view, null);
        // layout
        lLayout_bg = view.findViewById(R.id.loading_container);
        // widgets
        progressBar = view.findViewById(R.id.loading_dialog_progressbar);
        messageText = view.findViewById(R.id.loading_dialog_message);
        stateImage = view.findViewById(R.id.loading_dialog_state_iv);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // requireNonNull throws NullPointerException if the dialog has no window; a dimAmount of
        // 0.8 strongly darkens whatever lies behind the dialog.
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(params);

        // The background box gets half of each stored dimension, e.g. a 1080-pixel-wide screen
        // gives a 540 by 540 box.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth / 2, dialogHeight / 2));

        return this;
    }

    public LoadingDialog setMessage(String msg) {
        // Only the exact empty string gets the default placeholder text; any other value,
        // whitespace included, is shown as given.
        if ("".equals(msg)) {
            messageText.setText("正在加载……");
        } else {
            messageText.setText(msg);
        }

        return this;
    }

    /**
     * Returns the dialog to the spinner state, with the progress bar visible and the state icon
     * hidden; the dialog is not closed.
     */
    public LoadingDialog showLoading(String msg) {
        messageText.setText(msg);
        progressBar.setVisibility(View.VISIBLE);
        stateImage.setVisibility(View.GONE);
        return this;
    }

    /**
     * Switches to the icon state with the success image, then closes the dialog after 1000 ms
     * using a Handler on the calling thread's looper.
     */
    public LoadingDialog showSuccess(String msg) {
        progressBar.setVisibility(View.GONE);
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(R.mipmap.load_success);
        messageText.setText(msg);
        new Handler().postDelayed(() -> dialog.dismiss(), 1000);
        return this;
    }

    public LoadingDialog showFail(String msg) {
        progressBar.setVisibility(View.GONE);
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(R.mipmap.load_fail);
        messageText.setText(msg);
        new Handler().postDelayed(() -> dialog.dismiss(), 1000);
        return this;
    }

    /**
     * Same steps as showSuccess but with a drawable the caller chooses; showStateWithResource
     * below does exactly the same.
     */
    public LoadingDialog showStateWithIcon(String msg, int resId) {
        progressBar.setVisibility(View.GONE);
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(resId);
        messageText.setText(msg);
        new Handler().postDelayed(() -> dialog.dismiss(), 1000);
        return this;
    }

    public LoadingDialog showStateWithResource(String msg, int resId) {
        progressBar.setVisibility(View.GONE);
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(resId);
        messageText.setText(msg);
        new Handler().postDelayed(() -> dialog.dismiss(), 1000);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public LoadingDialog setCanceledOnTouchOutside(boolean isCanceled) {
        dialog.setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public LoadingDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public LoadingDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * builder() must have run first, because dialog stays null until then.
     */
    public void show() {
        dialog.show();
    }

}
