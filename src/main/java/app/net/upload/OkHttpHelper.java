/*
 * Builds OkHttp requests for GET, URL-encoded forms, multipart file uploads and mixed
 * form-plus-file uploads, and sends them asynchronously on one lazily created shared client. Every
 * request builder except buildUploadRequest tags its request with the URL, and cancelByTag matches
 * queued and running calls against that tag. Downloads go through a derived client with a progress
 * interceptor and end in FileDownloadCallback, which streams the body to disk via
 * saveResponseToFile. The response readers return null for a null or unsuccessful response instead
 * of throwing.
 */
package app.net.upload;

import android.app.Activity;
import android.util.Log;

import app.net.upload.progress.UploadProgressListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp工具类 - 封装网络请求功能
 */
public class OkHttpHelper {
    /**
     * Stays null until getClient first runs; cancelByTag reads it directly, so cancelling before
     * any request has been sent does nothing.
     */
    public static OkHttpClient client;

    /**
     * One part per path, all under the field name "file" with the file's own name and a guessed
     * MIME type; file contents are read when the body is written, and an empty list makes OkHttp's
     * build throw because a multipart body needs at least one part.
     */
    public static RequestBody buildFileBody(List<String> filePaths) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            String fileType = guessMimeType(file.getName());
            multipartBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(fileType), file));
        }
        return multipartBodyBuilder.build();
    }

    /**
     * Synchronized so concurrent first calls create only one client; connect, read and write
     * timeouts are each 120 seconds.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }


    /**
     * 取消指定标签的请求
     */
    public static void cancelByTag(Object tag) {
        // Compares with equals against each request's tag, which these builders set to the URL, so
        // cancelByTag(url) cancels every queued and running call for that URL.
        if (tag == null || client == null) {
            return;
        }
        synchronized (client.dispatcher().getClass()) {
            //等待执行的请求并取消
            for (Call call : client.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            //正在执行的请求并取消
            for (Call call : client.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }


    public static void saveResponseToFile(Response response, String outputPath) throws IOException {
        writeResponseToFile(response, outputPath);
    }


    public static Request buildFormRequest(String url, HashMap<String, String> formData) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url)
                .post(buildFormBody(formData))
                .tag(url);
        return requestBuilder.build();
    }


    public static Request buildFileRequest(String url, List<String> filePaths) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url)
                .post(buildFileBody(filePaths))
                .tag(url);
        return requestBuilder.build();
    }


    /**
     * Null for a null response, a non-2xx status or a missing body; bytes() reads the whole body
     * into memory and closes it.
     */
    public static byte[] getResponseBytes(Response response) throws IOException {
        if (response != null && response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                return body.bytes();
            }
        }
        return null;
    }


    /**
     * Same null rules as getResponseBytes, but the stream is left open and the caller must close
     * it.
     */
    public static InputStream getResponseStream(Response response) {
        if (response != null && response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                return body.byteStream();
            }
        }
        return null;
    }


    public static String getResponseString(Response response) throws IOException {
        if (response != null && response.isSuccessful()) {
            return response.body().string();
        }
        return null;
    }


    /**
     * HashMap iteration order is unspecified, so fields may appear in the body in any order.
     */
    public static RequestBody buildFormBody(HashMap<String, String> formData) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : formData.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        return formBuilder.build();
    }


    /**
     * Looks the name up in the JDK's file name map; a name with no extension, such as "README",
     * falls back to "application/octet-stream".
     */
    public static String guessMimeType(String fileName) {
        String mimeType = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }


    public static Request buildGetRequest(String requestUrl) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestUrl).tag(requestUrl);
        return requestBuilder.build();
    }

    /**
     * Wraps the multipart file body in a ProgressRequestBody carrying the listener; unlike the
     * other builders it sets no tag, so cancelByTag cannot find this call by URL.
     */
    public static Request buildUploadRequest(String url, List<String> filePaths, ProgressListener listener) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url).post(ProgressClients.createProgressBody(buildFileBody(filePaths), listener));
        return requestBuilder.build();
    }


    public static void writeResponseToFile(Response response, String outputPath) throws IOException {
        InputStream inputStream = getResponseStream(response);
        // Null means no usable body: the response is closed to release its connection, and the
        // IOException reaches FileDownloadCallback, which reports it as a failed download.
        if (inputStream == null) {
            if (response != null && response.body() != null) {
                response.close();
            }
            throw new IOException("No response body to save to " + outputPath);
        }
        BufferedInputStream bufferedInput = new BufferedInputStream(inputStream);
        try {
            // Opened inside the outer try so the input stream is still closed if the output file
            // cannot be created.
            FileOutputStream fileOutput = new FileOutputStream(outputPath);
            try {
                byte[] buffer = new byte[10 * 1024];
                int bytesRead;
                // Each read returns up to 10240 bytes and -1 at the end; a 25,000-byte body might
                // arrive as 10240, 10240 and 4520.
                while ((bytesRead = bufferedInput.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, bytesRead);
                }
                Log.i("TAG", "保存文件" + outputPath + "成功");
                fileOutput.flush();
            } finally {
                fileOutput.close();
            }
        } finally {
            bufferedInput.close();
        }
    }


    public static Request buildFormUploadRequest(String url, HashMap<String, String> formData, List<String> filePaths) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url)
                .post(buildMultipartBody(formData, filePaths))
                .tag(url);
        return requestBuilder.build();
    }


    /**
     * Text fields from formData are added before the file parts; with no entries and no paths the
     * build throws because a multipart body needs at least one part.
     */
    public static RequestBody buildMultipartBody(HashMap<String, String> formData, List<String> filePaths) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : formData.entrySet()) {
            multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            String fileType = guessMimeType(file.getName());
            multipartBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(fileType), file));
        }
        return multipartBodyBuilder.build();
    }

    /**
     * Enqueued on the shared client, so the callback runs on an OkHttp worker thread rather than
     * the UI thread.
     */
    public static void uploadFilesWithProgress(String url,List<String> filePaths,ProgressListener listener, Callback callback) {
        getClient().newCall(buildUploadRequest(url,filePaths,listener)).enqueue(callback);
    }

    public static void uploadFiles(String url, List<String> filePaths, Callback callback) {
        getClient().newCall(buildFileRequest(url, filePaths)).enqueue(callback);
    }


    public static void postForm(String url, HashMap<String, String> formData, Callback callback) {
        getClient().newCall(buildFormRequest(url, formData)).enqueue(callback);
    }


    public static void postFormWithFiles(String url, HashMap<String, String> formData, List<String> filePaths, Callback callback) {
        getClient().newCall(buildFormUploadRequest(url, formData, filePaths)).enqueue(callback);
    }


    /**
     * The per-call client comes from newBuilder, so it shares the shared client's dispatcher and
     * connection pool and cancelByTag(url) still reaches this download; save errors end up as a
     * Toast on the activity.
     */
    public static void downloadFile(Activity activity, String url, String savePath,UploadProgressListener listener) {
        ProgressClients.attachProgressListener(getClient(),listener,savePath).newCall(buildGetRequest(url)).enqueue(new FileDownloadCallback(activity, savePath));
    }
}
