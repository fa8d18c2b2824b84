/*
 * Answers the runtime permission result for calling the contact of the job shown in JobActivity. A
 * grant opens the call dialog with the job's name and contact phone, and a denial shows a toast.
 */
package app.teacher.listener;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.PermissionListener;
import app.chat.im.PhoneCallHelper;

import com.pelnono.teacher.ui.activity.JobActivity;

import java.util.List;

/**
 * 职位联系权限监听器
 * 处理拨打电话权限的授权和拒绝
 */
public class JobContactPermissionListener implements PermissionListener {
    private final JobActivity activity;
    
    public JobContactPermissionListener(JobActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> permissions) {
        // Only request code 100 leads to the dialog. The job name and contact phone are read from
        // the activity's current job item at grant time.
        if (requestCode == 100) {
            // 获取到拨打电话权限，显示拨打电话对话框
            PhoneCallHelper.showCallDialog(
                JobActivity.contextOf(activity),
                JobActivity.jobsItemOf(activity).getJobname(),
                JobActivity.jobsItemOf(activity).getLinktel()
            );
        }
    }
    
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> permissions) {
        // The toast is shown on denial whatever the request code.
        Toast.makeText(JobActivity.contextOf(activity), "用户已取消授权", Toast.LENGTH_SHORT).show();
    }
}
