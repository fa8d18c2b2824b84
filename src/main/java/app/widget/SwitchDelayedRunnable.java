package app.widget;

import com.pelnono.library.widget.SwitchButton;

public class SwitchDelayedRunnable implements Runnable {
    /**
     * The switch button.
     */
    public final SwitchButton switchButton;

    /**
     * Instantiates a new switch delayed runnable.
     *
     * @param sb the sb
     */
    public SwitchDelayedRunnable(SwitchButton sb) {
        super();
        switchButton = sb;
    }

    @Override
    public void run() {
        // Starts only if no animation is running, so a delayed post never restarts one partway
        // through.
        if (!SwitchButton.isAnimating(switchButton)) {
            SwitchButton.startAnimation(switchButton);
        }
    }
}
