/*
 * Sends JSON POST and plain GET requests with OkHttp. The calls are enqueued, so both methods
 * return at once. PostCallback or GetCallback reads the response on the shared three-thread
 * executor and posts the text to a ResponseHandler on the main looper, which calls
 * ResponseListener.onResult. The nested sub-interfaces each forward onResult to a method with a
 * different name, so callers implement only their own method.
 */
package app.data.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.data.model.AppConstants;
import app.richtext.codec.ParamEncoder;
import app.util.Logger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebService {

    /**
     * Shared by both callback classes for reading bodies; at most three run at once, and the rest
     * wait in the pool's queue.
     */
    public static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    public static void postJson(String url, String params, ResponseListener listener) {
        // Here url is a path appended to baseUrl, whereas getJson expects a full URL.
        url = String.format("%s%s", AppConstants.baseUrl, url);
        Logger.info("WebService", "url:" + url);
        MediaType type = MediaType.parse("application/json; charset=UTF-8");
        // The body is run through ParamEncoder before sending, and the log line shows the encoded
        // form.
        params = ParamEncoder.getInstance().encode(params);
        Logger.info("WebService", "params:" + params);
        Request request = new Request
                .Builder()
                .url(url)
                .post(RequestBody.create(type, params))
                .build();
        // Each request builds its own OkHttpClient and enqueues the call, so the method returns
        // before any network work is done.
        new OkHttpClient()
                .newCall(request)
                .enqueue(new PostCallback(listener));
    }

    /**
     * url is used exactly as given.
     */
    public static void getJson(String url, ResponseListener listener) {
        Logger.info("WebService", "url:" + url);
        Request request = new Request
                .Builder()
                .url(url)
                .get()
                .build();
        new OkHttpClient()
                .newCall(request)
                .enqueue(new GetCallback(listener));
    }

    /**
     * Runs on the looper passed in, which the callbacks always give as the main looper. Each
     * message carries the result string in obj.
     */
    static class ResponseHandler extends Handler {

        public ResponseListener listener;

        public ResponseHandler(Looper looper, ResponseListener listener) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            // obj is always a String from the callbacks, so toString returns the text itself.
            listener.onResult(message.obj.toString());
        }
    }

    public interface ResponseListener {
        void onResult(String value);
    }

    /** The same listener under the names some callers use. */
    public interface WebCallback extends ResponseListener {
        void onSuccess(String result);

        @Override
        default void onResult(String value) {
            onSuccess(value);
        }
    }

    /**
     * Forwards onResult to onRequestSuccess.
     */
    public interface RequestResult extends ResponseListener {
        void onRequestSuccess(String result);

        @Override
        default void onResult(String value) {
            onRequestSuccess(value);
        }
    }

    /**
     * Forwards onResult to didRequestCompleted.
     */
    public interface JsonHandler extends ResponseListener {
        void didRequestCompleted(String result);

        @Override
        default void onResult(String value) {
            didRequestCompleted(value);
        }
    }

    /**
     * Forwards onResult to onWebServiceResult.
     */
    public interface OnWebServiceCallback extends ResponseListener {
        void onWebServiceResult(String result);

        @Override
        default void onResult(String value) {
            onWebServiceResult(value);
        }
    }
}
