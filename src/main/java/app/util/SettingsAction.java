/*
 * A PermissionAction whose execute opens the system app-details settings screen for this package
 * through the stored fragment. It passes requestCode so the result returns to that fragment;
 * cancel does nothing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import app.core.common.util.permission.PermissionFragment;

public class SettingsAction implements PermissionAction {

    public PermissionFragment target;
    public int requestCode;

    public SettingsAction(@NonNull PermissionFragment fragment, int code) {
        this.target = fragment;
        this.requestCode = code;
    }

    @Override
    public void execute() {
        Context context = target.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" scheme URI with the app's own package name selects this app's details page.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        target.startActivityForResult(intent, requestCode);
    }

    @Override
    public void cancel() {

    }
}
