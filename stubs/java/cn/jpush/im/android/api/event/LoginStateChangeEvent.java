/*
 * Stand-in for LoginStateChangeEvent of the JMessage IM SDK, which no registry serves: the IM
 * server signed the account out. The in-process IM changes no password and has no other device
 * to sign in from, so it never posts one; the class is here for the app's receiver that takes it.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

public class LoginStateChangeEvent {
    public enum Reason {
        user_password_change,
        user_logout
    }

    private final Reason reason;
    private final UserInfo myInfo;

    public LoginStateChangeEvent(Reason reason, UserInfo myInfo) {
        this.reason = reason;
        this.myInfo = myInfo;
    }

    public Reason getReason() {
        return reason;
    }

    public UserInfo getMyInfo() {
        return myInfo;
    }
}
