/*
 * Progress helpers: one derives a client from the given one with a ProgressInterceptor added as a
 * network interceptor, the other wraps a request body in ProgressRequestBody with the listener.
 */
package app.net.upload;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import app.net.upload.body.ProgressRequestBody;

public class ProgressClients {


    public static OkHttpClient attachProgressListener(OkHttpClient mClient, ProgressListener listener, String url) {
        ProgressInterceptor progressInterceptor = new ProgressInterceptor(listener);
        return mClient.newBuilder().addNetworkInterceptor(progressInterceptor).build();
    }

    public static ProgressRequestBody createProgressBody(RequestBody requestBody, ProgressListener progressListener){
        return new ProgressRequestBody(requestBody, progressListener);
    }
}
