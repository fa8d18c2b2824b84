/*
 * Main-thread Handler that unpacks each progress message and routes it by its what code to an
 * abstract dispatch method, which a subclass maps onto the listener's callbacks. The listener is
 * held weakly, so pending messages do not keep it alive, and once it has been collected they are
 * dropped.
 */
package app.net.upload.progress.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.net.upload.progress.UploadProgressListener;

import com.pelnono.library.net.okhttp.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

    public final WeakReference<UploadProgressListener> listenerRef;

    /**
     * Message codes: UPDATE is 1, START is 2, FINISH is 3; any other code goes to Handler's
     * default handling.
     */
    public static final int UPDATE = 0x1;
    public static final int START = UPDATE + 1;
    public static final int FINISH = START + 1;

    public ProgressHandler(UploadProgressListener listener) {
        // Binding to the main looper makes handleMessage, and so every listener hook, run on the
        // UI thread whatever thread sent the message.
        super(Looper.getMainLooper());
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE: {
                // The weak reference is read for each message; null means the listener is gone and
                // the message is ignored.
                UploadProgressListener listener = listenerRef.get();
                if (listener != null) {
                    // msg.obj must hold a ProgressModel, as UploadProgressListener sends; any
                    // other object throws ClassCastException here.
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    dispatchUpdate(listener, progressModel.getCurrentBytes(),
                            progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            }
            case START: {
                UploadProgressListener listener = listenerRef.get();
                if (listener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    dispatchStart(listener, progressModel.getCurrentBytes(),
                            progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            }
            case FINISH: {
                UploadProgressListener listener = listenerRef.get();
                if (listener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    dispatchFinish(listener, progressModel.getCurrentBytes(),
                            progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            }
            default:
                super.handleMessage(msg);
                break;
        }
    }

    public abstract void dispatchFinish(UploadProgressListener listener, long bytes, long contentLength, boolean done);

    public abstract void dispatchUpdate(UploadProgressListener listener, long bytes, long contentLength, boolean done);

    public abstract void dispatchStart(UploadProgressListener listener, long bytes, long contentLength, boolean done);
}
