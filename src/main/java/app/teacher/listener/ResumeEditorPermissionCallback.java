/*
 * Handles permission results for image picking on the resume base info screen. A grant needs no
 * action here. When the user has chosen never to be asked again, it opens the app's settings page
 * so the permission can be granted there.
 */
package app.teacher.listener;

import app.ui.picker.permission.PermissionCallback;
import app.ui.picker.ImagePicker;

import com.pelnono.teacher.ui.activity.ResumeEditorBaseInfActivity;

import java.util.List;

public class ResumeEditorPermissionCallback implements PermissionCallback {

    private final ResumeEditorBaseInfActivity activity;


    public ResumeEditorPermissionCallback(ResumeEditorBaseInfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(List<String> permissions, boolean isAllGranted) {

    }

    @Override
    public void onPermissionNeverAskAgain(List<String> permissions, boolean isAllDenied) {
        ImagePicker.openAppSettings(ResumeEditorBaseInfActivity.lookupContext(activity));
    }
}
