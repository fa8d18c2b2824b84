package app.data.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.data.model.AppConstants;
import app.richtext.codec.ParamEncoder;
import app.util.Logger;

import e.D;
import e.J;
import e.K;
import e.O;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebService {

    /**
     * Three threads shared by both callbacks for reading response bodies and posting them to the
     * main thread.
     */
    public static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    public static void postJson(String url, String params, ResponseListener listener) {
        // Here url is a path appended to BASE_URL, whereas getJson expects a full URL.
        url = String.format("%s%s", AppConstants.BASE_URL, url);
        Logger.info("WebService", "url:" + url);
        D type = D.parse("application/json; charset=UTF-8");
        // The body is sent and logged in its encoded form.
        params = ParamEncoder.getInstance().encode(params);
        Logger.info("WebService", "params:" + params);
        K request = new K
                .a_2()
                .url(url)
                .post(O.a(type, params))
                .build();
        new J()
                .c(request)
                .enqueue(new PostCallback(listener));
    }

    public static void getJson(String url, ResponseListener listener) {
        Logger.info("WebService", "url:" + url);
        K request = new K
                .a_2()
                .url(url)
                .get()
                .build();
        new J()
                .c(request)
                .enqueue(new GetCallback(listener));
    }

    static class ResponseHandler extends Handler {

        public ResponseListener listener;

        public ResponseHandler(Looper looper, ResponseListener listener) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            // message.obj must be non-null; both callbacks always pass a String. onResult runs on
            // the looper given in the constructor.
            listener.onResult(message.obj.toString());
        }
    }

    public interface ResponseListener {
        void onResult(String value);
    }
}
