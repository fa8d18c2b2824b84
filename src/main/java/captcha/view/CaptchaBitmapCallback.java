/*
 * Passes a loaded bitmap straight to the Captcha widget through setBitmap, null included.
 */
package captcha.view;

import android.graphics.Bitmap;

import com.pelnono.library.widget.captcha.Captcha;

public class CaptchaBitmapCallback implements BitmapLoadTask.LoadCallback {
    public final Captcha captcha;

    public CaptchaBitmapCallback(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        captcha.setBitmap(bitmap);
    }
}
