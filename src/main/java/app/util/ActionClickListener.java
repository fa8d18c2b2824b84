/*
 * Routes presses on a permission-failed dialog to that dialog's PermissionAction: the positive
 * button calls execute, the negative button calls cancel, and any other button is ignored. The
 * action is looked up on each click, so it may be assigned after this listener is created.
 */
package app.util;

import android.content.DialogInterface;

public class ActionClickListener implements DialogInterface.OnClickListener {
    public final PermissionFailedDialog failedDialog;

    public ActionClickListener(PermissionFailedDialog permissionFailedDialog) {
        this.failedDialog = permissionFailedDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                PermissionFailedDialog.getAction(failedDialog).execute();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                PermissionFailedDialog.getAction(failedDialog).cancel();
                break;
        }
    }
}
