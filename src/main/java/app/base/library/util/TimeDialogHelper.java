/*
 * Shows the platform time picker and forwards its outcome to one TimePicker.TimeSetListener: a
 * confirmed choice goes to onTimeSet with hour and minute, and a cancel goes to onCancel.
 */
package app.base.library.util;

import android.app.TimePickerDialog;
import android.content.Context;

import app.util.TimePicker;

/**
 * 时间选择对话框：选定后回调 onTimeSet，取消时回调 onCancel
 */
public class TimeDialogHelper {

    public static void showTimePicker(Context context, boolean cancelable, String title, int hour, int minute,
                                      boolean is24HourView, TimePicker.TimeSetListener listener) {
        TimePickerDialog dialog = new TimePickerDialog(context, (view, h, m) -> listener.onTimeSet(h, m),
                hour, minute, is24HourView);
        dialog.setTitle(title);
        // When cancelable is false, the back key and outside taps do not cancel the dialog, so
        // onCancel is not reached that way.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(d -> listener.onCancel());
        dialog.show();
    }
}
