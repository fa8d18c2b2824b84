package app.teacher.listener;

import android.Manifest;
import android.view.View;

import app.chat.im.PermissionChecker;
import app.util.PermissionHelper;

import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

/**
 * Phone button handler. When checkSelfPermission returns true, it calls the resume's owner (the
 * licence notice while the licence is not approved).
 * Otherwise it asks for CALL_PHONE with request code 100, and the activity's permission callback
 * receives the answer.
 */
public class CallPhoneClickListener implements View.OnClickListener {

    public final ResumePreviewActivity activity;

    public CallPhoneClickListener(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PermissionChecker.getInstance().checkSelfPermission(ResumePreviewActivity.getActivityContext(activity), Manifest.permission.CALL_PHONE)) {
            ResumePreviewActivity.showContactUnavailable(activity,"企业未认证营业执照，无法获取简历联系方式，如有疑问联系客服");
        } else {
            PermissionHelper.with(ResumePreviewActivity.getActivityContext(activity))
                    .requestCode(100)
                    .permission(Manifest.permission.CALL_PHONE)
                    .callback(ResumePreviewActivity.getPermissionCallback(activity))
                    .start();
        }
    }
}
