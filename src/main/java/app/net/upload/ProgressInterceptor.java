/*
 * Network interceptor that lets the call proceed, then returns the same response with its body
 * replaced by a ProgressResponseBody tied to the listener, so downloads are tracked through the
 * body the caller reads.
 */
package app.net.upload;

import okhttp3.Interceptor;
import okhttp3.Response;

import app.net.upload.body.ProgressResponseBody;

import java.io.IOException;

public final class ProgressInterceptor implements Interceptor {

    public final ProgressListener progressListener;

    public ProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(),
                        progressListener))
                .build();
    }
}
