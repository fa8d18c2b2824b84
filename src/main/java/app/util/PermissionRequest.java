/*
 * Fluent contract for a permission request: each setter returns the request for chaining, start()
 * runs it, and send() remains as a deprecated entry point.
 */
package app.util;

import androidx.annotation.NonNull;

public interface PermissionRequest {

    @NonNull
    PermissionRequest setRequestCode(int code);

    @NonNull
    PermissionRequest setCallback(PermissionCallback callback);

    @NonNull
    PermissionRequest addPermissionGroups(String[]... groups);

    @NonNull
    PermissionRequest addPermissions(String... permissions);

    @Deprecated
    void send();

    void start();

    PermissionRequest callback(Object callback);
}
