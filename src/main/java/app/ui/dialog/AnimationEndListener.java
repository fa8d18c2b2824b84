/*
 * Reacts to the end of a SweetDialog animation by hiding its content view, then queuing a
 * VisibilityRunnable that finishes the dialog.
 */
package app.ui.dialog;

import android.view.View;
import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {
    public final SweetDialog sweetDialog;

    public AnimationEndListener(SweetDialog sweetDialog) {
        this.sweetDialog = sweetDialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SweetDialog.getContentView(sweetDialog).setVisibility(View.GONE);
        // Posting runs the finishing step on a later pass of the UI thread, after this callback
        // has returned.
        SweetDialog.getContentView(sweetDialog).post(new VisibilityRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
