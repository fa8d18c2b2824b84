/*
 * Advances a ProgressController by one step on each timer tick. In IDLE, progress creeps up to the
 * random loading limit and the ticker is then cancelled. In any other state, progress climbs
 * toward the target, the ticker is cancelled on reaching it, and the state machine switches to
 * STOP once progress hits 100.
 */
package app.widget;

public class ProgressTickListener implements ProgressTicker.TickListener {
    /**
     * The controller.
     */
    public final ProgressController controller;

    /**
     * Instantiates a new progress tick listener.
     *
     * @param controller the controller
     */
    public ProgressTickListener(ProgressController controller) {
        this.controller = controller;
    }

    @Override
    public void onTick() {
        if (ProgressController.getStateMachine(controller).getCurrentState() == ProgressController.IDLE) {
            if (ProgressController.getProgress(controller) >= ProgressController.getLoadingLimit(controller)) {
                ProgressController.getTicker(controller).cancel();
            } else {
                ProgressController.setProgress(controller, ProgressController.getProgress(controller) + ProgressController.getStep(controller));
                ProgressController.getListener(controller).setProgress(ProgressController.getProgress(controller));
            }
        } else {
            // The 100 check comes before the target check, so a target of 100 or more ends in STOP
            // rather than a pause. For example, with target 100, progress goes from 99 to 100 on
            // one tick and becomes STOP on the next.
            if (ProgressController.getProgress(controller) >= 100) {
                ProgressController.getStateMachine(controller).setState(ProgressController.STOP);
            } else if (ProgressController.getProgress(controller) >= ProgressController.getTarget(controller)) {
                ProgressController.getTicker(controller).cancel();
            } else {
                ProgressController.setProgress(controller, ProgressController.getProgress(controller) + ProgressController.getStep(controller));
                ProgressController.getListener(controller).setProgress(ProgressController.getProgress(controller));
            }
        }
    }
}
