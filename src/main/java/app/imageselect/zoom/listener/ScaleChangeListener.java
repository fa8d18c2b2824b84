package app.imageselect.zoom.listener;

/**
 * Called before the scale factor is applied, and only while scaling is allowed.
 */
public interface ScaleChangeListener {

    /**
     * A callback to receive information about the View's scale
     *
     * @param scaleFactor - Scale factor applied
     * @param focusX      - Focal X Coordinate
     * @param focusY      - Focal Y Coordinate
     */
    public void onScaleChange(float scaleFactor, float focusX, float focusY);
}
