/*
 * Shifts the activity's content view upward while the focused target input would sit under the
 * soft keyboard. One instance is cached for the current activity. register attaches it as a global
 * layout listener, each layout pass works out the shift from the visible window frame, and stop
 * detaches it, resets the shift and drops the cache.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时上移页面，使目标输入框不被键盘遮住；register 开始监听，stop 停止并复位。
 */
public class KeyboardAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    private static KeyboardAdjuster instance;
    private final Activity activity;
    private final View content;
    private View targetView;

    private KeyboardAdjuster(Activity activity) {
        this.activity = activity;
        this.content = activity.findViewById(android.R.id.content);
    }

    public static KeyboardAdjuster getInstance(Activity activity) {
        // A request from another activity replaces the cached instance, so only the adjuster of
        // the latest activity is reused.
        if (instance == null || instance.activity != activity) {
            instance = new KeyboardAdjuster(activity);
        }
        return instance;
    }

    public KeyboardAdjuster setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public void register() {
        // Removing the listener first keeps repeated register calls from adding it twice.
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stop() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        content.setTranslationY(0);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        if (targetView == null || !targetView.hasFocus()) {
            content.setTranslationY(0);
            return;
        }
        // 可见区域底边高于输入框底边时，页面上移两者之差
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // Subtracting the current translation gives where the input's bottom would be with no
        // shift, so the shift does not build up across layout passes.
        int targetBottom = location[1] + targetView.getHeight() - (int) content.getTranslationY();
        // With a visible bottom of 1200 and an unshifted input bottom of 1500, the shift is -300;
        // when the input already fits, min keeps the shift at 0, so the page never moves down.
        content.setTranslationY(Math.min(0, visible.bottom - targetBottom));
    }
}
