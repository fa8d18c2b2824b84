/*
 * Handles the result of a register-with-nickname call by logging in through loginWithCredentials
 * only on response code 0; every other code, including the 898001 that RegisterCallback accepts,
 * is ignored.
 */
package app.chat.im;

import cn.jpush.im.api.BasicCallback;

public class RegisterWithInfoCallback extends BasicCallback{
    public final ImAccountManager manager;
    public final String username;
    public final String password;

    public RegisterWithInfoCallback(ImAccountManager manager, String username, String password) {
        this.manager = manager;
        this.username = username;
        this.password = password;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if(responseCode == 0){//注册成功
            manager.loginWithCredentials(username, password);
        }
    }
}
