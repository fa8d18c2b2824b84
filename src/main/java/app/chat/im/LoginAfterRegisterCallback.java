/*
 * Handles the result of registering this user's own account after the login reported that the
 * account is missing. On 0 it saves the credentials to TeacherPrefs and logs in, with
 * PostLoginCallback continuing the chain. Any other code stops it.
 */
package app.chat.im;

import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

public class LoginAfterRegisterCallback extends BasicCallback {
    public final LoginCallback loginCallback;

    public LoginAfterRegisterCallback(final LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 0) {
            TeacherPrefs.setTeacherJid(loginCallback.username);
            TeacherPrefs.setTeacherJpd(loginCallback.password);
            JMessageClient.login(loginCallback.username, loginCallback.password, new PostLoginCallback(this));
        }
    }
}
