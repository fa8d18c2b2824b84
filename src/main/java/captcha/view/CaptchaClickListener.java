/*
 * Routes clicks on a view to the static Captcha.handleClick, passing both the Captcha and the
 * clicked view.
 */
package captcha.view;

import android.view.View;

import com.pelnono.library.widget.captcha.Captcha;

public class CaptchaClickListener implements View.OnClickListener {
    public final Captcha captcha;

    public CaptchaClickListener(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onClick(View v) {
        Captcha.handleClick(captcha, v);
    }
}
