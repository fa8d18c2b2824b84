/*
 * Runs on the main looper, reads and writes the picker's scroll state through DatePickerView's
 * static accessors, and redraws the view after every step.
 */
package app.richtext.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelnono.library.view.DatePickerView;

/**
 * 滚轮松手后的回弹：每个计时消息把偏移向 0 收 SPEED，收到 0 时停止计时并通知选中项。
 */
public class ScrollHandler extends Handler {
    private final DatePickerView view;

    public ScrollHandler(DatePickerView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        float offset = DatePickerView.getScrollOffset(view);
        if (Math.abs(offset) < DatePickerView.SPEED) {
            DatePickerView.setScrollOffset(view, 0);
            // The selection is dispatched only while a task is running, so a stray message that
            // arrives after cancel does not report it twice.
            if (DatePickerView.getScrollTask(view) != null) {
                DatePickerView.getScrollTask(view).cancel();
                DatePickerView.setScrollTask(view, null);
                DatePickerView.dispatchSelected(view);
            }
        } else {
            // offset / |offset| is the sign, so with a SPEED of 10 an offset of -25 becomes -15,
            // then -5, and the next message sets it to 0.
            DatePickerView.setScrollOffset(view, offset - offset / Math.abs(offset) * DatePickerView.SPEED);
        }
        view.invalidate();
    }
}
