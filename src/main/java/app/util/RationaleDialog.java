/*
 * Wraps a non-cancelable alert builder preset with the permission-rationale title, message, resume
 * button and cancel button, and keeps the Resumable those buttons act on. Both default buttons
 * share mClickListener, a RationaleClickListener built with this dialog, and getHandler exposes
 * the task to it. Setters change the builder's text and return this for chaining.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.core.common.util.dialog.AlertDialogBuilder;

public class RationaleDialog {

    public AlertDialogBuilder.Builder mBuilder;

    public RationaleDialog(@NonNull Context context, @NonNull Resumable resumable) {
        mBuilder = AlertDialogBuilder.create(context)
                .setCancelable(false)
                .setTitle(PermissionStrings.Strings.permission_title_permission_rationale)
                .setMessage(PermissionStrings.Strings.permission_message_permission_rationale)
                .setPositiveButton(PermissionStrings.Strings.permission_resume, mClickListener)
                .setNegativeButton(PermissionStrings.Strings.permission_cancel, mClickListener);
        this.handler = resumable;
    }

    public static Resumable getHandler(RationaleDialog dialog) {
        return dialog.handler;
    }

    /**
     * Initialized before the constructor body runs, so the builder gets a non-null listener.
     * handler is still null at that moment and is only assigned by the constructor, so anything
     * reading it during construction would see null.
     */
    public DialogInterface.OnClickListener mClickListener = new RationaleClickListener(this);
    public Resumable handler;

    @NonNull
    public RationaleDialog setPositiveButton(@StringRes int textId) {
        mBuilder.setPositiveButton(textId, mClickListener);
        return this;
    }

    @NonNull
    public RationaleDialog setPositiveButton(@NonNull String text) {
        mBuilder.setPositiveButton(text, mClickListener);
        return this;
    }

    @NonNull
    public RationaleDialog setMessage(@NonNull String message) {
        mBuilder.setMessage(message);
        return this;
    }

    @NonNull
    public RationaleDialog setNegativeButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
        return this;
    }

    @NonNull
    public RationaleDialog setTitle(@NonNull String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public void show() {
        mBuilder.show();
    }

    @NonNull
    public RationaleDialog setNegativeButton(@NonNull String text, @Nullable DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
        return this;
    }

    @NonNull
    public RationaleDialog setMessage(@StringRes int textId) {
        mBuilder.setMessage(textId);
        return this;
    }

    @NonNull
    public RationaleDialog setTitle(@StringRes int title) {
        mBuilder.setTitle(title);
        return this;
    }
}
