package app.data.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 在新的Looper中显示Toast
 */
public final class ToastRunnable implements Runnable{
    public final String mText;

    public final Context mContext;


    public ToastRunnable(Context context , String text) {
        mContext = context;
        mText = text;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(mContext, mText, Toast.LENGTH_SHORT).show();
        // The looper quits once the toast has been shown and hidden (3.5 s covers LENGTH_SHORT), so
        // the thread ends.
        new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
        Looper.loop();
    }
}
