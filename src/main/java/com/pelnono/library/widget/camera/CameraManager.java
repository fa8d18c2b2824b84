/*
 * Keeps at most one open android.hardware.Camera at a time, shared through a single process-wide
 * instance. openCamera closes any previous camera, finds the id for the chosen facing and sets
 * display and picture rotation from the activity's screen rotation. It then applies focus and
 * flash settings and starts the preview on the given SurfaceTexture. Zoom, tap focus, flash and
 * photo calls act on that open camera and do nothing while none is open. The facing and flash
 * choices are kept in fields that later openCamera calls reuse.
 */
package com.pelnono.library.widget.camera;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 相机管理（android.hardware.Camera）：按前/后置打开相机并预览到 SurfaceTexture，拍照、变焦、点按对焦、
 * 闪光灯（0 自动 / 1 开 / 2 关）与前后置切换。
 */
public class CameraManager {
    /**
     * Created by the first getInstance call; the Application passed on later calls is ignored.
     */
    private static CameraManager instance;
    private final Application context;
    private Camera camera;
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int cameraFlash;
    private int previewWidth;
    private int previewHeight;

    private CameraManager(Application context) {
        this.context = context;
    }

    public static CameraManager getInstance(Application context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
        return instance;
    }

    public void setCameraType(int type) {
        this.cameraType = type;
    }

    public boolean isCameraFrontFacing() {
        return cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isSupportFrontCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    public boolean isSupportFlashCamera() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public int getCameraFlash() {
        return cameraFlash;
    }

    /**
     * Returns the first camera id with the given facing, or -1 when the device has none.
     */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 打开当前朝向的相机并开始预览；设备没有这个相机或相机被占用时不预览
     */
    public void openCamera(Activity activity, SurfaceTexture surface, int width, int height) {
        // Closing first means two opens never hold the hardware at the same time.
        closeCamera();
        int id = findCamera(cameraType);
        if (id < 0) {
            return;
        }
        // Stored so handleFocusMetering can map tap coordinates.
        previewWidth = width;
        previewHeight = height;
        try {
            camera = Camera.open(id);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            // The surface rotation constants 0 to 3 become 0 to 270 degrees.
            int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Front cameras are mirrored, so their angle is computed and then reversed. Example: a
            // back sensor with orientation 90 and rotation 0 gives 90, and a front sensor with
            // orientation 270 and rotation 0 gives (360 - 270) % 360 = 90.
            camera.setDisplayOrientation(front ? (360 - (info.orientation + degrees) % 360) % 360
                    : (info.orientation - degrees + 360) % 360);
            Camera.Parameters parameters = camera.getParameters();
            // The rotation recorded in the saved picture, computed from the same sensor angle and
            // screen rotation.
            parameters.setRotation(front ? (info.orientation - degrees + 360) % 360 : (info.orientation + degrees) % 360);
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // Called after setParameters because it reads fresh parameters from the camera and
            // writes them back.
            applyFlash();
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            closeCamera();
        }
    }

    public void takePhoto(Camera.PictureCallback callback) {
        if (camera != null) {
            // takePicture stops the preview; restartPreview resumes it.
            camera.takePicture(null, null, callback);
        }
    }

    public void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void handleZoom(boolean zoomIn) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // One zoom step per call, clamped to the range 0 to getMaxZoom.
            int zoom = parameters.getZoom() + (zoomIn ? 1 : -1);
            parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), zoom)));
            camera.setParameters(parameters);
        }
    }

    /**
     * 以预览上的点 (x, y) 为中心对焦和测光
     */
    public void handleFocusMetering(float x, float y) {
        if (camera == null || previewWidth == 0 || previewHeight == 0) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Maps the view point to camera area coordinates, which run from -1000 to 1000 on both
        // axes. Example with a 1000 by 2000 preview: the point (500, 500) gives cx 0 and cy -500,
        // so the area is (-100, -600, 100, -400).
        int cx = (int) (x / previewWidth * 2000 - 1000);
        int cy = (int) (y / previewHeight * 2000 - 1000);
        // A 200-unit square clipped at the edges, so a tap at x 0 gives an area only 100 units
        // wide.
        Rect rect = new Rect(Math.max(-1000, cx - 100), Math.max(-1000, cy - 100), Math.min(1000, cx + 100), Math.min(1000, cy + 100));
        List<Camera.Area> areas = Collections.singletonList(new Camera.Area(rect, 1000));
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        // Any focus in progress is cancelled before the new areas are set and a new autofocus
        // starts; its result is ignored.
        camera.cancelAutoFocus();
        camera.setParameters(parameters);
        camera.autoFocus((success, c) -> {
        });
    }

    /**
     * 闪光灯依次切换：自动 → 开 → 关 → 自动
     */
    public void changeCameraFlash(SurfaceTexture surface, int width, int height) {
        // The value cycles 0, 1, 2 and back to 0. It is kept even if the camera rejects the mode,
        // and openCamera applies it again.
        cameraFlash = (cameraFlash + 1) % 3;
        applyFlash();
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = cameraFlash == 0 ? Camera.Parameters.FLASH_MODE_AUTO
                : cameraFlash == 1 ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        // An unsupported mode leaves the camera's current flash setting in place.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void changeCameraFacing(Activity activity, SurfaceTexture surface, int width, int height) {
        // If the device lacks the new facing, openCamera closes the current camera and opens none.
        cameraType = isCameraFrontFacing() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera(activity, surface, width, height);
    }

    /**
     * 这一版相机只拍照（长按只提示“还不会”），没有进行中的录像要停止
     */
    public void stopMediaRecord() {
    }
}
