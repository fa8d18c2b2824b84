package app.teacher.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.teacher.ui.activity.ChatActivity;

public class ChatPersonalLoginCallback extends BasicCallback {
    public final ChatActivity activity;

    public ChatPersonalLoginCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String msg) {
    }
}
