/*
 * Click listener that only shows a short toast asking the user to pay. It uses the context
 * returned by MembershipResumeSingleActivity.getHostContext.
 */
package app.teacher.listener;

import android.view.View;
import android.widget.Toast;

import com.pelnono.teacher.ui.activity.MembershipResumeSingleActivity;

/**
 * MembershipPayBtClickListener
 */

public class MembershipPayClickListener implements View.OnClickListener {
    public final MembershipResumeSingleActivity activity;

    public MembershipPayClickListener(MembershipResumeSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(MembershipResumeSingleActivity.getHostContext(activity), "点我进行支付", Toast.LENGTH_SHORT).show();
    }
}
