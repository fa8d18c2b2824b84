/*
 * Stand-in for UserInfo of the JMessage IM SDK, which no registry serves: an IM account's user
 * name and nickname as the in-process IM (JMessageClient) keeps them. Accounts have no avatar.
 */
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    public enum Field {
        nickname
    }

    private final String userName;
    private String nickname;

    /** Stand-in's own: made by JMessageClient for an account or a user talked to. */
    public UserInfo(String userName, String nickname) {
        this.userName = userName;
        this.nickname = nickname == null ? "" : nickname;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
    }

    public File getAvatarFile() {
        return null;
    }
}
