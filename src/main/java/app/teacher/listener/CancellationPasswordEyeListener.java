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
            if (activity.passwordVisible) {
                activity.passwordVisible = false;
                CancellationOfAccountActivity.getPwdEyesView(activity).setImageDrawable(ContextCompat.getDrawable(CancellationOfAccountActivity.getLoginContext(activity), R.drawable.ic_eye_fill));
                CancellationOfAccountActivity.getPwdInputView(activity).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                activity.passwordVisible = true;
                CancellationOfAccountActivity.getPwdEyesView(activity).setImageDrawable(ContextCompat.getDrawable(CancellationOfAccountActivity.getMainContext(activity), R.drawable.ic_no_eye));
                CancellationOfAccountActivity.getPwdInputView(activity).setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            CancellationOfAccountActivity.getPwdInputView(activity).setSelection(CancellationOfAccountActivity.getPwdInputView(activity).getText().toString().trim().length());
        }
    }
}
