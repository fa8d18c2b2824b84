/*
 * Animates the tab indicator's width by writing each animation frame's value into one LayoutParams
 * object and reapplying it to the panel's indicator.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * 宽度更新监听器
 */
public class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.LayoutParams layoutParams;
    public final ListPanel panel;

    public WidthUpdateListener(ListPanel panel, ViewGroup.LayoutParams layoutParams) {
        this.panel = panel;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator producing Integer values.
        layoutParams.width = (int) valueAnimator.getAnimatedValue();
        ListPanel.getIndicator(panel).setLayoutParams(layoutParams);
    }
}
