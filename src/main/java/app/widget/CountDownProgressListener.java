/*
 * Drives a CountDownProgressBar from a ValueAnimator. Each frame stores the animated integer as
 * the bar's progress and redraws the bar. The bar's finish listener fires once progress equals the
 * maximum.
 */
package app.widget;

import android.animation.ValueAnimator;

import com.pelnono.library.widget.CountDownProgressBar;

public class CountDownProgressListener implements ValueAnimator.AnimatorUpdateListener{
    /**
     * The progress bar.
     */
    public final CountDownProgressBar progressBar;

    /**
     * Instantiates a new count down progress listener.
     *
     * @param progressBar the progress bar
     */
    public CountDownProgressListener(final CountDownProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Integer values, for example from ValueAnimator.ofInt; a float
        // animator would fail this cast.
        CountDownProgressBar.setProgress(progressBar,(Integer) animation.getAnimatedValue());
        progressBar.invalidate();
        // Because the test is equality, the finish callback runs only on a frame that lands
        // exactly on the maximum.
        if (CountDownProgressBar.getMaxProgress(progressBar) == CountDownProgressBar.getProgress(progressBar) && CountDownProgressBar.getFinishListener(progressBar) != null) {
            CountDownProgressBar.getFinishListener(progressBar).onFinish();
        }
    }
}
