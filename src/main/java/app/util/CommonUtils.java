package app.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Compiled once for the characters \ / : * ? " < > |, which cleanTextContent removes.
     */
    public static Pattern invalidFileNameChars = Pattern
            .compile("[\\\\/:*?\"<>|]"); // 匹配文件名中不允许出现的字符

    public static boolean isHtmlTag(String str) {
        // Matches only when the whole string is one tag. A '>' may sit inside quoted attribute
        // values, so <a title="x>y"> matches. <b>text</b> does not, because its first unquoted '>'
        // is not at the end.
        return Pattern
                .matches("^<(\\\"[^\\\"]*\\\"|'[^']*'|[^'\\\">])*>$", str);
    }

    /**
     * 计算年限
     *
     * @param strDate     字符串日期
     * @param patternDate 编码类型 yyyy
     */
    public static int getYearsFromDate(String strDate, String patternDate) {
        // A parse failure or a date in the future yields 0. Otherwise the result is the difference
        // of calendar years, plus one when today's day of year is past the start date's. A year
        // difference of 5 gives 6 on day 120 against a start on day 60, and 5 on day 30.
        int age = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(patternDate, Locale.CHINA);
        try {
            Date birth = sdf.parse(strDate);
            Calendar cNow = Calendar.getInstance();
            cNow.setTime(new Date());
            Calendar cBir = Calendar.getInstance();
            cBir.setTime(birth);
            if (cBir.after(cNow)) {
                age = 0;
            } else {
                int yearNow = cNow.get(Calendar.YEAR);
                age = yearNow - cBir.get(Calendar.YEAR);
                int dayNow = cNow.get(Calendar.DAY_OF_YEAR);
                // 当年已过的天数大于起始日期的天数时多算一年
                int birthDayOfYear = cBir.get(Calendar.DAY_OF_YEAR);
                if (dayNow > birthDayOfYear) {
                    age++;
                }
            }
        } catch (Exception e) {
        }

        return age;
    }

    /**
     * 替换中文字符
     *
     * @param text    欲替换的字符串
     * @param replace 替换成的字符
     * @return 返回替换后的文本
     */
    public static String replaceChineseChars(String text, String replace) {
        //使用正则表达式替换中文汉字
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        // Each character in U+4E00 to U+9FA5 is replaced separately, so "中文a" with "*" gives
        // "**a".
        Matcher m = p.matcher(text);
        return m.replaceAll(replace);
    }

    public static String readAssetText(Context context, String fileName) {
        String result = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            // Relies on available() reporting the whole asset length and a single read filling the
            // buffer. Bytes are decoded with the platform default charset, and on IOException the
            // method returns "".
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("fuck",e.getMessage());
        }
        return result;
    }

    public static double getDoubleValue(@Nullable Object v) {
        // Empty input per isEmptyValue, including the text "null", gives 0. Any other value must
        // parse, so "abc" throws NumberFormatException.
        if (!isEmptyValue(v)) {
            return Double.parseDouble(v.toString());
        }
        return 0;
    }

    public static float getFloatValue(@Nullable Object v) {
        if (!isEmptyValue(v)) {
            return Float.parseFloat(v.toString());
        }
        return 0;
    }

    public static int getIntValue(@Nullable Object v) {
        // Integer.parseInt accepts only whole numbers, so "12.5" throws instead of truncating.
        if (!isEmptyValue(v)) {
            return Integer.parseInt(v.toString());
        }
        return 0;
    }

    public static long getLongValue(@Nullable Object v) {
        if (!isEmptyValue(v)) {
            return Long.parseLong(v.toString());
        }
        return 0l;
    }

    public static String getGenderText(Object v) {
        if (isEmptyValue(v)) return "";
        // String.valueOf lets both the Integer 1 and the string "1" map to "男"; unknown codes give
        // "".
        if ("0".equals(String.valueOf(v))) return "不限";
        if ("1".equals(String.valueOf(v))) return "男";
        if ("2".equals(String.valueOf(v))) return "女";
        return "";
    }

    public static boolean isEmptyValue(@Nullable Object v) {
        // Goes through isBlank on toString, so whitespace-only text and the strings "null", "Null"
        // and "NULL" all count as empty.
        return v == null || isBlank(v.toString());
    }

    public static long toLongValue(@Nullable Object v) {
        // Same behaviour as getLongValue.
        if (!isEmptyValue(v)) {
            return Long.parseLong(v.toString());
        }
        return 0l;
    }

    public static String toStringSafe(Object value) {
        // null becomes ""; any other value becomes its toString result.
        return ((value == null ? "" : value).toString()).toString();
    }

    public static String getDictLabelByCode(Object v, boolean isBoolean) {
        int i = 0;
        try {
            // Unparseable codes fall back to 0, which is then looked up in the education options
            // like a real value; "" comes back when no entry matches.
            i = Integer.parseInt(String.valueOf(v));
        } catch (Exception e) {
        }
        return AppHelper.findKeyByValue(i, FilterOptions.educationOptions(isBoolean));
    }

    public static String getWorkYearsLabel(Object v, boolean isBoolean) {
        int i = 0;
        try {
            // Same fallback as getDictLabelByCode, against the work-years options.
            i = Integer.parseInt(String.valueOf(v));
        } catch (Exception e) {
        }
        return AppHelper.findKeyByValue(i, FilterOptions.workYearsOptions(isBoolean));
    }

    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest whole value for positive input: 47
        // px at a scaledDensity of 3.0 is 15.67, plus 0.5 gives 16.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static String stripHtmlTags(String htmlText) {
        Pattern p_script = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>",
                Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlText);
        // Script and style blocks go with their contents before the generic tag pass, which alone
        // would strip only the tags and leave the script body as text.
        htmlText = m_script.replaceAll(""); //过滤script标签

        Pattern p_style = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>",
                Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlText);
        htmlText = m_style.replaceAll(""); //过滤style标签

        Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlText);
        htmlText = m_html.replaceAll(""); //过滤html标签

        // Entities such as &nbsp; are left in place; only surrounding whitespace is trimmed.
        return htmlText.trim();
    }

    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 清理字符串中重复的逗号分隔
     *
     * @param s 原始字符串
     */
    public static String distinctCommaList(String s) {
        if (CommonUtils.isBlank(s)) return "";
        // "1,,12,1" becomes "1,12": first occurrences are kept in order and empty pieces are
        // skipped.
        String[] split = s.split(",");
        StringBuilder idsStr = new StringBuilder();
        for (String id : split) {
            // Wrapping both sides in commas makes the check compare whole items, so "1" is not
            // treated as present just because "12" is.
            if (!id.isEmpty() && !("," + idsStr + ",").contains("," + id + ",")) {
                if (CommonUtils.isBlank(idsStr.toString())) {
                    idsStr.append(String.format("%s", id));
                } else {
                    idsStr.append(String.format(",%s", id));
                }
            }
        }
        return idsStr.toString();
    }

    /**
     * 清洗HTML标签内容
     */
    public static String cleanTextContent(String text) {
        // 首先将正则表达式编译成Pattern
        Pattern p_script = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE);
        // 然后用就是用Pattern创建一个Matcher，并且执行了匹配操作
        Matcher m_script = p_script.matcher(text);
        text = m_script.replaceAll("");

        Pattern p_style = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(text);
        text = m_style.replaceAll("");

        Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(text);
        text = m_html.replaceAll("");

        // After tags are stripped, file-name-invalid characters and then all whitespace are
        // removed, so "<p>a b?</p>" becomes "ab".
        text = text.trim();
        Matcher m = invalidFileNameChars.matcher(text);
        String result = m.replaceAll("");

        result = result.replaceAll("\\s*", "");

        result = result.replaceAll("", "");

        return result;
    }

    /**
     * 生成图片文件名
     *
     * @param imageSuffix 图片后缀名
     */
    public static String generateImageFileName(String imageSuffix) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String filenameDate = sdf.format(new Date());
        // 14 timestamp digits, then a random number zero-padded to six digits, then the suffix
        // after a dot. "jpg" gives a name ending ".jpg"; a blank suffix gives ".png". The suffix
        // must not carry its own dot.
        String filename = String.format(Locale.CHINA, "%06d", new Random().nextInt(1000000));
        if (!CommonUtils.isBlank(imageSuffix)) {
            return String.format("%s%s.%s", filenameDate, filename, imageSuffix);
        } else {
            return String.format("%s%s.png", filenameDate, filename);
        }
    }

    public static String getFileNameFromPath(String path) {
        // With no '/', lastIndexOf gives -1 and the whole path is returned; a path ending in '/'
        // gives "".
        int start = path.lastIndexOf("/");
        return (path.substring(start + 1));
    }

    /**
     * 缓存公司详情 key
     *
     * @param companyNo 公司标识
     */
    public static String companyCacheKey(String companyNo) {
        // Same format as userCacheKey but a different prefix, so company and user entries stay
        // apart.
        return String.format("xxrc_company_%s", companyNo);
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        // Unlike isBlank, whitespace and the text "null" are not empty here.
        return str == null || str.length() == 0;
    }

    /**
     * 缓存用户详情 key
     *
     * @param userNo 用户标识
     */
    public static String userCacheKey(String userNo) {
        return String.format("xxrc_user_%s", userNo);
    }


    public static String passwordCacheKey(String userNo) {
        // Appends userNo to a fixed prefix, like the other key builders.
        return String.format("password_jmgssage_get_%s", userNo);
    }

    /**
     * 正则表达式：验证是否为四位数字年份
     */
    public static boolean isYearString(String str) {
        // matches() needs the whole string to match, so exactly four ASCII digits pass and five
        // fail even without a '$'.
        Pattern pattern = Pattern.compile("^([0-9]{4})");
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    public static boolean containsChineseOrPunctuation(String str) {
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5|\\！|\\，|\\。|\\（|\\）|\\《|\\》|\\“|\\”|\\？|\\：|\\；|\\【|\\】]");
        Matcher matcher = pattern.matcher(str);
        // find() succeeds on the first matching character anywhere, such as the full-width comma
        // in "a，b".
        return matcher.find();
    }

    public static long parseLongOrNow(String v) {
        long value;
        try {
            value = Long.parseLong(v);
        } catch (Exception e) {
            // The fallback is the current time in seconds, not milliseconds.
            value = System.currentTimeMillis() / 1000;
        }
        return value;
    }

    public static boolean isOfficeFile(String filename) {
        boolean isOffice = false;
        // The suffix check is case-sensitive, so "A.DOCX" is not an office file.
        if (filename.endsWith(".docx") ||
                filename.endsWith(".doc") ||
                filename.endsWith(".xlsx") ||
                filename.endsWith(".xls")) {
            isOffice = true;
        }
        return isOffice;
    }

    /**
     * 通过正则表达式验证邮箱
     *
     * @param email 填写的邮箱
     */
    public static boolean isValidEmail(String email) {
        // Requires a letter or digit right before '@' and a last domain label of at least two
        // letters, so a domain ending in a one-letter label fails.
        String str = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static boolean isBlank(String str) {
        // Only these five values and runs of space, tab, CR and LF count as blank. Other
        // whitespace, such as the full-width space U+3000, makes the string non-blank.
        if (null == str || "".equals(str) || "null".equals(str) || "Null".equals(str) || "NULL".equals(str))
            return true;
        int strLen = str.length();
        for (int i = 0; i < strLen; ++i) {
            char ch = str.charAt(i);
            if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n')
                return false;
        }
        return true;
    }

    public static boolean isNullOrEmpty(String s) {
        // Exact opposite of isNotEmpty.
        if (s == null || s.length() <= 0)
            return true;
        else
            return false;
    }

    /**
     * 手机号码验证
     *
     * @param mobile 手机号码
     */
    public static boolean isValidPhone(String mobile) {
        // Eleven digits in all: a leading 1, a second digit from 3 to 9 with the third digit
        // limited per group as listed, then eight more digits.
        Pattern p = Pattern.compile("^1(3[0-9]|4[5,7,8]|5[0-9]|6[2,5,6,7]|7[0-9]|8[0-9]|9[0-9])\\d{8}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    public static boolean isNotEmpty(String str) {
        if (str == null || str.length() <= 0)
            return false;
        else
            return true;
    }

    public static boolean isValidUsername(String str) {
        // matches() applies to the whole string, so only 6 to 16 ASCII letters or digits pass.
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9]{6,16})");
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    /**
     * 将彻底去除html标签所有属性以及html标签本身的字符串
     *
     * @param inputString HTML
     * @return 去除标签与实体后的文本
     */
    public static String stripHtmlAndEntities(String inputString) {

        // 含html标签的字符串
        String htmlStr = inputString;

        // These script and style patterns also accept whitespace inside the markup, such as "< /
        // script >", which the patterns in stripHtmlTags do not. Unlike stripHtmlTags, the result
        // is not trimmed.
        Pattern p_script;
        Matcher m_script;
        Pattern p_style;
        Matcher m_style;
        Pattern p_html;
        Matcher m_html;

        // 定义script的正则表达式
        String scriptRegex = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
        // 定义style的正则表达式
        String styleRegex = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";

        // 定义HTML英文标点符号的正则表达式
        String punctuationEn = "\\&[a-zA-Z]{1,10};";

        // Pattern.CASE_INSENSITIVE : 大小写不敏感
        p_script = Pattern.compile(scriptRegex, Pattern.CASE_INSENSITIVE);
        m_script = p_script.matcher(htmlStr);
        // 过滤script标签
        htmlStr = m_script.replaceAll("");

        p_style = Pattern.compile(styleRegex, Pattern.CASE_INSENSITIVE);
        m_style = p_style.matcher(htmlStr);
        // 过滤style标签
        htmlStr = m_style.replaceAll("");

        // 过滤html标签
        p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        // Tags go before entities, so an escaped &lt;b&gt; is not mistaken for a tag. Only named
        // entities of 1 to 10 letters such as &nbsp; are removed afterwards; numeric ones like
        // &#160; stay.
        m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll("");

        // 过滤特殊标签
        htmlStr = Pattern.compile(punctuationEn, Pattern.CASE_INSENSITIVE).matcher(htmlStr).replaceAll("");
        return htmlStr;
    }

    /**
     * 把字符串转换成Unicode码
     */
    public static String toUnicodeEscape(String s) {
        StringBuffer sb = new StringBuffer();
        char[] ch = s.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            sb.append("\\u" + Integer.toHexString(ch[i]));
        }
        return sb.toString();
    }

    public static String normalizeUtf8(String text) {
        // Encodes with the platform default charset and decodes the bytes as UTF-8.
        return new String(text.getBytes(), StandardCharsets.UTF_8);
    }

    /**
     * utf16
     * 把字符串转化成unicode码
     */
    public static String toUnicodeEscapeUtf16(String text) {
        try {
            StringBuffer out = new StringBuffer("");
            //直接获取字符串的unicode二进制
            byte[] bytes = text.getBytes("unicode");
            //然后将其byte转换成对应的16进制表示即可
            for (int i = 2; i < bytes.length - 1; i += 2) {
                out.append("\\u");
                String lowHex = Integer.toHexString(bytes[i + 1] & 0xff);
                String highHex = Integer.toHexString(bytes[i] & 0xff);
                for (int j = highHex.length(); j < 2; j++) {
                    out.append("0");
                }
                out.append(highHex);
                for (int j = lowHex.length(); j < 2; j++) {
                    out.append("0");
                }
                out.append(lowHex);
            }
            return out.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把Unicode码转换成字符串
     */
    public static String fromUnicodeEscape(String escaped) {
        StringBuffer sb = new StringBuffer();
        String[] parts = escaped.split("\\\\u");
        for (int i = 1; i < parts.length; i++) {
            sb.append((char) Integer.parseInt(parts[i], 16));
        }
        return sb.toString();
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15dp at density 1.5 is 22.5, plus 0.5 gives 23.
        return (int) (dpValue * scale + 0.5f);
    }
}
