/*
 * Wraps JMessageClient account calls behind a lazily created shared instance. The
 * credential-saving methods write the user id and password to TeacherPrefs before they call the
 * client. Each register call passes a callback that logs in once registration succeeds.
 */
package app.chat.im;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import app.data.util.TeacherPrefs;

public class ImAccountManager {

    public static ImAccountManager instance;

    /**
     * Double-checked creation: only the first caller that still finds instance null under the
     * class lock builds it.
     */
    public static ImAccountManager getInstance() {
        if (instance == null) {
            synchronized (ImAccountManager.class) {
                if (instance == null) {
                    instance = new ImAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用户登录IM
     *
     * @param username 用户名
     * @param password 密码
     */
    public void loginWithCredentials(String username, String password) {
        // The credentials are saved before the login call, so the prefs hold these values even if
        // login then fails.
        TeacherPrefs.setTeacherJid(username);
        TeacherPrefs.setTeacherJpd(password);
        JMessageClient.login(username, password,new ImAccountLoginCallback(this,username,password));
    }

    /**
     * 注册用户
     *
     * @param username 用户名
     * @param password 密码
     */
    public void registerUser(String username, String password) {
        TeacherPrefs.setTeacherJid(username);
        TeacherPrefs.setTeacherJpd(password);
        JMessageClient.register(username, password, new RegisterCallback(this, username, password));
    }

    /**
     * 后台登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public void loginQuietly(String username, String password) {
        // Unlike the other methods, this one saves nothing to TeacherPrefs, and NoopLoginCallback
        // discards the result.
        JMessageClient.login(username, password, new NoopLoginCallback(this));
    }

    /**
     * 注册用户
     *
     * @param username 用户名
     * @param password 密码
     * @param nickname 昵称
     */
    public void registerWithNickname(String username, String password, String nickname) {
        TeacherPrefs.setTeacherJid(username);
        TeacherPrefs.setTeacherJpd(password);
        RegisterOptionalUserInfo userInfo = new RegisterOptionalUserInfo();
        userInfo.setNickname(nickname);
        // On response code 0 the callback calls loginWithCredentials, which saves the same
        // credentials again before logging in.
        JMessageClient.register(username, password, userInfo, new RegisterWithInfoCallback(this, username, password));
    }
}
