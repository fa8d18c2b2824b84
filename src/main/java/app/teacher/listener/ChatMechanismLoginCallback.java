/*
 * Holds a chat activity and a text to send. When the IM SDK reports its result, code 0 sends that
 * text through ChatActivity.sendTextMessage, and any other code drops it with no toast or log.
 */
package app.teacher.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.ChatActivity;

public class ChatMechanismLoginCallback extends BasicCallback {
    public final ChatActivity activity;
    public final String content;

    public ChatMechanismLoginCallback(ChatActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void gotResult(int code, String msg) {
        if (code == 0) {
            ChatActivity.sendTextMessage(activity, content);
        }
    }
}
