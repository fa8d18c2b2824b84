/*
 * Wraps an OkHttp response body so that reads through its source report progress. Each read passes
 * the running byte count, the declared length and whether the end was reached to
 * ProgressListener.onProgress.
 */
package app.net.upload.body;

import app.net.upload.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 响应体包装：读取时把已读字节数报给 ProgressListener，读完时 done 为真
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapping source is built once and cached, so all callers share one running count; a
        // second wrapper would restart the count at 0.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // The end of the stream returns -1, which adds nothing to the count but sets
                    // done.
                    read += n != -1 ? n : 0;
                    progressListener.onProgress(read, responseBody.contentLength(), n == -1);
                    return n;
                }
            });
        }
        return source;
    }
}
