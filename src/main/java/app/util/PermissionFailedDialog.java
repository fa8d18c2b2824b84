/*
 * Wraps a non-cancelable alert builder preset with the permission-failed title, message, settings
 * button and cancel button, and holds the PermissionAction those buttons drive. Both default
 * buttons use mClickListener, which calls action.execute() on positive and action.cancel() on
 * negative. The setters replace text on the underlying builder and return this for chaining, and
 * show() displays it.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.core.common.util.dialog.AlertDialogBuilder;

public class PermissionFailedDialog {
    public AlertDialogBuilder.Builder mBuilder;
    public PermissionAction action;

    public PermissionFailedDialog(@NonNull Context context, @NonNull PermissionAction action) {
        mBuilder = AlertDialogBuilder.create(context)
                .setCancelable(false)
                .setTitle(PermissionStrings.Strings.permission_title_permission_failed)
                .setMessage(PermissionStrings.Strings.permission_message_permission_failed)
                .setPositiveButton(PermissionStrings.Strings.permission_setting, mClickListener)
                .setNegativeButton(PermissionStrings.Strings.permission_cancel, mClickListener);
        this.action = action;
    }

    public static PermissionAction getAction(PermissionFailedDialog dialog) {
        return dialog.action;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor passes it to the builder. action is only assigned afterwards, which is why the
     * listener reads it at click time.
     */
    public DialogInterface.OnClickListener mClickListener = new ActionClickListener(this);

    @NonNull
    public PermissionFailedDialog setPositiveButton(@StringRes int textId) {
        mBuilder.setPositiveButton(textId, mClickListener);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setPositiveButton(@NonNull String text) {
        mBuilder.setPositiveButton(text, mClickListener);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setMessage(@NonNull String message) {
        mBuilder.setMessage(message);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setNegativeButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setTitle(@NonNull String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public void show() {
        mBuilder.show();
    }

    @NonNull
    public PermissionFailedDialog setNegativeButton(@NonNull String text, @Nullable DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setMessage(@StringRes int textId) {
        mBuilder.setMessage(textId);
        return this;
    }

    @NonNull
    public PermissionFailedDialog setTitle(@StringRes int title) {
        mBuilder.setTitle(title);
        return this;
    }

}
