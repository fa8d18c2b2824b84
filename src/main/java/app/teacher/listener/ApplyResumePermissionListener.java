/*
 * Answers the runtime permission result for calling an applicant from the resume detail screen. A
 * grant opens the phone call dialog, and a denial shows a toast.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.PermissionListener;
import app.chat.im.PhoneCallHelper;

import com.pelnono.teacher.ui.activity.ApplyResumeDetailActivity;

import java.util.List;

/**
 * 简历详情权限监听器
 */
public class ApplyResumePermissionListener implements PermissionListener {
    private final ApplyResumeDetailActivity activity;
    
    public ApplyResumePermissionListener(ApplyResumeDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> deniedPermissions) {
        // Only request code 100 opens the call dialog. Grants for any other code do nothing.
        if (requestCode == 100) {
            // The applicant's nickname and phone number are read from the activity's resume item
            // when the grant arrives, not when the request was made.
            PhoneCallHelper.showCallDialog(
                ApplyResumeDetailActivity.getContext(activity),
                ApplyResumeDetailActivity.getResumeItem(activity).getNickname(),
                ApplyResumeDetailActivity.getResumeItem(activity).getPhone()
            );
        }
    }
    
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> permissions) {
        // The cancelled-authorization toast is shown for every request code.
        Toast.makeText(ApplyResumeDetailActivity.getContext(activity), "用户已取消授权", Toast.LENGTH_SHORT).show();
    }
}
