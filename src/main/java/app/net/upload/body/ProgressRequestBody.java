/*
 * Wraps an OkHttp request body so that each chunk written out is counted. Each chunk is reported
 * through ProgressListener.onProgress with the running total, the declared length and a done flag.
 * Type and length come straight from the wrapped body.
 */
package app.net.upload.body;

import app.net.upload.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 请求体包装：写出时把已写字节数报给 ProgressListener
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // done is true only when the running count equals contentLength exactly, so a
                // length of -1, meaning unknown, never reports done.
                progressListener.onProgress(written, total, written == total);
            }
        });
        requestBody.writeTo(counting);
        // The buffer holds back the last bytes until flush; without flush they would neither reach
        // the sink nor be counted.
        counting.flush();
    }
}
