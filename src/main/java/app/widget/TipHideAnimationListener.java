package app.widget;

import android.view.animation.Animation;

import com.pelnono.library.widget.TipTextView;

public class TipHideAnimationListener implements Animation.AnimationListener{
    /**
     * The tip text view.
     */
    public final TipTextView tipTextView;

    /**
     * Instantiates a new tip hide animation listener.
     *
     * @param ttv the ttv
     */
    public TipHideAnimationListener(final TipTextView ttv) {
        super();
        tipTextView = ttv;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starts the next step once this animation ends, chaining the two.
        TipTextView.triggerSlideFadeOut(tipTextView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
