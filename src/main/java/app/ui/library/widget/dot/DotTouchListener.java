/*
 * Drives a drag of a DotView badge through the shared DragView, keeping all drawing state in that
 * DragView and setting it through its static helpers. On press it hides the dot and seeds the
 * still and drag centers in raw screen coordinates. On move it updates the drag center, angle,
 * tangents and bridge flag. On release it either shows the burst or starts the return animation.
 */
package app.ui.library.widget.dot;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.pelnono.library.widget.dot.DotView;
import com.pelnono.library.widget.dot.DragView;

/**
 * 按住角标时把它交给全屏的 DragView 画：拖出 370px 以外松手即爆炸，否则弹回原处。
 */
public class DotTouchListener implements View.OnTouchListener {
    private final DragView dragView;

    public DotTouchListener(DragView dragView) {
        this.dragView = dragView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture after the press, so
                    // MOVE and UP keep reaching this listener.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The cast requires that this listener is set only on DotView instances.
                DotView dot = (DotView) v;
                DragView.bindDot(dragView, dot);
                int[] raw = dot.getCircleCenterOnRaw();
                float radius = DragView.getRadiusOf(dragView);
                // Both centers use raw screen coordinates. The still center adds the DragView
                // radius to each coordinate returned by getCircleCenterOnRaw, and the drag center
                // starts under the finger.
                DragView.setPoint(dragView, DragView.getStillCenter(dragView), raw[0] + radius, raw[1] + radius);
                DragView.setPoint(dragView, DragView.getDragCenter(dragView), event.getRawX(), event.getRawY());
                DragView.setDrawing(dragView, true);
                DragView.setDrawText(dragView, true);
                // Hiding the real badge leaves only the copy drawn by the DragView visible during
                // the drag.
                v.setVisibility(View.INVISIBLE);
                dragView.invalidateSafely();
                break;
            case MotionEvent.ACTION_MOVE:
                DragView.setPoint(dragView, DragView.getDragCenter(dragView), event.getRawX(), event.getRawY());
                float dx = DragView.getDragCenter(dragView).x - DragView.getStillCenter(dragView).x;
                float dy = DragView.getDragCenter(dragView).y - DragView.getStillCenter(dragView).y;
                // The atan of the slope lies in (-π/2, π/2), and a dx of 0 gives ±π/2. For
                // example, dragging 30 right and 30 down gives π/4.
                DragView.setAngle(dragView, Math.atan(dy / dx));
                DragView.computeTangents(dragView);
                // The stretched bridge between the circles is drawn only while the drag stays
                // inside the limit.
                DragView.setDrawBridge(dragView, !DragView.isBeyondLimit(dragView));
                dragView.invalidateSafely();
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so an interrupted gesture still ends in a burst or a
            // return instead of leaving the dot hidden.
            case MotionEvent.ACTION_CANCEL:
                if (DragView.isBeyondLimit(dragView)) {
                    DragView.setDrawing(dragView, false);
                    dragView.invalidateSafely();
                    DragView.showBoom(dragView);
                } else {
                    DragView.animateReturnFrom(dragView, v);
                }
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, which is what delivers the later MOVE and UP
        // events here.
        return true;
    }
}
