package app.widget;

import java.util.TimerTask;

public class TimerTickTask extends TimerTask {
    /**
     * The ticker.
     */
    public final ProgressTicker ticker;

    /**
     * Instantiates a new timer tick task.
     *
     * @param ticker the ticker
     */
    public TimerTickTask(ProgressTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void run() {
        // Runs on the Timer thread and only posts a message so ticks reach the handler's thread.
        ProgressTicker.getHandler(ticker).sendEmptyMessage(0);
    }
}
