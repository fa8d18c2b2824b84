package app.net.upload;

import android.app.Activity;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * OkHttp calls these methods on its own worker threads, not on the UI thread.
 */
public final class FileDownloadCallback implements Callback {
	public final Activity activity;
	public final String savePath;

	public FileDownloadCallback(Activity activity, String savePath) {
		this.activity = activity;
		this.savePath = savePath;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		Log.i("TAG", "下载错误： " + e.getMessage());
		// A Toast must be shown from the UI thread, hence the hop.
		activity.runOnUiThread(new ShowDownloadErrorTask(this, e));
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		Log.i("TAG", "服务器响应成功");
		// The file is written on the OkHttp worker thread. A failed save is reported as a failed
		// download.
		try {
			OkHttpHelper.saveResponseToFile(response, savePath);
		} catch (IOException e) {
			onFailure(call, e);
		}
	}
}
