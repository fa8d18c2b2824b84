/*
 * Holds a username and avatar path in static fields, in memory only, so the values last until the
 * process ends.
 */
package app.core.chat.im.util;

/**
 * 被迫下线前的极光用户名与头像路径，留给重新登录时使用
 */
public class UserCache {

    private static String userName;
    private static String avatarPath;

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setAvatarPath(String path) {
        avatarPath = path;
    }
}
