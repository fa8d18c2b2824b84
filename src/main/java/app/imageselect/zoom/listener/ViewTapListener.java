package app.imageselect.zoom.listener;

import android.widget.ImageView;

/**
 * Receives every confirmed single tap in view coordinates, even when no display rectangle exists.
 */
public interface ViewTapListener {

    /**
     * A callback to receive where the user taps on the view, whether on the photo or not.
     *
     * @param view - View the user tapped.
     * @param x    - x coordinate of the tap within the view.
     * @param y    - y coordinate of the tap within the view.
     */
    void onViewTap(ImageView view, float x, float y);
}
