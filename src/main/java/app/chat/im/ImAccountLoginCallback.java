/*
 * Handles the result of an IM account login: it logs the username, then logs success, or hands the
 * same credentials to manager.registerUser for the missing-user code, or logs the code and message
 * of any other failure.
 */
package app.chat.im;

import app.util.Logger;

import cn.jpush.im.api.BasicCallback;

public class ImAccountLoginCallback extends BasicCallback {

    public final ImAccountManager manager;
    public final String username;
    public final String password;

    public ImAccountLoginCallback(ImAccountManager manager, String username, String password) {
        this.manager = manager;
        this.username = username;
        this.password = password;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        Logger.error("jmessage", "用户名:" + username);
        // Zero is the success code passed to this callback.
        if (responseCode == 0) {
            Logger.error("jmessage", "登录成功");
            Logger.error("jmessage", "登录成功：" + responseCode);
            Logger.error("jmessage", "登录成功：" + responseMessage);
        } else if (responseCode == 801003) {//用户不存在
            // Registration reuses the username and password kept in this callback, which is why
            // the constructor stores them.
            manager.registerUser(username, password);
        } else {
            Logger.error("jmessage", "登录失败");
            Logger.error("jmessage", "登录失败：" + responseCode);
            Logger.error("jmessage", "登录失败：" + responseMessage);
        }
    }
}
