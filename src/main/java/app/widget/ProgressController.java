package app.widget;

/**
 * Drives simulated progress: while idle it creeps to a random limit, then it moves toward targets
 * from setProgressTarget and stops at 100.
 */
public class ProgressController {
    /**
     * The loading limit.
     */
    public int loadingLimit = 0;

    /**
     * The target.
     */
    public int target = 0;

    /**
     * The ticker.
     */
    public ProgressTicker ticker;

    /**
     * The state machine.
     */
    public StateMachine stateMachine;

    /**
     * The progress.
     */
    public int progress;

    /**
     * The listener.
     */
    public ProgressListener mListener;

    /**
     * The step.
     */
    public int step = 1;

    /**
     * The idle state.
     */
    public static int IDLE = 0;

    /**
     * The loading state.
     */
    public static int LOADING = 1;

    /**
     * The stopped state.
     */
    public static int STOP = 2;

    /**
     * Instantiates a new progress controller.
     *
     * @param listener the listener
     */
    public ProgressController(ProgressListener listener) {
        mListener = listener;

        // The state machine starts in STOP, so nothing ticks until reset() moves it to IDLE.
        init();
    }

    /**
     * Sets the progress target.
     *
     * @param target the new progress target
     */
    public void setProgressTarget(int target) {
        // Ignored while STOP and for target 0, so reset() must come first.
        if (stateMachine.getCurrentState() != STOP && target != 0) {

            this.target = target;

            if (stateMachine.getCurrentState() == IDLE) {
                // The LOADING transition reaches onLoading through the state listener.
                stateMachine.setState(LOADING);
            } else {
                // Already LOADING: setState would fire nothing, so the new target is applied by
                // rescheduling here.
                onLoading();
            }
        }
    }

    /**
     * Reset.
     */
    public void reset() {
        // Only a stopped controller restarts; in IDLE or LOADING this does nothing.
        if (stateMachine.getCurrentState() == STOP) {
            stateMachine.setState(IDLE);
        }
    }

    /**
     * Restart loading.
     */
    private void restartLoading() {

        // Limit from 20 to 69 where idle creeping pauses until a target arrives.
        loadingLimit = (int) (20 + Math.random() * 50);
        progress = 0;

        mListener.start();

        // Ticks every 10 ms after the ticker's 5 ms start delay.
        ticker.schedule(10);
    }

    /**
     * Initialize.
     */
    public void init() {
        stateMachine = new StateMachine();
        stateMachine.setListener(new ProgressStateListener(this));

        ticker = new ProgressTicker(new ProgressTickListener(this), 5);
    }

    /**
     * On loading.
     */
    private void onLoading() {
        // Ticks slow near the target: a gap of 0 gives 13 ms, 50 gives 8 and 100 gives 3.
        int speed = 8 + (50 - Math.abs(target - progress)) / 10;

        // Larger gaps, such as 110 giving 2, fall back to 8 ms.
        if (speed < 3 || speed > 13) {
            speed = 8;
        }

        ticker.schedule(speed);
    }

    /**
     * On stop.
     */
    private void onStop() {
        // Ticking is cancelled before the listener's stop() is called.
        ticker.cancel();
        mListener.stop();
    }

    /**
     * The listener interface for receiving progress events.
     */
    public interface ProgressListener {

        /**
         * Sets the progress.
         *
         * @param progress the new progress
         */
        void setProgress(int progress);

        /**
         * Stop.
         */
        void stop();

        /**
         * Start.
         */
        void start();
    }

    /**
     * The listener interface for receiving state changes.
     */
    interface StateListener {

        /**
         * On state changed.
         *
         * @param state the state
         */
        void onStateChanged(int state);
    }

    /**
     * The Class StateMachine.
     */
    class StateMachine {

        /**
         * The current state.
         */
        public int currentState = STOP;

        /**
         * The listener.
         */
        public StateListener listener;

        /**
         * Sets the listener.
         *
         * @param l the new listener
         */
        public void setListener(StateListener l) {
            this.listener = l;
        }

        /**
         * Sets the state.
         *
         * @param s the new state
         */
        public void setState(int s) {
            // Repeating the current state fires nothing, so listeners see only real transitions.
            if (this.currentState != s) {
                this.currentState = s;
                if (listener != null) {
                    // The listener runs synchronously, so the state's action completes before
                    // setState returns.
                    listener.onStateChanged(s);
                }
            }
        }

        /**
         * Gets the current state.
         *
         * @return the current state
         */
        public int getCurrentState() {
            return currentState;
        }
    }

    public static int getStep(ProgressController controller) {
        return controller.step;
    }

    public static ProgressListener getListener(ProgressController controller) {
        return controller.mListener;
    }

    public static int getTarget(ProgressController controller) {
        return controller.target;
    }

    public static void stopProgress(ProgressController controller) {
        controller.onStop();
    }

    public static void restart(ProgressController controller) {
        controller.restartLoading();
    }

    public static void loading(ProgressController controller) {
        controller.onLoading();
    }

    public static StateMachine getStateMachine(ProgressController controller) {
        return controller.stateMachine;
    }

    public static int getProgress(ProgressController controller) {
        return controller.progress;
    }

    public static int getLoadingLimit(ProgressController controller) {
        return controller.loadingLimit;
    }

    public static ProgressTicker getTicker(ProgressController controller) {
        return controller.ticker;
    }

    /**
     * Returns the stored value so callers can use it inline.
     */
    public static int setProgress(ProgressController controller, int progress) {
        controller.progress = progress;
        return progress;
    }
}
