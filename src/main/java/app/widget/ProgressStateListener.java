/*
 * Maps each ProgressController state change to the controller's matching action. STOP cancels
 * ticking and stops the listener. IDLE restarts loading from zero toward a random limit. Any other
 * state schedules ticking toward the target.
 */
package app.widget;

public class ProgressStateListener implements ProgressController.StateListener {
    /**
     * The controller.
     */
    public final ProgressController controller;

    /**
     * Instantiates a new progress state listener.
     *
     * @param controller the controller
     */
    public ProgressStateListener(ProgressController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == ProgressController.STOP) {
            ProgressController.stopProgress(controller);
        } else if (state == ProgressController.IDLE) {
            ProgressController.restart(controller);
        } else {
            ProgressController.loading(controller);
        }
    }
}
