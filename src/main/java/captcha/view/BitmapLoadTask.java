/*
 * Downloads an image off the UI thread and hands the decoded Bitmap to a callback. doInBackground
 * fetches the URL in params[0] with GET. onPostExecute runs on the UI thread and passes on the
 * result, which is null whenever the fetch or the decoding did not succeed.
 */
package captcha.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {

    public BitmapLoadTask.LoadCallback callback;

    public interface LoadCallback {

        void onBitmapLoaded(Bitmap bitmap);

    }

    public BitmapLoadTask(BitmapLoadTask.LoadCallback callback) {
        this.callback = callback;
    }


    @Override
    public Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            con = (HttpURLConnection) new URL(params[0]).openConnection();
            con.setRequestMethod("GET");
            // Any status other than 200 leaves bitmap null; decodeStream also returns null for
            // data it cannot decode.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = con.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (MalformedURLException e) {
            // Only URL and I/O errors are caught, and both end in a null result.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed before the connection is released.
                if (is != null) {
                    is.close();
                }
                if (con != null) {
                    con.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // The callback receives null on failure and must handle it.
        callback.onBitmapLoaded(bitmap);

    }
}
