/*
 * Forwards fling and long-press gestures from a GestureDetector to the listeners stored on a
 * PhotoViewAttacher. A fling reaches the fling listener only when one is set, the scale is not
 * above FLING_MAX_SCALE, and neither end event has more than FLING_MAX_POINTERS pointers.
 * Otherwise the fling is reported as unhandled.
 */
package app.imageselect.zoom.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PhotoViewAttacher attacher;

    public ZoomGestureListener(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (PhotoViewAttacher.getOnFlingListener(attacher) != null) {
            // No fling while zoomed in beyond the limit
            if (attacher.getScale() > PhotoViewAttacher.FLING_MAX_SCALE) {
                return false;
            }

            // Too many pointers at the start or the end of the gesture
            if (e1.getPointerCount() > PhotoViewAttacher.FLING_MAX_POINTERS || e2.getPointerCount() > PhotoViewAttacher.FLING_MAX_POINTERS) {
                return false;
            }

            // The listener's own return value decides whether the fling counts as handled.
            return PhotoViewAttacher.getOnFlingListener(attacher).onFling(e1, e2, velocityX, velocityY);
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press with no listener set is ignored.
        if (PhotoViewAttacher.getOnLongClickListener(attacher) != null) {
            PhotoViewAttacher.getOnLongClickListener(attacher).onLongClick(PhotoViewAttacher.getImageView(attacher));
        }
    }
}
