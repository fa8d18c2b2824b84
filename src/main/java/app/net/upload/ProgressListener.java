package app.net.upload;

/**
 * @Description: 监听进度的接口
 */
public interface ProgressListener {

    /**
     * @param currentBytes 当前上传或下载的字节数
     * @param contentLength 总字节数
     * @param done 是否完成
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
