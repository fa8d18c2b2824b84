package app.util;

import com.pelnono.teacher.R;

/**
 * 权限说明框与权限失败框的文字（strings_pickers.xml）。
 */
public final class PermissionStrings {

    public static final class Strings {
        public static final int permission_title_permission_rationale = R.string.permission_title_permission_rationale;
        public static final int permission_message_permission_rationale = R.string.permission_message_permission_rationale;
        public static final int permission_resume = R.string.permission_resume;
        public static final int permission_cancel = R.string.permission_cancel;
        public static final int permission_title_permission_failed = R.string.permission_title_permission_failed;
        public static final int permission_message_permission_failed = R.string.permission_message_permission_failed;
        public static final int permission_setting = R.string.permission_setting;
    }
}
