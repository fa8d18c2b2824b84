/*
 * Sends the typed chat text when the send button is clicked. The input is trimmed and checked for
 * blankness. A non-blank message is sent through the activity and the box is cleared, while blank
 * input only shows a toast.
 */
package app.teacher.listener;

import android.view.View;
import android.widget.Toast;

import app.util.CommonUtils;

import com.pelnono.teacher.ui.activity.ChatActivity;

public class ChatSendClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = ChatActivity.getInputView(activity).getText().toString().trim();
        if (!CommonUtils.isBlank(content)) {
            ChatActivity.sendTextMessage(activity, content);
            // The box is cleared only after the send call returns.
            ChatActivity.getInputView(activity).setText("");
        } else {
            Toast.makeText(activity, "发送的消息不能为空！", Toast.LENGTH_SHORT).show();
        }
    }
}
