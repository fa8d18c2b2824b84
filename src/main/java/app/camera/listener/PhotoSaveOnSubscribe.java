/*
 * Saves captured picture bytes to the photo directory and reports success as a single Boolean,
 * recording the result and the saved path on the activity.
 */
package app.camera.listener;

import app.util.ImageUtil;

import rx.Observable;
import rx.Subscriber;

public class PhotoSaveOnSubscribe implements Observable.OnSubscribe<Boolean> {

    private final PhotoCaptureCallback callback;
    private final byte[] data;

    public PhotoSaveOnSubscribe(PhotoCaptureCallback callback, byte[] data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        // Skips the save when the subscriber has already unsubscribed.
        if (!subscriber.isUnsubscribed()) {
            String photoDir = ImageUtil.getPhotoDir(callback.activity.mContext);
            callback.activity.photoSaveSuccess = ImageUtil.savePhoto(photoDir, data, callback.activity.cameraManager.isCameraFrontFacing());
            // activity.photo is updated only on success, so a failed save leaves its previous
            // value.
            if (callback.activity.photoSaveSuccess)
                callback.activity.photo = photoDir;
            subscriber.onNext(callback.activity.photoSaveSuccess);
        }
    }
}
