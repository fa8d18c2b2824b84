/*
 * Last step after a register-then-login retry. On 0 it reaches back through
 * LoginAfterRegisterCallback to the original LoginCallback and resumes with onLoginDone; other
 * codes stop the chain.
 */
package app.chat.im;

import cn.jpush.im.api.BasicCallback;

public class PostLoginCallback extends BasicCallback {
    public final LoginAfterRegisterCallback loginAfterRegisterCallback;

    public PostLoginCallback(final LoginAfterRegisterCallback loginAfterRegisterCallback) {
        this.loginAfterRegisterCallback = loginAfterRegisterCallback;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        if (responseCode == 0) {
            LoginCallback loginCallback = loginAfterRegisterCallback.loginCallback;
            ChatManager.onLoginDone(loginCallback.chatManager, loginCallback.context, loginCallback.map);
        }
    }
}
