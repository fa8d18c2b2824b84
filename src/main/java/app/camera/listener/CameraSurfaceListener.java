/*
 * Chooses what the activity's TextureView shows once its surface is ready: a saved media file when
 * activity.mediaPath is set, otherwise a live camera preview.
 */
package app.camera.listener;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.pelnono.library.activity.CameraActivity;

public class CameraSurfaceListener implements TextureView.SurfaceTextureListener {

    private final CameraActivity activity;

    public CameraSurfaceListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // 如果是录制视频状态，就播放对应视频
        if (activity.mediaPath != null) {
            // With a media path, controls are turned off, the choice view is shown, and the file
            // plays on a new Surface wrapping this texture.
            activity.iv_choice.setVisibility(View.VISIBLE);
            activity.updateControls(false);
            activity.mediaPlayerManager.playMedia(new Surface(surface), activity.mediaPath);
        } else {
            // video not found, open camera by default
            activity.updateControls(true);
            activity.iv_choice.setVisibility(View.GONE);
            // Without one, controls are enabled and the camera opens on this texture at the size
            // the framework reports.
            activity.cameraManager.openCamera(activity, surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the framework release the SurfaceTexture after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
