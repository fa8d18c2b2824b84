/*
 * Stands in for XUpdate's UpdateDialogFragment: the update prompt shown from a FragmentActivity.
 * Its static accessors are the ones the app's app.update.dialog listeners call; those listeners
 * are the prompt's key, download and install handlers.
 */
package com.xuexiang.xupdate.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;

import app.update.dialog.FragmentDownloadListener;
import app.update.dialog.FragmentInstallListener;
import app.update.dialog.FragmentKeyListener;

public class UpdateDialogFragment extends DialogFragment {
    private UpdateEntity entity;
    private PromptEntity prompt;
    private UpdateViews views;

    public static void show(FragmentManager manager, UpdateEntity entity, PromptEntity prompt) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.entity = entity;
        fragment.prompt = prompt;
        fragment.show(manager, "xupdate_dialog_fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new UpdateViews(inflater, container, entity, new FragmentDownloadListener(this), v -> dismiss());
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new FragmentKeyListener(this));
        return views.root;
    }

    @Override
    public void onStart() {
        super.onStart();
        UpdateViews.size(getDialog().getWindow(), prompt);
    }

    public static UpdateEntity getUpdateEntity(UpdateDialogFragment f) {
        return f.entity;
    }

    public static ProgressBar getProgressBar(UpdateDialogFragment f) {
        return f.views.progress;
    }

    public static Button getUpdateButton(UpdateDialogFragment f) {
        return f.views.update;
    }

    public static PromptEntity getPromptEntity(UpdateDialogFragment f) {
        return f.prompt;
    }

    public static Button getBackgroundButton(UpdateDialogFragment f) {
        return f.views.background;
    }

    public static void dismissDialog(UpdateDialogFragment f) {
        f.dismissAllowingStateLoss();
    }

    public static void showInstallButton(UpdateDialogFragment f, File apk) {
        f.views.showInstall(new FragmentInstallListener(f, apk));
    }

    public static void installApp(UpdateDialogFragment f, File apk) {
        // In this stub, installing only logs the APK path before the fragment is dismissed;
        // XUpdate's own installApp starts the system install of the downloaded APK.
        UpdateViews.install(apk);
        f.dismissAllowingStateLoss();
    }
}
