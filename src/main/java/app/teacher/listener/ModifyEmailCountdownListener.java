/*
 * Resets the code button when the verification countdown finishes: the text becomes the re-fetch
 * label and its pressed and selected states are cleared.
 */
package app.teacher.listener;

import android.widget.TextView;

import app.data.util.CodeCountdownTimer;

import com.pelnono.teacher.ui.activity.ModifyEmailActivity;

/**
 * ModifyEmailCountdownListener
 */

public class ModifyEmailCountdownListener implements CodeCountdownTimer.FinishListener {
    public final ModifyEmailActivity activity;
    public final TextView codeButton;

    public ModifyEmailCountdownListener(ModifyEmailActivity activity, TextView codeButton) {
        this.activity = activity;
        this.codeButton = codeButton;
    }

    @Override
    public void onFinish() {
        codeButton.setText("重新获取");
        codeButton.setPressed(false);
        codeButton.setSelected(false);
    }
}
