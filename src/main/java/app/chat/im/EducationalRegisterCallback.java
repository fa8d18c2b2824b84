/*
 * Handles the result of registering the institution's chat account from the personal side. A
 * result of 0 or 898001 goes on to saveConversation with the same context and map; any other code
 * ends the chain silently.
 */
package app.chat.im;

import android.content.Context;

import cn.jpush.im.api.BasicCallback;

import java.util.Map;

public class EducationalRegisterCallback extends BasicCallback {
    public final ChatManager chatManager;
    public final Context context;
    public final Map map;

    public EducationalRegisterCallback(
            final ChatManager chatManager,
            final Context context,
            final Map map) {
        this.chatManager = chatManager;
        this.context = context;
        this.map = map;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 898001|| responseCode == 0/*用户已经注册*/) {
            ChatManager.onRegisterDone(chatManager, context, map);
        }
    }
}
