package app.imageselect.zoom.listener;

/**
 * Called for each drag step before the image moves; skipped while scaling.
 */
public interface DragListener {

    /**
     * Called when the image is dragged.
     *
     * @param dx - distance dragged along x
     * @param dy - distance dragged along y
     */
    public void onDrag(float dx, float dy);
}
