/*
 * Handles the result of a register call by logging in quietly when the response code is 0 or
 * 898001, and does nothing for any other code.
 */
package app.chat.im;

import cn.jpush.im.api.BasicCallback;

public class RegisterCallback extends BasicCallback {

    public final ImAccountManager manager;
    public final String username;
    public final String password;

    public RegisterCallback(ImAccountManager manager, String username, String password) {
        this.manager = manager;
        this.username = username;
        this.password = password;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 0 || responseCode == 898001) {//注册成功或已注册
            // loginQuietly does not save the credentials, because registerUser has already stored
            // them.
            manager.loginQuietly(username, password);
        }
    }
}
