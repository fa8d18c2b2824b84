/*
 * Reports the outcome of a message sent through sendTextMessageAndSave. Code 0 shows a toast and
 * stores the sent content as a chat item. Code 898002 does nothing beyond the log line. Every
 * other code shows a failure toast and logs the description.
 */
package app.chat.im;

import android.content.Context;
import android.widget.Toast;

import app.util.Logger;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.api.BasicCallback;

public class MessageSendCallback extends BasicCallback {
    public final ChatManager chatManager;
    public final Context context;
    public final TextContent content;

    public MessageSendCallback(
            final ChatManager chatManager,
            final Context context,
            final TextContent content) {
        this.chatManager = chatManager;
        this.context = context;
        this.content = content;
    }

    @Override
    public void gotResult(int resultCode, final String resultDes) {
        Logger.error("push", String.format("%s,%s", resultCode, resultDes));
        if (resultCode == 0) {
            Toast.makeText(context, "消息已送达", Toast.LENGTH_SHORT).show();
            // The sent content is stored through saveReceivedMessage, which also raises the
            // conversation's unread count.
            chatManager.saveReceivedMessage(content);
        } else if (resultCode==898002){
        } else {
            Toast.makeText(context, "消息发送失败", Toast.LENGTH_SHORT).show();
            Logger.error("jmessage", "失败:" + resultDes);
        }
    }
}
