/*
 * Final step of the resume-preview chain. When the login returns 0, it follows the held callbacks
 * back to the activity of ResumeRegisterCallback and calls registerUser. Any failure ends the
 * chain without notice.
 */
package app.teacher.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.ResumePreviewActivity;

public class ResumeLoginCallback extends BasicCallback {

    public final ResumeLoginAfterRegisterCallback resumeLoginAfterRegisterCallback;

    public ResumeLoginCallback(ResumeLoginAfterRegisterCallback resumeLoginAfterRegisterCallback) {
        this.resumeLoginAfterRegisterCallback = resumeLoginAfterRegisterCallback;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if(responseCode==0){
            ResumePreviewActivity.registerUser(resumeLoginAfterRegisterCallback.resumeRegisterCallback.activity);
        }
    }

}
