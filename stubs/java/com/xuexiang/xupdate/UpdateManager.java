/*
 * Stands in for XUpdate's UpdateManager: fetches the version URL through the app's
 * IUpdateHttpService, parses the answer with the app's IUpdateParser and, when the server's
 * version code is above the installed one, shows the update prompt (UpdateDialogFragment from a
 * FragmentActivity, UpdateDialog from another Activity, UpdateDialogActivity otherwise).
 * Downloading and installing the APK are not rebuilt: startDownload reports an error at once.
 */
package com.xuexiang.xupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.widget.UpdateDialog;
import com.xuexiang.xupdate.widget.UpdateDialogActivity;
import com.xuexiang.xupdate.widget.UpdateDialogFragment;

import java.util.TreeMap;

public class UpdateManager {
    private static final String TAG = "XUpdate";

    /** APK download is a device job, not rebuilt here: the listener hears that it failed. */
    public static void startDownload(UpdateEntity entity, OnFileDownloadListener listener) {
        listener.onStart();
        listener.onError(new UnsupportedOperationException("APK download is not available: " + entity.getDownloadUrl()));
    }

    public static class Builder {
        private final Context context;
        private final PromptEntity prompt = new PromptEntity();
        private String updateUrl;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder promptWidthRatio(float widthRatio) {
            prompt.setWidthRatio(widthRatio);
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder supportBackgroundUpdate(boolean support) {
            prompt.setSupportBackgroundUpdate(support);
            return this;
        }

        public void update() {
            IUpdateHttpService http = XUpdate.get().httpService;
            if (http == null) {
                Log.e(TAG, "no IUpdateHttpService set, cannot check " + updateUrl);
                return;
            }
            Handler main = new Handler(Looper.getMainLooper());
            http.asyncGet(updateUrl, new TreeMap<String, Object>(), new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    main.post(() -> parse(result));
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.e(TAG, "version check failed: " + updateUrl, throwable);
                }
            });
        }

        private void parse(String json) {
            try {
                if (parser.isAsyncParser()) {
                    parser.parseJson(json, this::prompt);
                } else {
                    prompt(parser.parseJson(json));
                }
            } catch (Exception e) {
                // An answer the parser cannot read is likewise only logged, where XUpdate reports
                // a parse error to that listener.
                Log.e(TAG, "version answer not understood: " + json, e);
            }
        }

        @SuppressWarnings("deprecation")
        private void prompt(UpdateEntity entity) {
            int installed;
            try {
                installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                installed = 0;
            }
            // Unlike XUpdate, no check is made for a version the user chose to ignore, so every
            // newer version brings up the prompt.
            if (entity == null || !entity.isHasUpdate() || entity.getVersionCode() <= installed) {
                return;
            }
            if (context instanceof FragmentActivity) {
                UpdateDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), entity, prompt);
            } else if (context instanceof Activity) {
                new UpdateDialog(context, entity, prompt).show();
            } else {
                UpdateDialogActivity.show(context, entity, prompt);
            }
        }
    }
}
