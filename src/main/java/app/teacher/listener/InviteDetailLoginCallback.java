/*
 * Last step of the chat sign-up chain. When the login succeeds, it opens the chat on the invite
 * detail screen, reaching the activity through the parent's register callback. Any other code is
 * ignored.
 */
package app.teacher.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.InviteDetailActivity;

public class InviteDetailLoginCallback extends BasicCallback {

    private final InviteDetailJMessageLoginCallback parent;

    public InviteDetailLoginCallback(InviteDetailJMessageLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 0) {
            InviteDetailActivity.startChat(parent.registerCallback.activity);
        }
    }
}
