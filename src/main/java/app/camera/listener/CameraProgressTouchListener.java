/*
 * Turns gestures on the capture progress bar into actions on the shared CameraActivity. A tap
 * hides a text view and takes a photo through the activity's callback. Releasing a long press
 * stops recording and returns to the back camera. Zoom and pointer events go to the camera manager
 * and the camera view.
 */
package app.camera.listener;

import android.graphics.PointF;
import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.pelnono.library.activity.CameraActivity;
import com.pelnono.library.widget.camera.CameraProgressBar;

public class CameraProgressTouchListener implements CameraProgressBar.OnProgressTouchListener {

    private final CameraActivity activity;

    public CameraProgressTouchListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CameraProgressBar progressBar) {
        activity.tvTack.setVisibility(View.GONE);
        activity.cameraManager.takePhoto(activity.callback);
    }

    @Override
    public void onLongClick(CameraProgressBar progressBar) {
        // A long press itself only shows a short toast; no recording is started here.
        Toast.makeText(activity.mContext, "我还不会这项技能哦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLongClickUp(CameraProgressBar progressBar) {
        activity.frontCamera = false;
        activity.cameraManager.setCameraType(Camera.CameraInfo.CAMERA_FACING_BACK);
        activity.stopRecording(true);
        // recordSubscription may be null, so it is unsubscribed only when set.
        if (activity.recordSubscription != null)
            activity.recordSubscription.unsubscribe();
    }

    @Override
    public void onZoom(boolean isZoom) {
        activity.cameraManager.handleZoom(isZoom);
    }

    @Override
    public void onPointerDown(float x, float y) {
        // focus
        if (activity.mTextureView != null)
            activity.mCameraView.setFoucsPoint(new PointF(x, y));
    }
}
