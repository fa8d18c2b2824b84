/*
 * Part of the XUpdate stand-in: the views of the update prompt (layout xupdate_dialog_update),
 * shared by UpdateDialogFragment, UpdateDialog and UpdateDialogActivity.
 */
package com.xuexiang.xupdate.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnono.teacher.R;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

final class UpdateViews {
    final View root;
    final ProgressBar progress;
    final Button update;
    final Button background;
    final Button close;

    UpdateViews(LayoutInflater inflater, ViewGroup parent, UpdateEntity entity, OnFileDownloadListener download, View.OnClickListener dismiss) {
        Context context = inflater.getContext();
        root = inflater.inflate(R.layout.xupdate_dialog_update, parent, false);
        progress = root.findViewById(R.id.xupdate_progress_bar);
        update = root.findViewById(R.id.xupdate_btn_update);
        background = root.findViewById(R.id.xupdate_btn_background_update);
        close = root.findViewById(R.id.xupdate_btn_close);
        ((TextView) root.findViewById(R.id.xupdate_tv_title)).setText(context.getString(R.string.xupdate_lab_ready_update, entity.getVersionName()));
        ((TextView) root.findViewById(R.id.xupdate_tv_update_info)).setText(entity.getUpdateContent());
        update.setOnClickListener(v -> UpdateManager.startDownload(entity, download));
        background.setOnClickListener(dismiss);
        close.setOnClickListener(dismiss);
        close.setVisibility(entity.isForce() ? View.GONE : View.VISIBLE);
    }

    /** The downloaded APK is ready: the update button becomes "install". */
    void showInstall(View.OnClickListener install) {
        progress.setVisibility(View.GONE);
        update.setText(R.string.xupdate_lab_install);
        update.setVisibility(View.VISIBLE);
        update.setOnClickListener(install);
    }

    /** Installing an APK is a device job, not rebuilt here. */
    static void install(File apk) {
        Log.i("XUpdate", "install is not available: " + apk);
    }

    static void size(Window window, PromptEntity prompt) {
        if (window != null && prompt.getWidthRatio() > 0) {
            int width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * prompt.getWidthRatio());
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
