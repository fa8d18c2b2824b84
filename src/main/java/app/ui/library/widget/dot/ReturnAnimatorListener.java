/*
 * Ends the return animation by detaching the frame updates, turning off the DragView drawing and
 * making the original badge visible again.
 */
package app.ui.library.widget.dot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.pelnono.library.widget.dot.DragView;

/**
 * 弹回动画结束：停止绘制拖动层，重新显示角标。
 */
public class ReturnAnimatorListener extends AnimatorListenerAdapter {
    private final DragView dragView;
    private final ValueAnimator animator;
    private final View dot;

    public ReturnAnimatorListener(DragView dragView, ValueAnimator animator, View dot) {
        this.dragView = dragView;
        this.animator = animator;
        this.dot = dot;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.removeAllUpdateListeners();
        DragView.setDrawing(dragView, false);
        dot.setVisibility(View.VISIBLE);
        // The redraw comes last, so the DragView repaints with drawing off while the real dot is
        // already visible.
        dragView.invalidateSafely();
    }
}
