/*
 * Permission result handler for the invite detail screen. A grant for request code 100 shows the
 * call dialog with the invitation's nickname and the screen's telephone value. Grants for other
 * codes are ignored, and any denial shows a short toast.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.chat.im.PhoneCallHelper;
import app.util.PermissionListener;

import com.pelnono.teacher.ui.activity.InviteDetailActivity;

import java.util.List;

public class InviteDetailPermissionCallback implements PermissionListener {

    private final InviteDetailActivity activity;

    public InviteDetailPermissionCallback(InviteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 100:
                // Name and number are read at grant time, so they reflect the screen's state when
                // the user answers the prompt.
                PhoneCallHelper.showCallDialog(InviteDetailActivity.getActivityContext(activity),
                        InviteDetailActivity.getInviteItem(activity).getNickname(),
                        InviteDetailActivity.getTelephone(activity));
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(InviteDetailActivity.getActivityContext(activity),
                "用户已取消授权", Toast.LENGTH_SHORT).show();
    }
}
