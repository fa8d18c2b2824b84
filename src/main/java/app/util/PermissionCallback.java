/*
 * Receives an integer result code together with a Resumable task.
 */
package app.util;

public interface PermissionCallback {
    void onResult(int code, Resumable task);
}
