/*
 * Counts down the get-code button of MyAccountActivity, one step per message with what 0, using
 * the time and timer fields it shares with the activity.
 */
package app.teacher.listener;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.pelnono.teacher.ui.activity.MyAccountActivity;

/**
 * 用于计时器显示
 */
public class MyAccountHandler extends Handler {
    private final MyAccountActivity activity;

    public MyAccountHandler(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.time--;
            MyAccountActivity.getGetCodeButton(activity).setText(String.valueOf(activity.time));
            // Starting from 60, the 60th message brings time to 0. The button is then re-enabled,
            // the timer is cancelled and dropped, time goes back to 60 and the label is restored.
            if (activity.time == 0) {
                MyAccountActivity.setCodeEnabled(activity,true);
                activity.timer.cancel();
                activity.timer.purge();
                activity.timer = null;
                activity.time = 60;
                MyAccountActivity.getGetCodeButton(activity).setText("获取验证码");
            }
        }

    }
}
