package app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pelnono.library.widget.CountDownView;

/**
 * At animation end, notifies the countdown listener if one is set, then re-enables clicks.
 */
public class CountDownViewEndListener extends AnimatorListenerAdapter {
    /**
     * The count down view.
     */
    public final CountDownView countDownView;

    /**
     * Instantiates a new count down view end listener.
     *
     * @param cdv the cdv
     */
    public CountDownViewEndListener(final CountDownView cdv) {
        super();
        countDownView = cdv;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        if (CountDownView.getListener(countDownView) != null) {
            CountDownView.getListener(countDownView).onFinish();
        }
        // Runs after the callback, so clicks come back only once the listener has run.
        countDownView.setClickable(true);
    }
}
