/*
 * First step of the chat sign-up chain started from the invite detail screen, handling the result
 * of an earlier chat call. Code 0 opens the chat directly. Code 801003 registers the held username
 * and password and continues in InviteDetailJMessageLoginCallback. Other codes are dropped.
 */
package app.teacher.listener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.InviteDetailActivity;

public class InviteDetailRegisterCallback extends BasicCallback {

    /**
     * These fields are public so the later callbacks in the chain reuse the same activity and
     * credentials.
     */
    public final InviteDetailActivity activity;
    public final String username;
    public final String password;

    public InviteDetailRegisterCallback(InviteDetailActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void gotResult(int responseCode, String message) {
        if (responseCode == 0) {
            InviteDetailActivity.startChat(activity);
        } else if (responseCode == 801003) {
            JMessageClient.register(username, password, new InviteDetailJMessageLoginCallback(this));
        }
    }
}
