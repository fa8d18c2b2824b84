/*
 * Forwards touch gestures from CameraView to the activity's camera manager: a focus tap passes its
 * coordinates to focus metering, and a zoom gesture passes its in-or-out flag.
 */
package app.camera.listener;

import com.pelnono.library.activity.CameraActivity;
import com.pelnono.library.widget.camera.CameraView;

public class CameraViewTouchListener implements CameraView.OnViewTouchListener {

    private final CameraActivity activity;

    public CameraViewTouchListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleFocus(float x, float y) {
        activity.cameraManager.handleFocusMetering(x, y);
    }

    @Override
    public void handleZoom(boolean zoom) {
        activity.cameraManager.handleZoom(zoom);
    }
}
