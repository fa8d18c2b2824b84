/*
 * Ties a SeekBar to a Captcha's slider. Each new touch arms a first-change check that decides
 * whether the drag counts. Accepted drags move the piece with the progress and end the slide on
 * release.
 */
package captcha.view;

import android.view.View;
import android.widget.SeekBar;

import com.pelnono.library.widget.captcha.Captcha;

public class CaptchaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Captcha captcha;

    public CaptchaSeekBarListener(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (Captcha.isFirst(captcha)) {
            Captcha.setFirst(captcha, false);
            // A drag whose first reported progress is above 20, such as a tap far along the bar,
            // is rejected: show becomes false and every later change snaps the bar back to 0.
            if (progress > 20) {
                Captcha.setShow(captcha, false);
            } else {
                Captcha.setShow(captcha, true);
                Captcha.getAccessFailedView(captcha).setVisibility(View.GONE);
                // Accepted drags hide the failure view and start the slide at 0.
                Captcha.getPictureVertifyView(captcha).onSlideStart(0);
            }
        }
        if (Captcha.isShow(captcha)) {
            Captcha.getPictureVertifyView(captcha).move(progress);
        } else {
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Captcha.setFirst(captcha, true);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Rejected drags end without calling onSlideEnd.
        if (Captcha.isShow(captcha)) {
            Captcha.getPictureVertifyView(captcha).onSlideEnd();
        }
    }
}
