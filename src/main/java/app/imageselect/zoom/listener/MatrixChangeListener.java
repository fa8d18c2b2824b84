package app.imageselect.zoom.listener;

import android.graphics.RectF;

/**
 * Notified with the drawable's display bounds after its matrix changes.
 */
public interface MatrixChangeListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed.
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);
}
