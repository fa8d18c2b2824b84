/*
 * Permission result callback for the resume preview screen. A grant for request code 100 shows the
 * activity's contact-unavailable message, and grants for any other code do nothing. Any denial,
 * whatever its code, toasts that the user cancelled authorization.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.PermissionListener;

import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

import java.util.List;

public class ResumeContactPermissionListener implements PermissionListener {
    public final ResumePreviewActivity activity;

    public ResumeContactPermissionListener(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 100)
            ResumePreviewActivity.showContactUnavailable(activity, "企业未认证营业执照，无法获取简历联系方式，如有疑问联系客服");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(ResumePreviewActivity.getActivityContext(activity), "用户已取消授权", Toast.LENGTH_SHORT).show();
    }
}
