/*
 * Builds the offline-notice alert with a fixed title and the given message; the dialog is returned
 * unshown, and the caller adds the buttons and shows it.
 */
package app.core.chat.im;

import android.content.Context;

import app.ui.dialog.CustomAlertDialog;

/**
 * 极光账号的提示对话框
 */
public class DialogHelper {

    /**
     * 下线通知，按钮由调用方设置
     */
    public static CustomAlertDialog createOfflineDialog(Context context, String msg) {
        CustomAlertDialog dialog = new CustomAlertDialog(context).builder();
        dialog.setTitle("下线通知");
        dialog.setMsg(msg);
        return dialog;
    }
}
