/*
 * Handles the save result on the main thread, showing the choice view after a successful save and
 * re-enabling camera controls otherwise.
 */
package app.camera.listener;

import android.view.View;

import rx.Subscriber;

public class PhotoSaveSubscriber extends Subscriber<Boolean> {

    private final PhotoCaptureCallback callback;

    public PhotoSaveSubscriber(PhotoCaptureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Boolean success) {
        // A null result counts as failure.
        if (success != null && success) {
            callback.activity.iv_choice.setVisibility(View.VISIBLE);
        } else {
            callback.activity.updateControls(true);
        }
    }
}
