/*
 * Handles the privacy dialog that LoginClickListener shows, reaching LoginAccountActivity through
 * the held listener's activity field. It opens the SDK list, policy or agreement screen. On agree
 * it ticks the box and logs in; on refuse it leaves the app.
 */
package app.teacher.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ui.dialog.AuthorizationDialog;

import com.pelnono.teacher.common.FinishActivityHelper;
import com.pelnono.teacher.ui.activity.AgreementActivity;
import com.pelnono.teacher.ui.activity.LoginAccountActivity;
import com.pelnono.teacher.ui.activity.PolicyActivity;
import com.pelnono.teacher.ui.activity.PolicySdkListActivity;

public class PolicyDialogListener implements AuthorizationDialog.AuthorizationListener {


    public final LoginClickListener loginClickListener;

    public PolicyDialogListener(LoginClickListener loginClickListener) {
        this.loginClickListener = loginClickListener;
    }

    @Override
    public void onPermissionsClick(View v) {
        loginClickListener.activity.startActivity(new Intent(loginClickListener.activity.mContext, PolicySdkListActivity.class));
    }

    @Override
    public void onPolicyClick(View v) {
        loginClickListener.activity.startActivity(new Intent(loginClickListener.activity.mContext, PolicyActivity.class));
    }

    @Override
    public void onRefuseClick(View v) {
        loginClickListener.activity.agreementCheckBox.setChecked(false);
        Toast.makeText(loginClickListener.activity.mContext, "已拒绝", Toast.LENGTH_SHORT).show();
        // The no-argument Handler posts to the looper of the thread that delivered the click.
        // After 500 ms it shows the home screen and kills the process.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(() -> {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginClickListener.activity.startActivity(i);
            android.os.Process.killProcess(android.os.Process.myPid());
            FinishActivityHelper.getInstance().finishAllActivities();
        }, 500);
    }

    @Override
    public void onAgreeClick(View v) {
        // The box is ticked before triggerLogin, so a later press of the login button goes
        // straight to login instead of showing this dialog again.
        loginClickListener.activity.agreementCheckBox.setChecked(true);
        LoginAccountActivity.triggerLogin(loginClickListener.activity);
    }

    @Override
    public void onAgreementClick(View v) {
        loginClickListener.activity.startActivity(new Intent(loginClickListener.activity.mContext, AgreementActivity.class));
    }

}
