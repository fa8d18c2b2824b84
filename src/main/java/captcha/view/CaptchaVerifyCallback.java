/*
 * Updates a Captcha's views after the picture check. On success it shows the success view with a
 * message; on failure it locks input, counts the attempt and shows the failure view with a
 * message. Messages come from the operation callback when it returns non-null, and otherwise from
 * string resources.
 */
package captcha.view;

import android.view.View;

import com.pelnono.library.widget.captcha.Captcha;
import com.pelnono.library.widget.captcha.PictureVertifyView;
import com.pelnono.teacher.R;

public class CaptchaVerifyCallback implements PictureVertifyView.Callback {
    public final Captcha captcha;

    public CaptchaVerifyCallback(Captcha captcha) {
        this.captcha = captcha;
    }

    @Override
    public void onSuccess(long slidingTime) {
        // Without an operation callback, the success text is left unchanged.
        if (Captcha.getOperationCallback(captcha) != null) {
            String message = Captcha.getOperationCallback(captcha).onAccess(slidingTime);
            if (message != null) {
                Captcha.getAccessTextView(captcha).setText(message);
            } else {
                // The fallback inserts the sliding time into the vertify_access string.
                Captcha.getAccessTextView(captcha).setText(String.format(captcha.getResources().getString(R.string.vertify_access), slidingTime));
            }
        }
        Captcha.getAccessSuccessView(captcha).setVisibility(View.VISIBLE);
        Captcha.getAccessFailedView(captcha).setVisibility(View.GONE);
    }

    @Override
    public void onFailed() {
        // The seek bar and the piece are locked here, and nothing in this class re-enables them.
        Captcha.getSeekBar(captcha).setEnabled(false);
        Captcha.getPictureVertifyView(captcha).setTouchEnable(false);
        // The count rises by one unless it already exceeds the maximum, in which case it is set to
        // the maximum.
        Captcha.setCount(captcha, Captcha.getCount(captcha) > Captcha.getMaxVerifyCount(captcha) ? Captcha.getMaxVerifyCount(captcha) : Captcha.getCount(captcha) + 1);
        Captcha.getAccessFailedView(captcha).setVisibility(View.VISIBLE);
        Captcha.getAccessSuccessView(captcha).setVisibility(View.GONE);
        // Without an operation callback, the failure text is not updated.
        if (Captcha.getOperationCallback(captcha) != null) {
            // A count exactly equal to the maximum reports onMaxFailed; any other count reports
            // onFailed with the count.
            if (Captcha.getCount(captcha) == Captcha.getMaxVerifyCount(captcha)) {
                String message = Captcha.getOperationCallback(captcha).onMaxFailed();
                if (message != null) {
                    Captcha.getAccessFailedTextView(captcha).setText(message);
                } else {
                    // The count equals the maximum in this branch, so the remaining-attempts
                    // fallback shows 0.
                    Captcha.getAccessFailedTextView(captcha).setText(String.format(captcha.getResources().getString(R.string.vertify_failed), (Captcha.getMaxVerifyCount(captcha) - Captcha.getCount(captcha))));
                }
            } else {
                String message = Captcha.getOperationCallback(captcha).onFailed(Captcha.getCount(captcha));
                if (message != null) {
                    Captcha.getAccessFailedTextView(captcha).setText(message);
                } else {
                    // The fallback shows the remaining attempts as max minus count; with a maximum
                    // of 3 and a count of 1, it shows 2.
                    Captcha.getAccessFailedTextView(captcha).setText(String.format(captcha.getResources().getString(R.string.vertify_failed), (Captcha.getMaxVerifyCount(captcha) - Captcha.getCount(captcha))));
                }
            }
        }
    }
}
