/*
 * Callback pair that reports, for each request code, which permissions were granted and which were
 * denied.
 */
package app.util;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionListener {
    void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

    void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
}
