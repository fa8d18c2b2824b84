/*
 * Only onPermissionGranted must be implemented. The denied handler does nothing by default, so an
 * implementer that overrides neither denied method ignores refusals.
 */
package app.ui.picker.permission;

import java.util.List;

/**
 * 权限申请结果（app.util.PermissionHelper.request 送达）：已授予的、被拒绝的、被拒绝且不再询问的。
 */
public interface PermissionCallback {
    void onPermissionGranted(List<String> permissions, boolean isAllGranted);

    default void onPermissionDenied(List<String> permissions, boolean isAllDenied) {
    }

    /**
     * 未单独处理时按一般的拒绝处理
     */
    default void onPermissionNeverAskAgain(List<String> permissions, boolean isAllDenied) {
        onPermissionDenied(permissions, isAllDenied);
    }
}
