/*
 * Runs once per animation frame: it moves the drag center from the fixed release point toward the
 * still center, then recomputes the tangents and redraws.
 */
package app.ui.library.widget.dot;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.pelnono.library.widget.dot.DragView;

/**
 * 松手后把拖动圆从松手点按动画进度移回静止圆心。
 */
public class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final DragView dragView;
    private final PointF from;

    public DragUpdateListener(DragView dragView, PointF from) {
        this.dragView = dragView;
        this.from = from;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        PointF still = DragView.getStillCenter(dragView);
        // Each frame passes the animated fraction, the release point and the still center to lerp,
        // so x and y come from the same fraction. The tangents are recomputed next because they
        // depend on the new drag center.
        DragView.setPoint(dragView, DragView.getDragCenter(dragView),
                dragView.lerp(fraction, from.x, still.x), dragView.lerp(fraction, from.y, still.y));
        DragView.computeTangents(dragView);
        dragView.invalidateSafely();
    }
}
