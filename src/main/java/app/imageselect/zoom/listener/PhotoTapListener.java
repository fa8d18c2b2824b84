package app.imageselect.zoom.listener;

import android.view.View;

/**
 * x and y are fractions of the displayed rectangle, from 0 up to below 1, not percentages; e.g. a
 * tap in the middle gives 0.5, 0.5.
 */
public interface PhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the actual photo; tapping on 'whitespace' will be ignored.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the Drawable, as percentage of the
     *             Drawable width.
     * @param y    - where the user tapped from the top of the Drawable, as percentage of the
     *             Drawable height.
     */
    void onPhotoTap(View view, float x, float y);
}
