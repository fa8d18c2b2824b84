package app.imageselect.zoom.listener;

import android.widget.ImageView;

/**
 * Called only when a display rectangle exists and the tap falls outside it.
 */
public interface OutsideClickListener {
    /**
     * A callback for when the user taps on the ImageView outside of the displayed photo.
     *
     * @param view ImageView the user tapped.
     */
    void onOutsideClick(ImageView view);
}
