/*
 * Closes each SwitchButton animation phase when the animator ends, choosing by the button's
 * animation state. State 4 returns to idle (0) and notifies. State 5 flips the checked flag, then
 * goes idle and notifies. State 1 moves to state 2 with alpha 0 and full radius. State 3 returns
 * to idle without notifying.
 */
package app.widget;

import android.animation.Animator;

import com.pelnono.library.widget.SwitchButton;

public class SwitchAnimatorListener implements Animator.AnimatorListener{
    /**
     * The switch button.
     */
    public final SwitchButton switchButton;

    /**
     * Instantiates a new switch animator listener.
     *
     * @param sb the sb
     */
    public SwitchAnimatorListener(final SwitchButton sb) {
        super();
        switchButton = sb;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (SwitchButton.getAnimState(switchButton)) {
            // full toggle ends idle and notifies
            case 4:
                SwitchButton.setAnimState(switchButton, 0);
                switchButton.postInvalidate();
                SwitchButton.notifyListener(switchButton);
                break;
            // drag ends by flipping the checked state
            case 5:
                // The checked flag is flipped from its current value before notifying, so the
                // listener sees the new state.
                SwitchButton.setChecked(switchButton, ! SwitchButton.isChecked(switchButton));
                SwitchButton.setAnimState(switchButton, 0);
                switchButton.postInvalidate();
                SwitchButton.notifyListener(switchButton);
                break;
            // toggle on continues with state 2
            case 1:
                // When state 1 ends, alpha is set to 0 and radius to the maximum, whatever the
                // last interpolated frame produced.
                SwitchButton.setAnimState(switchButton, 2);
                SwitchButton.getDrawState(switchButton).alpha = 0;
                SwitchButton.getDrawState(switchButton).radius = SwitchButton.getMaxRadius(switchButton);
                switchButton.postInvalidate();
                break;
            // toggle off ends idle
            case 3:
                // Unlike states 4 and 5, states 1 and 3 end without notifying the listener.
                SwitchButton.setAnimState(switchButton, 0);
                switchButton.postInvalidate();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing happens here, but Animator.cancel also calls onAnimationEnd, so the state change
     * above still runs.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
