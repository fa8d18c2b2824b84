/*
 * Shows a camera preview on a TextureView, records a short video or takes a photo, and hands the
 * file path back to the calling activity. onCreate binds the views and then calls initCamera,
 * which gets the shared CameraManager and MediaPlayerManager and attaches touch listeners that
 * receive this activity. onResume either replays an existing recording or opens the camera once
 * the surface is ready. onPause cancels the subscriptions, stops recording without playback and
 * releases the camera and player. The public fields hold the state shared with those listener
 * objects: recording, playing, mediaPath, mediaTime and photo.
 */
package com.pelnono.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.camera.listener.CameraProgressTouchListener;
import app.camera.listener.CameraSurfaceListener;
import app.camera.listener.CameraViewTouchListener;
import app.camera.listener.PhotoCaptureCallback;
import app.util.AppHelper;

import com.pelnono.library.widget.camera.CameraManager;
import com.pelnono.library.widget.camera.CameraProgressBar;
import com.pelnono.library.widget.camera.CameraView;
import com.pelnono.library.widget.camera.MediaPlayerManager;
import com.pelnono.teacher.R;

import java.io.File;

import rx.Subscription;

/**
 * 使用相机录制视频
 */
public class CameraActivity extends Activity implements View.OnClickListener {

    public RelativeLayout rl_camera;
    public ImageView iv_close;
    public ImageView iv_choice;
    public TextureView mTextureView;
    public boolean frontCamera;
    public Subscription recordSubscription;
    public CameraManager cameraManager;//相机管理类
    public MediaPlayerManager mediaPlayerManager;
    public Subscription progressSubscription;
    public boolean recording;
    /**
     * Path of the kept recording, or null when there is none; it is cleared whenever the clip is
     * discarded.
     */
    public String mediaPath;
    /**
     * Length of the last recording in milliseconds, as computed in stopRecording.
     */
    public int mediaTime;
    public boolean playing;

    public TextureView.SurfaceTextureListener listener = new CameraSurfaceListener(this);
    public Camera.PictureCallback callback = new PhotoCaptureCallback(this);
    public ImageView iv_facing;
    public TextView tv_flash;
    public TextView tvTack;
    public String photo;
    public boolean photoSaveSuccess;

    /**
     * Request code used by startCameraActivity; the result comes back as 88 with a "video" extra
     * or 99 with a "take_photo" extra.
     */
    public final static int REQUEST_CODE_CAMERA = 1;

    public final static int RESULT_CODE_UNUSED = 2;
    public Context mContext;
    public CameraView mCameraView;
    public CameraProgressBar mProgressbar;

    /**
     * These limits work together with the progress bar: each of the 100 progress steps equals
     * 10000 / 100 = 100 ms of recording.
     */
    public static final int MIN_RECORD_MS = 1 * 1000;//最小录制时长1秒
    public static final int MAX_RECORD_MS = 10 * 1000;//最大录制时长10秒
    public static final int MAX_PROGRESS = 100;//进度条最大值

    /**
     * Result code 99 marks a photo result.
     */
    private void returnPhotoResult() {
        Intent intent = new Intent();
        intent.putExtra("take_photo", photo);
        setResult(99, intent);
    }

    /**
     * Flash modes 0, 1 and 2 map to auto, on and off; any other value leaves the label as it was.
     */
    private void updateFlashText() {
        switch (cameraManager.getCameraFlash()) {
            case 0://自动
                tv_flash.setSelected(true);
                tv_flash.setText("自动");
                break;
            case 1://开启
                tv_flash.setSelected(true);
                tv_flash.setText("开启");
                break;
            case 2://关闭
                tv_flash.setSelected(false);
                tv_flash.setText("关闭");
                break;
        }
    }

    //控件初始化,findViewById和setOnClickListener
    private void bindViews() {
        mTextureView = findViewById(R.id.mTextureView);
        mCameraView = findViewById(R.id.mCameraView);
        mProgressbar = findViewById(R.id.mProgressbar);
        rl_camera = findViewById(R.id.rl_camera);
        iv_close = findViewById(R.id.iv_close);
        iv_choice = findViewById(R.id.iv_choice);
        iv_facing = findViewById(R.id.iv_facing);
        tv_flash = findViewById(R.id.tv_flash);
        tvTack = findViewById(R.id.tv_tack);

        iv_close.setOnClickListener(this);
        iv_choice.setOnClickListener(this);
        iv_facing.setOnClickListener(this);
        tv_flash.setOnClickListener(this);
    }

    /**
     * The flash and facing row stays hidden when the device supports neither a flash nor a front
     * camera, even while the camera is shown.
     */
    public void updateControls(boolean cameraShow) {
        if (cameraShow) {
            mProgressbar.setVisibility(View.VISIBLE);
            rl_camera.setVisibility(cameraManager.isSupportFlashCamera() || cameraManager.isSupportFrontCamera() ? View.VISIBLE : View.GONE);
        } else {
            mProgressbar.setVisibility(View.GONE);
            rl_camera.setVisibility(View.GONE);
        }
    }

    /**
     * 停止录制操作
     *
     * @param stop 为true时播放已录制的视频
     */
    public void stopRecording(boolean stop) {
        // The recorder is stopped before the progress is read, so the length reflects where
        // recording actually ended.
        recording = false;
        cameraManager.stopMediaRecord();
        // The division is done first, giving 100 ms per step. For example, progress 35 gives 3500
        // ms and the clip is kept, while progress 8 gives 800 ms and the clip is deleted.
        mediaTime = mProgressbar.getProgress() * (MAX_RECORD_MS / MAX_PROGRESS);//一共100份，算出每份多少时间。获取当前进度
        mProgressbar.reset();

        // Clips shorter than one second are deleted and the capture controls come back. This also
        // happens when stop is false.
        if (mediaTime < MIN_RECORD_MS) {//小于最小录制时长
            if (mediaPath != null) {
                AppHelper.deleteFileIfExists(mediaPath);
                mediaPath = null;
                mediaTime = 0;
            }
            updateControls(true);
        } else if (stop) {
            // Playback needs a live surface texture. The camera is closed first so the player can
            // draw on the same TextureView.
            if (mTextureView != null && mTextureView.isAvailable()) {
                updateControls(false);
                mProgressbar.setVisibility(View.GONE);
                iv_choice.setVisibility(View.VISIBLE);
                cameraManager.closeCamera();
                mediaPlayerManager.playMedia(new Surface(mTextureView.getSurfaceTexture()), mediaPath);
            }
        }
    }

    /**
     * A view has a single id, so only one of the four checks below matches each click.
     */
    @Override
    public void onClick(View v) {
        if (R.id.iv_close == v.getId()) {
            tvTack.setVisibility(View.VISIBLE);
            // Close discards the recorded clip and reopens the camera. Without a clip, it leaves
            // playback back to the preview, or else closes the activity.
            if (mediaPath != null) {
                AppHelper.deleteFileIfExists(mediaPath);
                mediaPath = null;
                mediaTime = 0;
                mediaPlayerManager.stopMedia();
                updateControls(true);
                iv_choice.setVisibility(View.GONE);
                cameraManager.openCamera(this, mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
            } else {
                if (playing) {
                    playing = false;
                    iv_choice.setVisibility(View.GONE);
                    updateControls(true);
                    cameraManager.restartPreview();
                } else {
                    finish();
                }
            }
        }
        if (R.id.iv_choice == v.getId()) {
            // If both a video and a photo are present, the later setResult call replaces the video
            // result with the photo result.
            if (mediaPath != null) {
                Intent intent = new Intent();
                intent.putExtra("video", mediaPath);
                setResult(88, intent);
            }
            if (photo != null) {
                returnPhotoResult();
            }
            finish();
        }
        if (R.id.tv_flash == v.getId()) {
            cameraManager.changeCameraFlash(mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
            updateFlashText();
        }
        if (R.id.iv_facing == v.getId()) {
            cameraManager.changeCameraFacing(this, mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_camera);
        bindViews();
        initCamera();
    }

    @Override
    public void onDestroy() {
        mCameraView.removeOnZoomListener();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Subscriptions are cancelled before the recording stops, so no timer keeps updating a
        // paused screen.
        if (recordSubscription != null)
            recordSubscription.unsubscribe();
        if (progressSubscription != null)
            progressSubscription.unsubscribe();
        // Passing false keeps the clip from playing while the activity is leaving the foreground.
        if (recording)
            stopRecording(false);
        cameraManager.closeCamera();
        mediaPlayerManager.stopMedia();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The surface is only ready after layout. If it is not ready yet, the surface listener
        // takes over once it becomes available.
        if (mTextureView.isAvailable()) {
            if (mediaPath != null) {
                iv_choice.setVisibility(View.VISIBLE);
                updateControls(false);
                mediaPlayerManager.playMedia(new Surface(mTextureView.getSurfaceTexture()), mediaPath);
            } else {
                iv_choice.setVisibility(View.GONE);
                updateControls(true);
                cameraManager.openCamera(this, mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
            }
        } else
            mTextureView.setSurfaceTextureListener(listener);
    }

    //初始化相机
    public void initCamera() {
        cameraManager = CameraManager.getInstance(getApplication());
        mediaPlayerManager = MediaPlayerManager.getInstance(getApplication());
        // frontCamera starts as false, so the back camera is chosen unless the field is set first.
        cameraManager.setCameraType(frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        tv_flash.setVisibility(cameraManager.isSupportFlashCamera() ? View.VISIBLE : View.GONE);
        updateFlashText();
        cameraManager.isSupportFrontCamera();
        iv_facing.setVisibility(View.GONE);//切换摄像头按钮始终隐藏
        rl_camera.setVisibility((cameraManager.isSupportFlashCamera() || cameraManager.isSupportFrontCamera()) ? View.VISIBLE : View.GONE);
        mProgressbar.setMaxProgress(MAX_PROGRESS);  //设置最大进度值
        mProgressbar.setOnProgressTouchListener(new CameraProgressTouchListener(this));
        mCameraView.setOnViewTouchListener(new CameraViewTouchListener(this));
    }

    public static void startCameraActivity(Activity activity) {
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
}
