/*
 * When the verification code countdown on ModifyTelActivity ends, it relabels the get-code button
 * to ask for a new code and clears its pressed and selected states so it looks idle again.
 */
package app.teacher.listener;

import app.data.util.CodeCountdownTimer;

import com.pelnono.teacher.ui.activity.ModifyTelActivity;

public class TelCountDownListener implements CodeCountdownTimer.FinishListener {

    private final ModifyTelActivity activity;

    public TelCountDownListener(ModifyTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.resume_editor_checkcode_get_btn.setText("重新获取");
        activity.resume_editor_checkcode_get_btn.setPressed(false);
        activity.resume_editor_checkcode_get_btn.setSelected(false);
    }
}
