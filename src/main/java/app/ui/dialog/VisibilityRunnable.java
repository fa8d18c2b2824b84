/*
 * Finishes a SweetDialog after its animation. It calls SweetDialog.callSuperCancel when
 * SweetDialog.isCancelledFlag is true, and callSuperDismiss otherwise.
 */
package app.ui.dialog;

public class VisibilityRunnable implements Runnable {
    public final AnimationEndListener animationEndListener;

    public VisibilityRunnable(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    @Override
    public void run() {
        // The flag picks between the two endings, so exactly one of them runs each time this is
        // posted.
        if (SweetDialog.isCancelledFlag(animationEndListener.sweetDialog)) {
            SweetDialog.callSuperCancel(animationEndListener.sweetDialog);
        } else {
            SweetDialog.callSuperDismiss(animationEndListener.sweetDialog);
        }
    }
}
