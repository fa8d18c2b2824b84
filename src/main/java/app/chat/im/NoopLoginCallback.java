/*
 * Serves as a login callback that keeps the manager reference but ignores the response code and
 * message, so a failed login produces no effect.
 */
package app.chat.im;

import cn.jpush.im.api.BasicCallback;

public class NoopLoginCallback extends BasicCallback {

    public final ImAccountManager manager;

    public NoopLoginCallback(ImAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
        // 登录结果不做处理
    }
}
