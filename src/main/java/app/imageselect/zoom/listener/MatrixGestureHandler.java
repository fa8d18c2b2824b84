/*
 * Turns drag, fling and scale gestures into work on a PhotoViewAttacher. Drags translate its
 * transform matrix and decide whether the parent view may take over the touch. Flings start a new
 * FlingRunner posted to the image view. Scales resize the matrix around the focus point. After
 * every matrix change, applyMatrix is called on the attacher so the new matrix takes effect.
 */
package app.imageselect.zoom.listener;

import android.view.ViewParent;

public class MatrixGestureHandler implements GestureCallback {
    public final PhotoViewAttacher attacher;

    public MatrixGestureHandler(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drag steps that arrive during a pinch are dropped, so only the scale gesture moves the
        // image then.
        if (PhotoViewAttacher.getScaleDragDetector(attacher).isScaling()) {
            return; // Do not drag if we are already scaling
        }
        if (PhotoViewAttacher.getOnDragListener(attacher) != null) {
            PhotoViewAttacher.getOnDragListener(attacher).onDrag(dx, dy);
        }

        PhotoViewAttacher.getTransformMatrix(attacher).postTranslate(dx, dy);

        PhotoViewAttacher.applyMatrix(attacher);

        ViewParent parent = PhotoViewAttacher.getImageView(attacher).getParent();
        // The parent may take over the touch event only if this is allowed,
        // we are not scaling and the user has not blocked it.
        if (PhotoViewAttacher.isAllowParentInterceptOnEdge(attacher) && !PhotoViewAttacher.getScaleDragDetector(attacher).isScaling() && !PhotoViewAttacher.isBlockParentIntercept(attacher)) {
            // Let the parent take over when the image is at its edge
            // in the drag direction.
            if (PhotoViewAttacher.getHorizontalScrollEdge(attacher) == 2 || (PhotoViewAttacher.getHorizontalScrollEdge(attacher) == 0 && dx >= 1f)
                    || (PhotoViewAttacher.getHorizontalScrollEdge(attacher) == 1 && dx <= -1f) || (PhotoViewAttacher.getVerticalScrollEdge(attacher) == 0 && dy >= 1f)
                    || (PhotoViewAttacher.getVerticalScrollEdge(attacher) == 1 && dy <= -1f)) {
                // With the horizontal edge at 0, a drag of dx 1.5 passes the test and the parent
                // may intercept, while dx 0.5 does not.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
        } else {
            // When interception is not allowed, or a scale or block is active, the parent is told
            // not to intercept, so the drag stays with the image view.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // Each fling replaces the stored runnable with a new one, bounded by the view's width and
        // height; velocities are truncated to int, so 1234.9 becomes 1234.
        PhotoViewAttacher.setCurrentFlingRunnable(attacher, attacher.new FlingRunner(PhotoViewAttacher.getImageView(attacher).getContext()));
        PhotoViewAttacher.getCurrentFlingRunnable(attacher).fling(PhotoViewAttacher.getImageViewWidth(attacher, PhotoViewAttacher.getImageView(attacher)),
                PhotoViewAttacher.getImageViewHeight(attacher, PhotoViewAttacher.getImageView(attacher)), (int) velocityX, (int) velocityY);
        PhotoViewAttacher.getImageView(attacher).post(PhotoViewAttacher.getCurrentFlingRunnable(attacher));
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Zooming in is allowed only below the scale limit, while zooming out (factor below 1)
        // always applies. With a limit of 3, a scale of 2.9 times 1.1 still applies and reaches
        // 3.19, after which 1.1 is ignored but 0.9 applies.
        if ((attacher.getScale() < PhotoViewAttacher.getScaleLimit(attacher) || scaleFactor < 1f)) {
            if (PhotoViewAttacher.getOnScaleChangeListener(attacher) != null) {
                PhotoViewAttacher.getOnScaleChangeListener(attacher).onScaleChange(scaleFactor, focusX, focusY);
            }
            PhotoViewAttacher.getTransformMatrix(attacher).postScale(scaleFactor, scaleFactor, focusX, focusY);
            PhotoViewAttacher.applyMatrix(attacher);
        }
    }
}
