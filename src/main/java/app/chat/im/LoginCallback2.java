package app.chat.im;

import app.util.Logger;

import cn.jpush.im.api.BasicCallback;

public class LoginCallback2 extends BasicCallback {

    public final ImAccountManager manager;
    public final String username;
    public final String password;

    public LoginCallback2(ImAccountManager manager, String username, String password) {
        this.manager = manager;
        this.username = username;
        this.password = password;
    }

    @Override
    public void gotResult(int i, String s) {
        Logger.error("jmessage", "用户名:" + username);
        if (i == 0) {
            Logger.error("jmessage", "登录成功");
            Logger.error("jmessage", "登录成功：" + i);
            Logger.error("jmessage", "登录成功：" + s);
        } else if (i == 801003) {//用户不存在
            manager.registerUser(username, password);
        } else {
            Logger.error("jmessage", "登录失败");
            Logger.error("jmessage", "登录失败：" + i);
            Logger.error("jmessage", "登录失败：" + s);
        }
    }
}
