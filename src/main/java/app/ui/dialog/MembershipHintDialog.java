/*
 * Builds a centered alert-style dialog with optional title, icon, message and up to two buttons.
 * builder() inflates the layout, hides every optional part and creates the dialog; the setters
 * fill text and raise flags; show() runs applyVisibility, which reads those flags to pick visible
 * parts and button corner shapes. builder() must run before any setter, show or dismiss, since the
 * views and dialog are assigned there. Button clicks run the caller's listener and then dismiss.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.CommonUtils;

import com.pelnono.teacher.R;

public class MembershipHintDialog {

    public Context context;
    public Dialog dialog;
    public LinearLayout dialog_title_layout;
    public LinearLayout lLayout_bg;
    public TextView txt_title;
    public TextView txt_msg;
    public TextView btn_pos;
    public TextView btn_neg;
    public View img_line;
    public View img_title_line;
    public ImageView imageIcon;
    public Display display;
    public boolean showTitle = false;
    public boolean hasMessage = false;
    public boolean hasIcon = false;
    public boolean hasPositiveButton = false;
    public boolean hasNegativeButton = false;

    public MessageDecorator decorator;

    /**
     * Hook that styles the message view after setMessage has put non-empty text on it, given the
     * dialog's context.
     */
    public static interface MessageDecorator {
        void decorate(Context context, TextView textView);
    }

    public MembershipHintDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The default display is kept to size the dialog body in builder().
        display = windowManager.getDefaultDisplay();
    }

    private void applyVisibility() {

        // With neither title nor message, a default title and divider appear.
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

        // With no button set, a lone default confirm button is shown, with fully rounded bottom
        // corners, and only closes the dialog.
        if (hasPositiveButton || hasNegativeButton) {
        } else {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_bottom_corners_selector);
            btn_pos.setTextColor(ContextCompat.getColor(context, R.color.alertdialog_bottom_bt_textcolor));
            btn_pos.setOnClickListener(v -> dialog.dismiss());
        }

        // Two buttons split the bottom edge: negative on the left corner, positive on the right,
        // with a divider between; a single button takes both corners.
        if (hasPositiveButton && hasNegativeButton) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_bottom_right_corner_selector);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_bottom_left_corner_selector);
            img_line.setVisibility(View.VISIBLE);
        }

        if (hasPositiveButton && !hasNegativeButton) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_bottom_corners_selector);
        }

        if (!hasPositiveButton && hasNegativeButton) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_bottom_corners_selector);
        }
    }

    public MembershipHintDialog builder() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_alert_dialog_membership_hint_view, null);

        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        dialog_title_layout = view.findViewById(R.id.dialog_title_layout);
        txt_title = view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);
        img_title_line = view.findViewById(R.id.img_title_line);
        img_title_line.setVisibility(View.GONE);
        imageIcon = view.findViewById(R.id.img_icon);
        imageIcon.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // Body is 85 percent of display width, e.g. 918 pixels on a 1080-pixel display.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MembershipHintDialog setTitle(String title) {
        showTitle = true;
        // An empty title gets a placeholder and the title row is revealed at once, while the title
        // text itself waits for show().
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        dialog_title_layout.setVisibility(View.VISIBLE);
        return this;
    }

    public MembershipHintDialog setMessage(CharSequence msg, MessageDecorator decorator) {
        hasMessage = true;
        // Empty here is as CommonUtils judges it and gets a placeholder. Otherwise links in the
        // text become clickable and the decorator passed in, which must not be null in that case,
        // styles the view.
        if (CommonUtils.isEmpty(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
            txt_msg.setMovementMethod(LinkMovementMethod.getInstance());
            decorator.decorate(context, txt_msg);
        }
        return this;
    }

    /**
     * Same as setMessageText but takes a String and only treats the literal empty string as empty.
     */
    public MembershipHintDialog setMsg(String msg) {
        hasMessage = true;
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public MembershipHintDialog setMessageText(CharSequence msg) {
        hasMessage = true;
        if (CommonUtils.isEmpty(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public MembershipHintDialog setMessageWithColor(String msg, int color) {
        hasMessage = true;
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
            // A color of 0 keeps the view's current text color.
            if (color != 0) {
                txt_msg.setTextColor(color);
            }
        }
        return this;
    }

    public MembershipHintDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public void setMessageDecorator(MessageDecorator decorator) {
        this.decorator = decorator;
    }

    public MembershipHintDialog setPositiveButton(String text, final View.OnClickListener listener) {
        // Raising the flag makes show() reveal the button; the listener must be non-null because
        // the click calls it before dismissing.
        hasPositiveButton = true;
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(view -> {
            listener.onClick(view);
            dialog.dismiss();
        });
        return this;
    }

    public MembershipHintDialog setPositiveButtonWithColor(String text, int color, final View.OnClickListener listener) {
        // Color is applied first, then setPositiveButton sets text, flag and click handler.
        btn_pos.setTextColor(color);
        setPositiveButton(text, listener);
        return this;
    }

    public MembershipHintDialog setNegativeButton(String text, final View.OnClickListener listener) {
        // Mirrors setPositiveButton with a different placeholder, for the left-hand button.
        hasNegativeButton = true;
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(view -> {
            listener.onClick(view);
            dialog.dismiss();
        });
        return this;
    }

    /**
     * This is where flags become visibility; setters called after it do not re-run
     * applyVisibility.
     */
    public void show() {
        applyVisibility();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public MembershipHintDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {

        // Replaces any dismiss listener on the dialog; it also fires after button clicks, since
        // each dismisses.
        dialog.setOnDismissListener(listener);
        return this;
    }

    public MembershipHintDialog setIcon(int resId) {
        hasIcon = true;
        // A resource id of 0 hides the icon; either way the title row is made visible.
        if (resId == 0) {
            imageIcon.setVisibility(View.GONE);
        } else {
            imageIcon.setImageResource(resId);
            imageIcon.setVisibility(View.VISIBLE);
        }
        dialog_title_layout.setVisibility(View.VISIBLE);
        return this;
    }
}
