/*
 * On every global layout, measures the visible window frame and reports keyboard show or hide
 * events for SoftKeyboardHelper.
 */
package app.chat.im;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SoftKeyboardHelper helper;

    public SoftKeyboardLayoutListener(SoftKeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        SoftKeyboardHelper.getDecorView(helper).getWindowVisibleDisplayFrame(r);

        int visibleHeight = r.height();
        System.out.println("" + visibleHeight);
        // The first measurement only sets the baseline and reports nothing.
        if (helper.lastVisibleHeight == 0) {
            helper.lastVisibleHeight = visibleHeight;
            return;
        }

        // An unchanged height returns here; a change of 200 pixels or less also ends without a
        // report and leaves the baseline as it was.
        if (helper.lastVisibleHeight == visibleHeight) {
            return;
        }

        // 可见高度缩小超过200像素，视为软键盘弹出
        if (helper.lastVisibleHeight - visibleHeight > 200) {
            // A drop from 1800 to 1000 reports 800 and makes 1000 the new baseline; growing back
            // to 1800 later reports the keyboard hidden with 800.
            if (SoftKeyboardHelper.getListener(helper) != null) {
                SoftKeyboardHelper.getListener(helper).onKeyboardShown(helper.lastVisibleHeight - visibleHeight);
            }
            helper.lastVisibleHeight = visibleHeight;
            return;
        }

        // 可见高度增大超过200像素，视为软键盘收起
        if (visibleHeight - helper.lastVisibleHeight > 200) {
            if (SoftKeyboardHelper.getListener(helper) != null) {
                SoftKeyboardHelper.getListener(helper).onKeyboardHidden(visibleHeight - helper.lastVisibleHeight);
            }
            helper.lastVisibleHeight = visibleHeight;
        }
    }
}
