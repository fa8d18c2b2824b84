/*
 * Handles the result of this user's login. Code 0 goes on to registering the peer. Code 801003
 * registers this user with the stored username, password and nickname, then
 * LoginAfterRegisterCallback logs in again and PostLoginCallback resumes the chain. Every other
 * code ends silently. The fields are public so those later callbacks can read them.
 */
package app.chat.im;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.Map;

public class LoginCallback extends BasicCallback {
    public final ChatManager chatManager;
    public final Context context;
    public final Map map;
    public final String nickname;
    public final String username;
    public final String password;

    public LoginCallback(
            final ChatManager chatManager,
            final Context context,
            final Map map,
            final String nickname,
            final String username,
            final String password) {
        this.chatManager = chatManager;
        this.context = context;
        this.map = map;
        this.nickname = nickname;
        this.username = username;
        this.password = password;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        //登录成功，或者没有注册过，需要注册
        if (responseCode == 0 /*成功*/) {
            ChatManager.onLoginDone(chatManager, context, map);
        } else if (responseCode == 801003/*用户不存在木有注册*/) {
            RegisterOptionalUserInfo registerOptionalUserInfo = new RegisterOptionalUserInfo();
            registerOptionalUserInfo.setNickname(nickname);
            JMessageClient.register(username, password, registerOptionalUserInfo, new LoginAfterRegisterCallback(this));
        }
    }
}
