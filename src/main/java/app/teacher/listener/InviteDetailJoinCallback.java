/*
 * Called when joining a chat with a user finishes. On code 0 or 898001 it saves the conversation
 * for that user on the invite detail screen, and any other code is ignored.
 */
package app.teacher.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.InviteDetailActivity;

public class InviteDetailJoinCallback extends BasicCallback {

    private final InviteDetailActivity activity;
    private final String userName;

    public InviteDetailJoinCallback(InviteDetailActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void gotResult(int code, String message) {
        if (code == 898001 || code == 0) {
            InviteDetailActivity.saveConversationOf(activity, userName);
        }
    }
}
