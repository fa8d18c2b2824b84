/*
 * Detects the soft keyboard by watching the window's visible height. The constructor registers a
 * SoftKeyboardLayoutListener on the decor view, which compares each layout's height with
 * lastVisibleHeight and reports to the listener. attach sets the listener only after that
 * registration, so the listener can still be null during an early layout pass.
 */
package app.chat.im;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SoftKeyboardHelper {

    /**
     * Zero means no baseline has been taken yet; the layout listener stores its first measurement
     * here.
     */
    public int lastVisibleHeight;
    public View decorView;
    public KeyboardStateListener listener;

    public static void attach(AppCompatActivity activity, KeyboardStateListener listener) {
        new SoftKeyboardHelper(activity).setListener(listener);
    }

    public SoftKeyboardHelper(AppCompatActivity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardLayoutListener(this));
    }

    private void setListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    public interface KeyboardStateListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    public static View getDecorView(SoftKeyboardHelper helper) {
        return helper.decorView;
    }

    public static KeyboardStateListener getListener(SoftKeyboardHelper helper) {
        return helper.listener;
    }
}
