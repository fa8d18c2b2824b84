/*
 * Reacts to the outcome of a runtime permission request on the interview detail screen. When
 * request code 100 is granted, it opens a call dialog with the interview item's nickname and the
 * telephone held by the activity. Any denial, whatever its request code, shows a short cancelled
 * toast.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.chat.im.PhoneCallHelper;
import app.util.PermissionListener;

import com.pelnono.teacher.ui.activity.InterviewDetailActivity;

import java.util.List;

/**
 * InterviewDetail 面试详情中的系统权限监听器。
 */
public class InterviewDetailPermissionCallback implements PermissionListener {

    private final InterviewDetailActivity activity;

    public InterviewDetailPermissionCallback(InterviewDetailActivity activity) { this.activity = activity; }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Grants for other request codes are ignored, so the request that asks for calling must
        // use 100.
        if (requestCode == 100) {
            PhoneCallHelper.showCallDialog(
                    InterviewDetailActivity.getContext(activity), InterviewDetailActivity.getItem(activity).getNickname(), InterviewDetailActivity.getTelephone(activity));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(InterviewDetailActivity.getContext(activity), "用户已取消授权", Toast.LENGTH_SHORT).show();
    }
}
