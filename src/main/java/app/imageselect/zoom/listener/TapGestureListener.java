/*
 * Handles taps for a PhotoViewAttacher. A double tap steps the scale from minimum to medium to
 * maximum and back, animated around the tap point. A confirmed single tap feeds, in order, the
 * click listener, the view-tap listener, and then either the photo-tap or the outside-click
 * listener, depending on whether the tap falls inside the displayed photo.
 */
package app.imageselect.zoom.listener;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * <p>描述：手势监听器
 */
public class TapGestureListener implements GestureDetector.OnDoubleTapListener {
    public final PhotoViewAttacher attacher;

    public TapGestureListener(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        // An ArrayIndexOutOfBoundsException thrown while scaling is swallowed, and the double tap
        // is still reported as handled.
        try {
            float scale = attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();

            // With minimum 1, medium 1.75 and maximum 3, successive double taps go 1 to 1.75 to 3
            // and then back to 1.
            if (scale < attacher.getMediumScale()) {
                attacher.setScale(attacher.getMediumScale(), x, y, true);
            } else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
                attacher.setScale(attacher.getMaximumScale(), x, y, true);
            } else {
                attacher.setScale(attacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        // The click listener gets every confirmed single tap, before any position checks.
        if (PhotoViewAttacher.getOnClickListener(attacher) != null) {
            PhotoViewAttacher.getOnClickListener(attacher).onClick(PhotoViewAttacher.getImageView(attacher));
        }

        RectF displayRect = attacher.getDisplayRect();
        float x = ev.getX();
        float y = ev.getY();

        // The view tap listener gets every tap, on the photo or not
        if (PhotoViewAttacher.getOnViewTapListener(attacher) != null) {
            PhotoViewAttacher.getOnViewTapListener(attacher).onViewTap(PhotoViewAttacher.getImageView(attacher), x, y);
        }

        if (null != displayRect) {
            if (displayRect.contains(x, y)) {

                // Tap position as a fraction of the displayed photo: with left 100, width 400 and
                // a tap at x 300, xResult is 0.5.
                float xResult = (x - displayRect.left) / displayRect.width();
                float yResult = (y - displayRect.top) / displayRect.height();

                if (PhotoViewAttacher.getOnPhotoTapListener(attacher) != null) {
                    PhotoViewAttacher.getOnPhotoTapListener(attacher).onPhotoTap(PhotoViewAttacher.getImageView(attacher), xResult, yResult);
                }
                // Only taps on the photo return true; taps off it, or with no display rect, return
                // false.
                return true;
            } else if (PhotoViewAttacher.getOnOutsideClickListener(attacher) != null) {
                PhotoViewAttacher.getOnOutsideClickListener(attacher).onOutsideClick(PhotoViewAttacher.getImageView(attacher));
            }
        }
        return false;
    }
}
