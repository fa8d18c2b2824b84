/*
 * Stands in for XUpdate's UpdateDialog: the update prompt shown from a plain Activity. Its static
 * accessors are the ones the app's app.update.dialog listeners call.
 */
package com.xuexiang.xupdate.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ProgressBar;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;

import app.update.dialog.DialogDownloadListener;
import app.update.dialog.DialogInstallListener;

public class UpdateDialog extends Dialog {
    private final UpdateEntity entity;
    private final PromptEntity prompt;
    private final UpdateViews views;

    public UpdateDialog(Context context, UpdateEntity entity, PromptEntity prompt) {
        super(context);
        this.entity = entity;
        this.prompt = prompt;
        views = new UpdateViews(LayoutInflater.from(context), null, entity, new DialogDownloadListener(this), v -> dismiss());
        setContentView(views.root);
        setCancelable(!entity.isForce());
        setCanceledOnTouchOutside(false);
        UpdateViews.size(getWindow(), prompt);
    }

    public static ProgressBar getProgressBar(UpdateDialog d) {
        return d.views.progress;
    }

    public static Button getUpdateButton(UpdateDialog d) {
        return d.views.update;
    }

    public static PromptEntity getPromptEntity(UpdateDialog d) {
        return d.prompt;
    }

    public static Button getBackgroundButton(UpdateDialog d) {
        return d.views.background;
    }

    public static UpdateEntity getUpdateEntity(UpdateDialog d) {
        return d.entity;
    }

    public static void showInstallButton(UpdateDialog d, File apk) {
        d.views.showInstall(new DialogInstallListener(d, apk));
    }

    public static void installApp(UpdateDialog d, File apk) {
        // In this stub, installing only logs the APK path before the dialog is dismissed;
        // XUpdate's own installApp hands the downloaded APK to the system installer.
        UpdateViews.install(apk);
        d.dismiss();
    }
}
