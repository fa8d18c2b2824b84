/*
 * Receives picture bytes after a capture and saves them off the UI thread. PhotoSaveOnSubscribe
 * writes the file on the io scheduler, and PhotoSaveSubscriber updates the UI on the main thread,
 * both reaching the activity through this callback.
 */
package app.camera.listener;

import android.hardware.Camera;

import com.pelnono.library.activity.CameraActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  拍摄后的回调
 */
public class PhotoCaptureCallback implements Camera.PictureCallback {

    final CameraActivity activity;

    public PhotoCaptureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Controls stay disabled while the save runs; PhotoSaveSubscriber restores them if the
        // save fails.
        activity.updateControls(false);
        // subscribe
        activity.progressSubscription = Observable.create(new PhotoSaveOnSubscribe(this, data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoSaveSubscriber(this));
    }

}
