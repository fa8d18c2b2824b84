/*
 * Holds only the listener interface for a chosen hour and minute, or for cancellation.
 */
package app.util;

/**
 * 时间选择的结果（TimeDialogHelper.showTimePicker 送达）
 */
public class TimePicker {

    public interface TimeSetListener {
        void onTimeSet(int hour, int minute);

        void onCancel();
    }
}
