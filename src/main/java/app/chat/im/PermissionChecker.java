/*
 * Answers whether runtime permissions are granted, using ContextCompat, from a lazily created
 * shared instance. PhoneInfoUtils guards its telephony reads with these checks.
 */
package app.chat.im;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

    public static PermissionChecker instance;

    public static PermissionChecker getInstance() {
        if (instance == null) {
            synchronized (PermissionChecker.class) {
                if (instance == null) {
                    instance = new PermissionChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 只查看单个权限
     *
     * @param context    传入指定对象
     * @param permission 指定权限名称
     * @return 真是有权限
     */
    public boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查所有权限
     *
     * @param context     传入指定对象
     * @param permissions 所有权限名称列表，多个权限名称
     * @return 是否有权限，true代表有权限
     */
    public boolean checkAllPermissions(Context context, String... permissions) {
        // Counts grants instead of stopping at the first denial, so every denied permission gets
        // its own log line. The result is true only when the count equals the array length: 2 of 3
        // granted gives false, and an empty array gives 0 == 0, which is true.
        int grantedCount = 0;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                grantedCount++;
            } else {
                Log.e("permission", permission + ":权限没有授权");
            }
        }
        Log.e("permission", "i=" + grantedCount);
        Log.e("permission", "permissions=" + permissions.length);
        return grantedCount == permissions.length;
    }

}
