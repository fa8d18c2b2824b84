package app.imageselect.zoom.listener;

import android.view.MotionEvent;

/**
 * Not called above FLING_MAX_SCALE or with too many pointers; its result is returned.
 */
public interface FlingListener {

    /**
     * Called on a fling gesture.
     *
     * @param e1        - event that started the fling
     * @param e2        - event that ended the fling
     * @param velocityX - fling velocity along x
     * @param velocityY - fling velocity along y
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
