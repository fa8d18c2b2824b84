package app.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Built with the constructing thread's looper, so onTick runs there instead of on the timer
 * thread.
 */
public class TimerHandler extends Handler {
    /**
     * The ticker.
     */
    public final ProgressTicker ticker;

    /**
     * Instantiates a new timer handler.
     *
     * @param ticker the ticker
     */
    public TimerHandler(ProgressTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public synchronized void handleMessage(Message msg) {
        if (ProgressTicker.getListener(ticker) != null) {
            ProgressTicker.getListener(ticker).onTick();
        }
    }
}
