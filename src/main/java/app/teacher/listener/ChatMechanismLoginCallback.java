package app.teacher.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.ChatActivity;

public class ChatMechanismLoginCallback extends BasicCallback {
    public final ChatActivity activity;

    public ChatMechanismLoginCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String msg) {
    }
}
