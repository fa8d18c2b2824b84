/*
 * Runnable that FileDownloadCallback.onFailure posts through runOnUiThread; it shows the error
 * message in a short Toast on the callback's activity.
 */
package app.net.upload;

import android.widget.Toast;

import java.io.IOException;

public class ShowDownloadErrorTask implements Runnable {
	public final FileDownloadCallback callback;
	public final IOException error;

	public ShowDownloadErrorTask(FileDownloadCallback callback, IOException e) {
		this.callback = callback;
		this.error = e;
	}

	@Override
	public void run() {
		Toast.makeText(callback.activity, "下载错误" + error.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
