/*
 * Stands in for XUpdate's UpdateDialogActivity: the update prompt when the check was started
 * from a context that is not an Activity. Its static accessors are the ones the app's
 * app.update.dialog listeners call.
 */
package com.xuexiang.xupdate.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;

import app.update.dialog.ActivityDownloadListener;
import app.update.dialog.ActivityInstallListener;

public class UpdateDialogActivity extends Activity {
    private static UpdateEntity nextEntity;
    private static PromptEntity nextPrompt;

    private UpdateEntity entity;
    private PromptEntity prompt;
    private UpdateViews views;

    public static void show(Context context, UpdateEntity entity, PromptEntity prompt) {
        // In this stub the entity and prompt pass through static fields, so a second show before
        // onCreate replaces the first; XUpdate's own activity carries them in the Intent extras.
        nextEntity = entity;
        nextPrompt = prompt;
        context.startActivity(new Intent(context, UpdateDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entity = nextEntity;
        prompt = nextPrompt;
        views = new UpdateViews(getLayoutInflater(), null, entity, new ActivityDownloadListener(this), v -> finish());
        setContentView(views.root);
        setFinishOnTouchOutside(false);
        UpdateViews.size(getWindow(), prompt);
    }

    @Override
    public void onBackPressed() {
        if (!entity.isForce()) {
            super.onBackPressed();
        }
    }

    public static ProgressBar getProgressBar(UpdateDialogActivity x) {
        return x.views.progress;
    }

    public static Button getUpdateButton(UpdateDialogActivity x) {
        return x.views.update;
    }

    public static PromptEntity getPromptEntity(UpdateDialogActivity x) {
        return x.prompt;
    }

    public static Button getBackgroundButton(UpdateDialogActivity x) {
        return x.views.background;
    }

    public static UpdateEntity getUpdateEntity(UpdateDialogActivity x) {
        return x.entity;
    }

    public static void dismissDialog(UpdateDialogActivity x) {
        x.finish();
    }

    public static void showInstallButton(UpdateDialogActivity x, File apk) {
        x.views.showInstall(new ActivityInstallListener(x, apk));
    }

    public static void installApp(UpdateDialogActivity x, File apk) {
        // In this stub, installing only logs the APK path before the activity finishes; XUpdate's
        // own installApp starts the system install of the downloaded APK.
        UpdateViews.install(apk);
        x.finish();
    }
}
