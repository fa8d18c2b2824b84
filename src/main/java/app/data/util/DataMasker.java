/*
 * Masks phone numbers and e-mail addresses for display by overwriting a run of characters with
 * asterisks. maskSensitive tests the value against an 11-digit pattern starting with 1 and against
 * an e-mail pattern, then hands it to maskPhone or maskEmail. Both of those rebuild the string
 * through replaceSegment. Values matching neither pattern come back unchanged.
 */
package app.data.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据掩码工具类
 */
public class DataMasker {

    /**
     * 检查是否为空
     */
    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }

    /**
     * 根据指定下表替换字符串
     * 若字符串长度不够，返回原字符串
     *
     * @param oriStr  原字符串
     * @param index   指定位置
     * @param replace 替换字符
     */
    public static String replaceSegment(String oriStr, int index, String replace) {
        // index is 1-based: replacement starts at character index-1 and overwrites
        // replace.length() characters. Example: 10012345678 with index 4 and "****" keeps "100",
        // writes "****", keeps "5678", giving 100****5678.
        int i = index - 1;
        try {
            oriStr = oriStr.substring(0, i)
                    + replace
                    + oriStr.substring(i + replace.length(), oriStr.length());
        } catch (Exception e) {
        }

        // Any exception, such as an index past the end or a null string, leaves the original
        // string to be returned.
        return oriStr;
    }

    /**
     * 敏感信息（手机号，邮箱）掩码
     *
     * @param value 手机或邮箱号
     */
    public static String maskSensitive(String value) {
        if (isBlank(value)) {
            return value;
        }
        String phoneReg = "^1\\d{10}$";
        String emailReg = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Matcher phoneMatcher = Pattern.compile(phoneReg).matcher(value);
        Matcher emailMatcher = Pattern.compile(emailReg).matcher(value);
        // The phone pattern is tried first; a value cannot match both, since the phone pattern
        // allows no @.
        if (phoneMatcher.matches()) {
            return maskPhone(value);
        }
        if (emailMatcher.matches()) {
            return maskEmail(value);
        }
        return value;
    }


    /**
     * 手机号掩码
     *
     * @param phone 手机号
     */
    public static String maskPhone(String phone) {
        // Blank input or input shorter than 7 characters is returned untouched. Otherwise the
        // trimmed value must still match the 11-digit pattern to be masked.
        if (isBlank(phone) || phone.trim().length() < 7) {
            return phone;
        }

        phone = phone.trim();
        String reg = "^1\\d{10}$";
        Matcher matcher = Pattern.compile(reg).matcher(phone);
        if (matcher.matches()) {
            return replaceSegment(phone, 4, "****");
        }

        return phone;

    }

    /**
     * 邮箱掩码
     *
     * @param email 电子邮箱号
     */
    public static String maskEmail(String email) {
        String reg = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Matcher matcher = Pattern.compile(reg).matcher(email);
        if (matcher.matches()) {
            int index = email.indexOf("@");
            // 第四位之前
            if (index >= 6) {
                return replaceSegment(email.trim(), index - 3, "****");
            }
            // 第四位为至第一为之前
            if (index >= 3) {
                return replaceSegment(email.trim(), index - 1, "**");
            }
        }

        // Fewer than 3 characters before @, or a value the pattern rejects, is returned as given.
        return email;
    }

}
