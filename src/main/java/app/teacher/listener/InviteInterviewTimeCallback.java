/*
 * Receives the time chosen in the picker for the interview invitation, stores it on the screen as
 * zero-padded text, and shows it in the time view. Cancelling only shows a toast and leaves any
 * earlier time in place.
 */
package app.teacher.listener;

import android.widget.Toast;

import app.util.TimePicker;

import com.pelnono.teacher.ui.activity.InviteInterviewActivity;

import java.util.Locale;

public class InviteInterviewTimeCallback implements TimePicker.TimeSetListener {

    private final InviteInterviewActivity activity;

    public InviteInterviewTimeCallback(InviteInterviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(int hour, int minute) {
        // For example, hour 9 and minute 5 become 09:05.
        InviteInterviewActivity.setTime(activity, String.format(Locale.CHINA,
                "%02d:%02d", hour, minute));
        InviteInterviewActivity.getTimeView(activity).setText(InviteInterviewActivity.getTime(activity));
    }

    @Override
    public void onCancel() {
        Toast.makeText(InviteInterviewActivity.getActivityContext(activity),
                "已取消", Toast.LENGTH_SHORT).show();
    }
}
