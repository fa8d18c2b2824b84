/*
 * Fades a SweetDialog's whole window, not a single view, by rewriting the window's alpha on each
 * animation frame.
 */
package app.ui.dialog;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FadeOutAnimation extends Animation {

    public final SweetDialog sweetDialog;

    public FadeOutAnimation(SweetDialog sweetDialog) {
        this.sweetDialog = sweetDialog;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        WindowManager.LayoutParams params=sweetDialog.getWindow().getAttributes();
        // interpolatedTime goes from 0 to 1, so alpha falls from 1 to 0; at 0.25 it is 0.75.
        params.alpha=1-interpolatedTime;
        sweetDialog.getWindow().setAttributes(params);
    }
}
