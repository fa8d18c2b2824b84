/*
 * Starts the apply-side chat chain. On code 0 it calls startRegisterJMessage for the activity. On
 * code 801003 it registers username and password and passes itself to ApplyLoginCallback, so the
 * later steps can reach the credentials and the activity. Any other code is dropped.
 */
package app.teacher.listener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.ApplyResumeDetailActivity;

public class ApplyRegisterCallback extends BasicCallback {

    public final ApplyResumeDetailActivity activity;
    public final String username;
    public final String password;

    public ApplyRegisterCallback(ApplyResumeDetailActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 0) {
            ApplyResumeDetailActivity.startRegisterJMessage(activity);
        } else {
            if(responseCode==801003){
                JMessageClient.register(username,password,new ApplyLoginCallback(ApplyRegisterCallback.this));

            }
        }
    }

}
