/*
 * Wraps a captcha widget in a centered alert dialog with an optional title and message. The
 * constructor reads the screen size, builder() inflates the layout, hides the title, divider and
 * message and creates the dialog, and the setters fill in text; show() decides which parts become
 * visible. builder() must run before any setter, captcha call or show, since the views and dialog
 * are assigned there.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.library.widget.captcha.Captcha;
import com.pelnono.teacher.R;

public class CaptchaDialog {

    public Context context;
    public Dialog dialog;
    public LinearLayout dialog_title_layout;
    public TextView txt_title;
    public TextView txt_msg;
    public View img_title_line;
    public Captcha captcha;
    public DisplayMetrics metrics;

    public boolean showTitle = false;
    public boolean hasMessage = false;

    public CaptchaDialog(Context context) {
        this.context = context;
        // Screen metrics are taken once here and later size the dialog body.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }

    private void applyVisibility() {

        // With neither a title nor a message set, a default title and its divider are shown
        // instead.
        if (showTitle || hasMessage) {
        } else {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
            img_title_line.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
            img_title_line.setVisibility(View.VISIBLE);
        }
        if (hasMessage) {
            txt_msg.setVisibility(View.VISIBLE);
        }
    }

    public CaptchaDialog builder() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_captchat_dialog, null);

        LinearLayout lLayout_bg = view.findViewById(R.id.lLayout_bg);
        dialog_title_layout = view.findViewById(R.id.dialog_title_layout);
        txt_title = view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        img_title_line = view.findViewById(R.id.img_title_line);
        img_title_line.setVisibility(View.GONE);
        captcha = view.findViewById(R.id.captCha);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // Body is 85 percent of screen width with height fitting content; on a 1080-pixel screen
        // that is 918 pixels.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (metrics.widthPixels * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void setCaptchaListener(Captcha.CaptchaListener listener) {
        captcha.setCaptchaListener(listener);
    }

    public void setCaptchaMode(int mode) {
        captcha.setMode(mode);
    }

    /**
     * Delegates to the captcha widget, passing the flag through unchanged.
     */
    public void reset(boolean clearFailed) {
        captcha.reset(clearFailed);
    }

    public void reset() {
        captcha.reset();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * An empty title gets a placeholder; the flag set here is what makes show() reveal the title.
     */
    public CaptchaDialog setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        dialog_title_layout.setVisibility(View.VISIBLE);
        return this;
    }

    public CaptchaDialog setMsg(String msg) {
        // Marks the message for show() to reveal; an empty message gets a placeholder.
        hasMessage = true;
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public CaptchaDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        // Visibility is settled at show time, so the setters may be called in any order before it.
        applyVisibility();
        dialog.show();
    }
}
