/*
 * Toggles the password field on the cancellation screen between shown and masked when the eye icon
 * is clicked. On each click the activity's passwordVisible flag, the eye drawable and the input
 * type change together. Clicks from a view with any other id are ignored.
 */
package app.teacher.listener;

import android.text.InputType;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.CancellationOfAccountActivity;

/**
 * 密码眼睛图标点击监听器
 */
public class CancellationPasswordEyeListener implements View.OnClickListener {
    public final CancellationOfAccountActivity activity;

    public CancellationPasswordEyeListener(CancellationOfAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reset_step_2_pwd_eyes) {
            // When the flag is true, it is cleared, the filled-eye icon is set and the input type
            // becomes visible-password. Otherwise the flag is set, the no-eye icon is set and the
            // text is masked.
            if (activity.passwordVisible) {
                activity.passwordVisible = false;
                activity.reset_step_2_pwd_eyes.setImageDrawable(ContextCompat.getDrawable(activity.mContext, R.drawable.ic_eye_fill));
                activity.reset_step_2_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                activity.passwordVisible = true;
                activity.reset_step_2_pwd_eyes.setImageDrawable(ContextCompat.getDrawable(activity.mContext, R.drawable.ic_no_eye));
                activity.reset_step_2_pwd_input.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can move the cursor, so it is put back at the end. The
            // length is taken after trimming, so "ab " places the cursor at 2.
            activity.reset_step_2_pwd_input.setSelection(activity.reset_step_2_pwd_input.getText().toString().trim().length());
        }
    }
}
