/*
 * Handles the privacy dialog shown on LoginActivity. Three buttons open the SDK list, policy and
 * agreement screens. Agreeing ticks the agreement box and requests an SMS code for the stored
 * account. Refusing unticks it and leaves the app.
 */
package app.teacher.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ui.dialog.AuthorizationDialog;

import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.ui.activity.AgreementActivity;
import com.pelnono.teacher.ui.activity.LoginActivity;
import com.pelnono.teacher.ui.activity.PolicyActivity;
import com.pelnono.teacher.ui.activity.PolicySdkListActivity;

public class LoginPolicyListener implements AuthorizationDialog.AuthorizationListener {

    public final LoginActivity activity;
    public final String account;

    public LoginPolicyListener(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onPermissionsClick(View v) {
        activity.startActivity(new Intent(LoginActivity.contextOf(activity), PolicySdkListActivity.class));
    }

    @Override
    public void onPolicyClick(View v) {
        activity.startActivity(new Intent(LoginActivity.contextOf(activity), PolicyActivity.class));
    }

    @Override
    public void onRefuseClick(View v) {
        LoginActivity.agreementCheckBoxOf(activity).setChecked(false);
        Toast.makeText(LoginActivity.contextOf(activity), "已拒绝", Toast.LENGTH_SHORT).show();
        // A Handler made with no arguments uses the calling thread's looper, here the thread that
        // delivered the click. The 500 ms delay keeps the refusal toast on screen first.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(() -> {
            // Launching the home screen first leaves the launcher in front when the process is
            // killed.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
            FinishActivityHelper.getInstance().finishAllActivities();
        }, 500);
    }

    @Override
    public void onAgreeClick(View v) {
        LoginActivity.agreementCheckBoxOf(activity).setChecked(true);
        // Uses the account given to the constructor.
        LoginActivity.requestSmsCode(activity, account);
    }

    @Override
    public void onAgreementClick(View v) {
        activity.startActivity(new Intent(LoginActivity.contextOf(activity), AgreementActivity.class));
    }

}
