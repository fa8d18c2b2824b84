/*
 * Reports the outcome of sending a resume message. Code 0 toasts delivery and passes the same
 * TextContent to ChatActivity.onMessageSent. Any other code toasts failure and logs the SDK's
 * description under the "jmessage" tag.
 */
package app.teacher.listener;

import android.widget.Toast;

import app.util.Logger;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.ChatActivity;

/**
 * 投递简历消息发送回调
 */
public class ChatResumeSendCallback extends BasicCallback {
    public final ChatActivity activity;
    public final TextContent content;

    public ChatResumeSendCallback(ChatActivity activity, TextContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void gotResult(int code, String desc) {
        if (code == 0) {
            Toast.makeText(activity, "消息已送达", Toast.LENGTH_SHORT).show();
            ChatActivity.onMessageSent(activity, content);
        } else {
            Toast.makeText(activity, "消息发送失败", Toast.LENGTH_SHORT).show();
            Logger.error("jmessage", "失败:" + desc);
        }
    }
}
