/*
 * Handles the result of the permission request made from the about-us screen. When request code
 * 100 is granted, it opens the call dialog with the name and number currently shown in the
 * screen's two text views, trimmed. Any denial shows a short toast saying the user cancelled
 * authorization. The activity's views and context are reached only through its static accessors.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.chat.im.PhoneCallHelper;
import app.util.PermissionListener;

import com.pelnono.teacher.ui.activity.AboutUsActivity;

import java.util.List;

public class AboutUsPermissionCallback implements PermissionListener {

    private final AboutUsActivity activity;

    public AboutUsPermissionCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            // Only code 100 is handled, so grants for any other request code do nothing.
            case 100:
                PhoneCallHelper.showCallDialog(AboutUsActivity.getHostContext(activity),
                        AboutUsActivity.getCallNameView(activity).getText().toString().trim(),
                        AboutUsActivity.getCallPhoneView(activity).getText().toString().trim());
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(AboutUsActivity.getHostContext(activity),
                "用户已取消授权", Toast.LENGTH_SHORT).show();
    }
}
