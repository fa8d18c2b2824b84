/*
 * Holds a permission name string constant inside a nested holder class.
 */
package app.chat.ui;

public final class PermissionConstants {
    public static final class JPushPermission {
        public static final String messagePermission = ""+ "com.pelnono.teacher.permission.JPUSH_MESSAGE";
    }
}
