/*
 * OkHttp callback used by WebService.getJson that turns every outcome into one string delivered to
 * a ResponseListener on the main thread. Both paths create a ResponseHandler bound to the main
 * looper and post a Message whose obj is the string. Connection failures and body-read errors both
 * become the same code -1 JSON text. Any HTTP response, whatever its status code, passes its body
 * text through unchanged.
 */
package app.data.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.util.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class GetCallback implements Callback {

    /**
     * Receives the result string through ResponseHandler on the main thread.
     */
    public final WebService.ResponseListener listener;

    public GetCallback(WebService.ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Logger.info("WebService", "e:" + e.toString());
        // Binding the handler to the main looper is what makes listener.onResult run on the UI
        // thread, whichever thread OkHttp calls back on.
        final Handler handler = new WebService.ResponseHandler(Looper.getMainLooper(), listener);
        WebService.executorService.submit(() -> {
            // The fixed JSON lets listeners parse failures the same way as server replies, using
            // code -1.
            Message message = handler.obtainMessage(0, "{\"code\":-1,\"msg\":\"服务器连接失败\"}");
            handler.sendMessage(message);
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        final Handler handler = new WebService.ResponseHandler(Looper.getMainLooper(), listener);
        WebService.executorService.submit(() -> {
            try {
                // The body is read on the shared executor. If reading throws IOException, the
                // listener gets the same failure JSON as onFailure.
                String value = response.body().string();
                Message message = handler.obtainMessage(0, value);
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(0, "{\"code\":-1,\"msg\":\"服务器连接失败\"}"));
            }
        });
    }
}
