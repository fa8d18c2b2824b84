package app.widget;

import android.animation.ValueAnimator;

import com.pelnono.library.widget.CountDownView;

/**
 * The animation update listener for the countdown timer.
 **/
public class CountDownViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The count down view.
     */
    public final CountDownView countDownView;

    /**
     * Instantiates a new count down view update listener.
     *
     * @param cdv the cdv
     */
    public CountDownViewUpdateListener(final CountDownView cdv) {
        super();
        countDownView = cdv;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // Going through a string lets both Integer and Float animated values become a float.
        float percent = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
        // Percent to degrees: 25 gives 90 and 100 gives 360; the int cast drops fractions.
        float degrees = percent / 100 * 360;
        CountDownView.setProgress(countDownView, (int) degrees);
        countDownView.invalidate();
    }
}
