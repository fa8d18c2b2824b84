/*
 * Stands in for XUpdate's OnFileDownloadListener: what the update prompt hears about the APK
 * download.
 */
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
