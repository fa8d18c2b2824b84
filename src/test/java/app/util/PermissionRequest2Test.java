package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The system's answer to a permission request reaches the screen's listener without the screen forwarding it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequest2Test {

    @Test
    public void grantAndDenialReachTheListenerUnderTheRequestCode() {
        List<String> events = new ArrayList<>();
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                events.add("granted " + requestCode + " " + perms);
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                events.add("denied " + requestCode + " " + perms);
            }
        };
        String[] call = {Manifest.permission.CALL_PHONE};

        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            PermissionRequest2.with(activity).requestCode(100).permission(call).callback(listener).start();
            // the system answers the activity, under the code it was asked with
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            activity.onRequestPermissionsResult(asked.requestCode, call, new int[]{answer});
        }

        assertEquals("denied 100 [android.permission.CALL_PHONE]", events.get(0));
        assertEquals("granted 100 [android.permission.CALL_PHONE]", events.get(1));
    }
}
