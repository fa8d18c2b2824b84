/*
 * Receives drag, fling and scale gestures as plain numbers; MatrixGestureHandler applies them to a
 * PhotoViewAttacher.
 */
package app.imageselect.zoom.listener;

public interface GestureCallback {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
