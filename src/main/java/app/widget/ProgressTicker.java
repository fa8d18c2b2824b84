package app.widget;

import android.os.Handler;

import java.util.TimerTask;

public class ProgressTicker {
    /**
     * The timer.
     */
    public java.util.Timer timer;

    /**
     * The timer task.
     */
    public TimerTask timerTask;

    /**
     * The listener.
     */
    public TickListener listener;

    /**
     * The delay.
     */
    public int delay;

    /**
     * The handler.
     */
    public Handler handler = new TimerHandler(this);

    /**
     * Instantiates a new progress ticker.
     *
     * @param l     the l
     * @param delay the delay
     */
    public ProgressTicker(TickListener l, int delay) {
        this.listener = l;
        this.delay = delay;
    }

    /**
     * Schedule.
     *
     * @param interval the interval
     */
    public void schedule(int interval) {
        // Cancels any running timer first, so at most one schedule is active.
        cancel();

        // A daemon thread, so the timer never keeps the process alive.
        timer = new java.util.Timer(true);
        timerTask = new TimerTickTask(this);
        // Fixed-rate: late ticks run back to back to catch up with the interval.
        timer.scheduleAtFixedRate(timerTask, delay, interval);
    }

    /**
     * Cancel.
     */
    public void cancel() {

        // Can be called repeatedly; null fields are skipped.
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

        if (this.timer != null) {
            this.timer.cancel();
            // purge drops cancelled tasks from the timer's queue.
            this.timer.purge();
            this.timer = null;
        }
    }

    /**
     * The listener interface for receiving tick events.
     */
    public interface TickListener {

        /**
         * On tick.
         */
        void onTick();
    }

    public static TickListener getListener(ProgressTicker ticker) {
        return ticker.listener;
    }

    public static Handler getHandler(ProgressTicker ticker) {
        return ticker.handler;
    }
}
