/*
 * Turns progress calls, which may arrive on a network thread, into START, UPDATE and FINISH
 * messages for a handler on the main looper, so subclasses get onStart, onUpdate and onFinish on
 * the main thread. Only onUpdate must be implemented; onStart and onFinish do nothing by default.
 */
package app.net.upload.progress;

import android.os.Handler;
import android.os.Message;

import app.net.upload.ProgressListener;
import app.net.upload.progress.handler.ProgressHandler;

import com.pelnono.library.net.okhttp.impl.model.ProgressModel;

public abstract class UploadProgressListener implements ProgressListener {

    public final Handler mHandler;
    /**
     * Set on the first onProgress and never reset, so reusing one listener for a second transfer
     * sends no second START.
     */
    public boolean started = false;

    public UploadProgressListener() {
        this.mHandler = new ProgressForwarder(this);
    }


    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        // The first call sends START before its UPDATE; one handler receives them in send order,
        // so onStart runs before the first onUpdate.
        if (!started) {
            started = true;
            Message message = Message.obtain();
            message.obj = new ProgressModel(currentBytes, contentLength, done);
            message.what = ProgressHandler.START;
            mHandler.sendMessage(message);
        }

        Message message = Message.obtain();
        message.obj = new ProgressModel(currentBytes, contentLength, done);
        message.what = ProgressHandler.UPDATE;
        mHandler.sendMessage(message);

        // A call with done true sends UPDATE and then FINISH with the same values, preceded by
        // START if it is also the first call.
        if (done){
            Message finishMessage = Message.obtain();
            finishMessage.obj = new ProgressModel(currentBytes, contentLength, done);
            finishMessage.what = ProgressHandler.FINISH;
            mHandler.sendMessage(finishMessage);
        }
    }

    public void onStart(long currentBytes, long contentLength, boolean done){}
    public abstract void onUpdate(long currentBytes, long contentLength, boolean done);
    public void onFinish(long currentBytes, long contentLength, boolean done){}

    /**
     * Maps each dispatch method onto the matching listener hook.
     */
    private static class ProgressForwarder extends ProgressHandler {

        public ProgressForwarder(UploadProgressListener listener) {
            super(listener);
        }

        @Override
        public void dispatchFinish(UploadProgressListener listener, long bytes, long contentLength, boolean done) {
            if (listener != null) {
                listener.onFinish(bytes, contentLength, done);
            }
        }

        @Override
        public void dispatchUpdate(UploadProgressListener listener, long bytes, long contentLength, boolean done) {
            if (listener != null) {
                listener.onUpdate(bytes, contentLength, done);
            }
        }

        @Override
        public void dispatchStart(UploadProgressListener listener, long bytes, long contentLength, boolean done) {
            if (listener != null) {
                listener.onStart(bytes, contentLength, done);
            }
        }
    }
}
