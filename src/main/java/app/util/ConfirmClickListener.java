/*
 * Turns a rationale dialog's button presses into calls on the handler that
 * RationaleDialog.getHandler returns for that dialog: the positive button calls resume and the
 * negative button calls cancel.
 */
package app.util;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final RationaleDialog rationaleDialog;

    public ConfirmClickListener(RationaleDialog rationaleDialog) {
        this.rationaleDialog = rationaleDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                RationaleDialog.getHandler(rationaleDialog).resume();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                RationaleDialog.getHandler(rationaleDialog).cancel();
                break;
            // Neutral and any other button codes leave the handler untouched.
            default:
                break;
        }
    }
}
