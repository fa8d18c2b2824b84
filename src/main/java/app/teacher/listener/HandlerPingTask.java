/*
 * Timer task: each run posts an empty message (what = 0) to the activity's handler, so the work
 * runs on that handler's thread.
 */
package app.teacher.listener;

import com.pelnono.teacher.ui.activity.MyAccountActivity;

import java.util.TimerTask;

public class HandlerPingTask extends TimerTask {

    public final MyAccountActivity activity;

    public HandlerPingTask(MyAccountActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.handler.sendEmptyMessage(0);
    }
}
