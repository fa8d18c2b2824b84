/*
 * Stand-in for RegisterOptionalUserInfo of the JMessage IM SDK, which no registry serves: the
 * nickname given to JMessageClient.register.
 */
package cn.jpush.im.android.api.options;

public class RegisterOptionalUserInfo {
    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
