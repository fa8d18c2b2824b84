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
        // Runs when the code countdown ends. It restores the button text and clears its pressed
        // and selected states.
        ModifyTelActivity.getCheckCodeGetBtn(activity).setText("重新获取");
        ModifyTelActivity.getCheckCodeGetBtn(activity).setPressed(false);
        ModifyTelActivity.getCheckCodeGetBtn(activity).setSelected(false);
    }
}
