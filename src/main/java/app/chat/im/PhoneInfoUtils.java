/*
 * Reads SIM and network details from TelephonyManager through a shared instance. Each SIM getter
 * first asks PermissionChecker for READ_PHONE_STATE and returns the text N/A when that permission
 * is missing. getNetworkOperator and getNetworkOperatorName read without any permission check.
 * getSafePhoneNumber requires a larger set of permissions on newer releases.
 */
package app.chat.im;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {

    public static PhoneInfoUtils instance;
    public TelephonyManager telephonyManager;
    public static String TAG = "PhoneInfoUtils";
    public Context context;

    public PhoneInfoUtils(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The context passed on the first call is kept; later calls return that same instance and
     * ignore their argument.
     */
    public static PhoneInfoUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (PermissionChecker.class) {
                if (instance == null) {
                    instance = new PhoneInfoUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取SIM卡的序列号码
     *
     * @return SIM卡的序列号码
     */
    @SuppressLint("HardwareIds")
    public String getSimSerial() {
        if (PermissionChecker.getInstance().checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return telephonyManager.getSimSerialNumber();
        } else {
            return "N/A";
        }
    }

    /**
     * 获取SIM卡的序列号码
     *
     * @return SIM卡的序列号码
     */
    @SuppressLint("HardwareIds")
    public String getSimSerialNumber() {
        // Performs the same check and the same call as getSimSerial, so both methods return the
        // same value.
        if (PermissionChecker.getInstance().checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return telephonyManager.getSimSerialNumber();
        } else {
            return "N/A";
        }
    }

    /**
     * 获取SIM卡携带的IMSI号码
     *
     * @return SIM卡携带的IMSI号码
     */
    @SuppressLint("HardwareIds")
    public String getSubscriberId() {
        if (PermissionChecker.getInstance().checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return telephonyManager.getSubscriberId();
        } else {
            return "N/A";
        }
    }

    /**
     * 获取SIM的国家代码
     *
     * @return SIM的国家代码
     */
    public String getSimCountryIso() {
        if (PermissionChecker.getInstance().checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return telephonyManager.getSimCountryIso();
        } else {
            return "N/A";
        }
    }

    /**
     * 获取SIM卡的移动网络运营商
     * 返回（MCC+MNC）mobile country code + mobile network code 对应的运营商名称
     *
     * @return 移动网络运营商
     */
    public String getNetworkOperator() {
        // 获取互联网服务提供商(isp)
        String interNetOperator = telephonyManager.getNetworkOperator();
        // Only the four listed operator codes map to a name, with two codes sharing one name; any
        // other code, including an empty one, gives N/A.
        switch (interNetOperator) {
            case "46000":
            case "46002":
                return "中国移动";
            case "46001":
                return "中国联通";
            case "46003":
                return "中国电信";
            default:
                return "N/A";
        }
    }

    /**
     * 获取手机的网络运营商名称
     *
     * @return 获取手机的网络运营商名称
     */
    public String getNetworkOperatorName() {
        return telephonyManager.getNetworkOperatorName();
    }


    /**
     * 获取手机的号码
     *
     * @return 手机的号码
     */
    @SuppressLint("HardwareIds")
    public String getSafePhoneNumber() {
        String[] permissions;
        // From API 26 all three permissions must be granted, as checked by checkAllPermissions; on
        // earlier releases only READ_PHONE_STATE is needed. A missing permission gives N/A.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissions = new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE};
        } else {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        }
        if (PermissionChecker.getInstance().checkAllPermissions(context, permissions)) {
            return telephonyManager.getLine1Number();
        } else {
            return "N/A";
        }
    }
}
