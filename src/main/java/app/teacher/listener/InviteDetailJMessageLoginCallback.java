/*
 * Second step of the chat sign-up chain. After the register call succeeds with code 0, it stores
 * the account's username and password in teacher preferences and logs in with them, handing off to
 * InviteDetailLoginCallback. The credentials come from the register callback that created it, and
 * any nonzero code ends the chain silently.
 */
package app.teacher.listener;

import app.data.util.TeacherPrefs;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

public class InviteDetailJMessageLoginCallback extends BasicCallback {

    /**
     * Public so the login callback can reach the originating activity through it.
     */
    public final InviteDetailRegisterCallback registerCallback;

    public InviteDetailJMessageLoginCallback(InviteDetailRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 0) {
            TeacherPrefs.setTeacherJid(registerCallback.username);
            TeacherPrefs.setTeacherJpd(registerCallback.password);
            JMessageClient.login(registerCallback.username, registerCallback.password,
                    new InviteDetailLoginCallback(this));
        }
    }
}
