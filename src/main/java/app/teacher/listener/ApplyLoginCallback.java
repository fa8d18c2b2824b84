/*
 * Runs after the chat registration started by ApplyRegisterCallback. On success it saves that
 * callback's username and password to TeacherPrefs, then logs in with them and hands itself to
 * ApplyResumeLoginRetryCallback.
 */
package app.teacher.listener;

import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

public class ApplyLoginCallback extends BasicCallback {

    public final ApplyRegisterCallback applyRegisterCallback;

    public ApplyLoginCallback(ApplyRegisterCallback applyRegisterCallback) {
        this.applyRegisterCallback = applyRegisterCallback;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if(responseCode==0){
            // The credentials are saved before the login reply arrives, so the prefs hold them
            // even if the login below fails.
            TeacherPrefs.setTeacherJid(applyRegisterCallback.username);
            TeacherPrefs.setTeacherJpd(applyRegisterCallback.password );
            JMessageClient.login(applyRegisterCallback.username, applyRegisterCallback.password, new ApplyResumeLoginRetryCallback(this));
        }
    }

}
