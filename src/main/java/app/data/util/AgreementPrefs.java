/*
 * Decides whether the agreement has been accepted for the current app build by comparing a stored
 * integer flag with the version code divided by ten. It uses a private preferences file that the
 * getter and setter open on demand if init was never called.
 */
package app.data.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AgreementPrefs {

    public static final String AGREEMENT_FLAG_KEY = "_user_agreement_authorization_flag";

    public static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("_user_agreement_authorization_conf_", Context.MODE_PRIVATE);
    }

    /**
     * 检查版本号 判断app是否需要授予协议权限
     * @return true已经授予
     */
    public static boolean isAgreementAuthorized(Context context) {
        int authorizedFlag = getAgreementFlag(context);
        int versionCode = AppInfoUtils.getVersionCode(context);
        // Integer division: a version code of 123 needs a flag of at least 12, and the default
        // flag of 0 passes only for version codes below 10.
        return authorizedFlag >= versionCode/10;
    }

    public static int getAgreementFlag(Context context) {
        if (sp == null) {
            init(context);
        }
        return sp.getInt(AGREEMENT_FLAG_KEY, 0);
    }

    public static void setAgreementFlag(Context context, int flag) {
        if (sp == null) {
            init(context);
        }
        sp.edit().putInt(AGREEMENT_FLAG_KEY, flag).apply();
    }
}
