/*
 * Entry point of the resume-preview chat chain. Code 0 calls registerUser on the activity. Code
 * 801003 registers username and password with JMessageClient and continues in
 * ResumeLoginAfterRegisterCallback, which reads the credentials back from this object. Other codes
 * are ignored.
 */
package app.teacher.listener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

public class ResumeRegisterCallback extends BasicCallback {


    public final ResumePreviewActivity activity;
    public final String username;
    public final String password;

    public ResumeRegisterCallback(ResumePreviewActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 0) {
            ResumePreviewActivity.registerUser(activity);
        } else {
            if(responseCode==801003){
                JMessageClient.register(username,password,new ResumeLoginAfterRegisterCallback(ResumeRegisterCallback.this));

            }
        }
    }

}
