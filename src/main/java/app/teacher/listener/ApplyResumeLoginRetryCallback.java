/*
 * Last step of the apply-side chain. When the login started by ApplyLoginCallback returns 0, it
 * follows the held callbacks back to the ApplyResumeDetailActivity and calls
 * startRegisterJMessage. A failure ends the chain without notice.
 */
package app.teacher.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.ApplyResumeDetailActivity;

public class ApplyResumeLoginRetryCallback extends BasicCallback {

    public final ApplyLoginCallback applyLoginCallback;

    public ApplyResumeLoginRetryCallback(ApplyLoginCallback applyLoginCallback) {
        this.applyLoginCallback = applyLoginCallback;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if(responseCode==0){
            ApplyResumeDetailActivity.startRegisterJMessage(applyLoginCallback.applyRegisterCallback.activity);

        }
    }
}
