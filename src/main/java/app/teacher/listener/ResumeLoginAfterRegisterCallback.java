/*
 * Middle step of the resume-preview chat chain. After the register call succeeds, it saves the
 * username and password held by ResumeRegisterCallback to TeacherPrefs. It then logs in with them
 * and hands itself to ResumeLoginCallback.
 */
package app.teacher.listener;

import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

public class ResumeLoginAfterRegisterCallback extends BasicCallback {

    public final ResumeRegisterCallback resumeRegisterCallback;

    public ResumeLoginAfterRegisterCallback(ResumeRegisterCallback resumeRegisterCallback) {
        this.resumeRegisterCallback = resumeRegisterCallback;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if(responseCode==0){
            TeacherPrefs.setTeacherJid(resumeRegisterCallback.username);
            // Stored before the login reply arrives.
            TeacherPrefs.setTeacherJpd(resumeRegisterCallback.password );
            JMessageClient.login(resumeRegisterCallback.username,resumeRegisterCallback.password,new ResumeLoginCallback(ResumeLoginAfterRegisterCallback.this));
        }
    }
}
