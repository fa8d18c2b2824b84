/*
 * Writes the chat username and avatar path into the preferences that TeacherPrefs holds. apply
 * updates memory at once and writes to disk in the background. While TeacherPrefs.preferences is
 * null, the write is skipped with no error.
 */
package app.data.util;

/**
 * 聊天账号的本地记录（用户名、头像路径），与 TeacherPrefs 同一个文件
 */
public class ChatPrefs {

    public static final String userNameKey = "CHAT_USER_NAME";
    public static final String avatarPathKey = "CHAT_AVATAR_PATH";

    public static void saveUserName(String userName) {
        if (TeacherPrefs.preferences != null) {
            TeacherPrefs.preferences.edit().putString(userNameKey, userName).apply();
        }
    }

    public static void saveAvatarPath(String path) {
        if (TeacherPrefs.preferences != null) {
            TeacherPrefs.preferences.edit().putString(avatarPathKey, path).apply();
        }
    }
}
