package app.widget;

import android.view.View;
import android.view.animation.Animation;

import com.pelnono.library.widget.TipTextView;

public class TipGoneAnimationListener implements Animation.AnimationListener{
    /**
     * The tip text view.
     */
    public final TipTextView tipTextView;

    /**
     * Instantiates a new tip gone animation listener.
     *
     * @param ttv the ttv
     */
    public TipGoneAnimationListener(final TipTextView ttv) {
        super();
        tipTextView = ttv;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // GONE rather than INVISIBLE, so the tip stops taking layout space once its animation
        // ends.
        tipTextView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
