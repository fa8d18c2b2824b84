/*
 * Collects a request code, the permissions, and either a listener or a callback. It checks which
 * permissions are missing and reports outcomes through onResult, which PermissionFragment also
 * calls with the system's answer. The listener and the callback are told separately.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.core.common.util.permission.PermissionFragment;
import app.ui.picker.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：with(context).requestCode(c).permission(...).callback(listener).start()，
 * 或 with(activity).permission(...).request(callback)。系统的答复由一个无界面 Fragment
 * 接收后送到这里，页面无需转发 onRequestPermissionsResult。已全部授予时直接回调。
 */
public class PermissionHelper {
    private final FragmentActivity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private PermissionListener listener;
    private PermissionCallback pickerCallback;

    private PermissionHelper(Context context) {
        // The cast requires a FragmentActivity; any other Context fails here in with.
        this.activity = (FragmentActivity) context;
    }

    public static PermissionHelper with(Context context) {
        return new PermissionHelper(context);
    }

    public PermissionHelper requestCode(int code) {
        this.requestCode = code;
        return this;
    }

    public PermissionHelper permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void request(PermissionCallback callback) {
        this.pickerCallback = callback;
        start();
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            int[] results = new int[permissions.length];
            // PERMISSION_GRANTED is 0, so a fresh int array reads as all granted and a fresh
            // boolean array as no never-ask. For example, an empty permission list reaches
            // listener.onPermissionsGranted with an empty list and calls no callback method.
            onResult(permissions, results, new boolean[permissions.length]);
        } else {
            // The full list goes to the fragment, not only the missing entries.
            PermissionFragment.request(activity, this, permissions, requestCode);
        }
    }

    /**
     * neverAsk[i]：第 i 项被拒绝且系统不会再弹出询问。
     */
    public void onResult(String[] perms, int[] grantResults, boolean[] neverAsk) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < perms.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perms[i]);
            } else {
                denied.add(perms[i]);
                // A single never-ask refusal is enough to route the whole denied list to the
                // never-ask handler.
                never |= neverAsk[i];
            }
        }
        // The listener gets exactly one call: granted when nothing was denied, denied otherwise.
        if (listener != null) {
            if (denied.isEmpty()) {
                listener.onPermissionsGranted(requestCode, granted);
            } else {
                listener.onPermissionsDenied(requestCode, denied);
            }
        }
        // The callback can get two calls. For example, CAMERA granted and STORAGE denied with
        // never-ask gives onPermissionGranted([CAMERA], false), then
        // onPermissionNeverAskAgain([STORAGE], false).
        if (pickerCallback != null) {
            if (!granted.isEmpty()) {
                pickerCallback.onPermissionGranted(granted, denied.isEmpty());
            }
            if (never) {
                pickerCallback.onPermissionNeverAskAgain(denied, granted.isEmpty());
            } else if (!denied.isEmpty()) {
                pickerCallback.onPermissionDenied(denied, granted.isEmpty());
            }
        }
    }
}
