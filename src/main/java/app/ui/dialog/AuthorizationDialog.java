/*
 * Shows a bottom-anchored, full-width dialog built from the user authorization layout and routes
 * its button clicks to one AuthorizationListener. The policy, agreement and permissions entries
 * only notify the listener. Agree and refuse notify it and then dismiss. Close dismisses without a
 * callback. Call builder() before setCancelable or setCanceledOnTouchOutside, because the dialog
 * is created there; show() and isShowing() check for null and do nothing before that.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelnono.teacher.R;

public class AuthorizationDialog {
	public Context context;
    public Dialog dialog;
	public AuthorizationListener listener;
 
	public AuthorizationDialog(Context context) {
		this.context = context;
	}
 
    /**
     * Only the first non-null listener is kept and later calls are ignored. To replace it, assign
     * the public field directly.
     */
    public void setListener(AuthorizationListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @SuppressLint("NewApi")
	public AuthorizationDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_user_authorization, null);
		
		// 获取自定义Dialog布局中的控件
        DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		// Forces the content to be at least as wide as the screen in pixels, e.g. 1080 on a
		// 1080-pixel-wide display. This matches the MATCH_PARENT window width set below.
		view.setMinimumWidth(metrics.widthPixels);

		view.findViewById(R.id.close_btn).setOnClickListener(v -> {
			if (dialog != null) {
				dialog.dismiss();
			}
		});

        view.findViewById(R.id.authorization_policy).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPolicyClick(v);
            }
        });

        view.findViewById(R.id.authorization_agreement).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgreementClick(v);
            }
        });

        view.findViewById(R.id.authorization_permissions).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPermissionsClick(v);
            }
        });

        // The listener runs before dismiss, so its code still sees the dialog open.
        view.findViewById(R.id.authorization_btn_agree).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgreeClick(v);
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.authorization_btn_refuse).setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefuseClick(v);
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        });

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);

        Window window = dialog.getWindow();
        // Show the dialog at the bottom, centered horizontally
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // Zero x and y offsets keep the window flush with the bottom edge chosen by the gravity
        // above.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);

		return this;
	}
 
	/**
	 * Requires builder() to have run, because dialog is only assigned there.
	 */
	public AuthorizationDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
        return this;
    }
 
	public AuthorizationDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
        return this;
	}

	public boolean isShowing() {
	    if (dialog != null) {
            return dialog.isShowing();
        } else {
	        return false;
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface AuthorizationListener {
        void onPolicyClick(View v);

        void onAgreementClick(View v);

        void onPermissionsClick(View v);

        void onAgreeClick(View v);

        void onRefuseClick(View v);
    }
}
