/*
 * Static helpers that the rest of the app calls directly: two time throttles, user-type checks,
 * code and name lookups over DataEntity lists, date bucketing with group titles, salary text, and
 * file and URI helpers. The throttles keep their state in the two public static timestamps, so
 * every caller in the process shares the same timing window. The login-type checks read
 * TeacherPrefs and treat a blank uid as "no user" before looking at the sign type. formatGender,
 * findKeyForText and findKeyForIntText first turn text into an int, then hand it to findKeyByCode
 * or findKeyByValue, which scan a list for the first entry whose val matches.
 */
package app.data.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.constants.LimitConfig;

import app.richtext.codec.KeyEncoder;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.FilterOptions;

import com.pelnono.library.DateEnum;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.teacher.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class AppUtils {

    /**
     * Time in milliseconds of the last call to isMinuteElapsed that returned true; the starting
     * value of 0 lets the first call pass.
     */
    public static long lastPollTime = 0;

    /**
     * Time in milliseconds of the last call to isRefreshDue that returned true; the starting value
     * of 0 lets the first call pass.
     */
    public static long lastRefreshTime = 0;

    /**
     * 判断是否到了刷新请求时机
     */
    public static boolean isRefreshDue(Context context) {
        // The stamp is reset only when the method returns true, so the window is measured from the
        // last accepted refresh and not from the last call.
        boolean refresh = false;
        long start = System.currentTimeMillis();
        long duration = start - lastRefreshTime;
        // The test is strictly greater, so a call exactly TIMEOUT_MILLIS after the last accepted
        // one still returns false.
        if (duration > LimitConfig.TIMEOUT_MILLIS) {
            lastRefreshTime = start;
            refresh = true;
        }
        return refresh;
    }

    /**
     * 判断是否到达一分钟时间
     *
     * @return
     */
    public static boolean isMinuteElapsed(Context context) {
        // Same throttle as isRefreshDue but with its own timestamp and a fixed window.
        boolean refresh = false;
        long start = System.currentTimeMillis();
        long duration = start - lastPollTime;
        // Example: if the last accepted call was at 100000 ms, a call at 160000 gives a duration
        // of 60000, which is not greater, so false; a call at 160001 returns true and moves the
        // stamp.
        if (duration > 60 * 1000) {
            lastPollTime = start;
            refresh = true;
        }
        return refresh;
    }

    /**
     * 判断是否为机构用户
     *
     * @return
     */
    public static boolean isMechanismType() {
        // A blank uid means no signed-in user, so the answer is false whatever sign type is
        // stored.
        if (CommonUtils.isBlank(TeacherPrefs.getTeacherUid())) {
            return false;
        } else {
            // The stored sign type must equal this literal exactly, spelling included, for the
            // user to count as this type.
            return Objects.equals("mechainsm", TeacherPrefs.getTeacherSignType());
        }
    }

    /**
     * 是否存在用户ID
     *
     * @return
     */
    public static boolean hasUserType() {
        // Only the uid is checked; the sign type plays no part.
        if (CommonUtils.isBlank(TeacherPrefs.getTeacherUid())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否为个人用户
     *
     * @return
     */
    public static boolean isPersonalType() {
        if (CommonUtils.isBlank(TeacherPrefs.getTeacherUid())) {
            return false;
        } else {
            return Objects.equals("personal", TeacherPrefs.getTeacherSignType());
        }
    }

    /**
     * 4.4对Objects进行保护
     *
     * @param a
     * @param b
     * @return
     */
    public static boolean equals(Object a, Object b) {
        // From KITKAT on this is null-safe; on older versions a null first argument throws
        // NullPointerException from a.equals(b).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(a, b);
        } else {
            return a.equals(b);
        }
    }

    /**
     * 个人用户缓存key
     *
     * @param prefKey
     * @return
     */
    public static String personalKey(String prefKey) {
        // Example: personalKey("name") gives "tp_personal_name".
        return String.format("tp_personal_%s", prefKey);
    }

    public static String encodeValue(String value) {
        return KeyEncoder.encode(value);
    }

    /**
     * 机构用户缓存key
     *
     * @param prefKey
     * @return
     */
    public static String mechanismKey(String prefKey) {
        // Example: mechanismKey("name") gives "tp_mechnism_name"; the prefix differs from
        // personalKey, so the two user types never share a cache entry.
        return String.format("tp_mechnism_%s", prefKey);
    }

    /**
     * 编码转为对应名称
     *
     * @param sex
     * @return
     */
    public static String formatGender(String sex) {
        // Blank input gives "未知". Any text other than the four digit codes is returned unchanged,
        // so "5" comes back as "5".
        if (!CommonUtils.isBlank(sex)) {
            if ("0".equals(sex) || "1".equals(sex) || "2".equals(sex) || "3".equals(sex)) {
                // Returns "" when the option list has no entry with that val.
                return findKeyByCode(Integer.parseInt(sex), FilterOptions.maritalStatusOptions(true));
            } else {
                return sex;
            }
        } else {
            return "未知";
        }
    }

    /**
     * 婚姻状况转化为编码
     *
     * @param status
     * @return
     */
    public static Integer maritalStatusCode(String status) {
        // Accepts either the digit or the Chinese label. Anything else, null included, maps to 0,
        // because the literal is on the left of each equals call.
        if ("1".equals(status) || "未婚".equals(status)) {
            return 1;
        } else if ("2".equals(status) || "已婚".equals(status)) {
            return 2;
        } else if ("3".equals(status) || "离异".equals(status)) {
            return 3;
        }
        return 0;
    }

    /**
     * 根据code返回key
     *
     * @param code
     * @param filterEntityList
     * @return
     */
    public static String findKeyByCode(int code, List<DataEntity> filterEntityList) {
        // Linear scan where the first matching entry wins; returns "" when nothing matches. A null
        // list throws NullPointerException.
        for (DataEntity item : filterEntityList) {
            if (item.getVal() == code) {
                return item.getKey();
            }
        }
        return "";
    }

    /**
     * 根据value返回key
     *
     * @param value
     * @param filterEntityList
     * @return
     */
    public static String findKeyByValue(int value, List<DataEntity> filterEntityList) {
        // Same logic as findKeyByCode: the first entry with that val wins, otherwise "".
        for (DataEntity item : filterEntityList) {
            if (item.getVal() == value) {
                return item.getKey();
            }
        }
        return "";
    }

    /**
     * 根据key返回value
     *
     * @param key
     * @param filterEntityList
     * @return
     */
    public static int findValueByKey(String key, List<DataEntity> filterEntityList) {
        // Compares through AppUtils.equals, so from KITKAT on a null key matches an entry whose
        // key is null. Returns -1 when no entry matches.
        for (DataEntity item : filterEntityList) {
            if (AppUtils.equals(key, item.getKey())) {
                return item.getVal();
            }
        }
        return -1;
    }

    /**
     * 根据Text文本返回key
     *
     * @param text
     * @param filterEntityList
     * @return
     */
    public static String findKeyForText(String text, List<DataEntity> filterEntityList) {
        // Null or non-numeric text leaves value at 0, so "abc" looks up val 0 and can still return
        // a key if an entry has val 0.
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (Exception ignored) {
        }
        return findKeyByValue(value, filterEntityList);
    }

    /**
     * 通過value找到對應key
     *
     * @param text
     * @param filterEntityList
     * @return
     */
    public static String findKeyForIntText(String text, List<DataEntity> filterEntityList) {
        // Same parsing fallback to 0 as findKeyForText. It gives the same result, because
        // findKeyByCode and findKeyByValue match the same way.
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (Exception ignored) {
        }
        return findKeyByCode(value, filterEntityList);
    }

    /**
     * 删除文件
     *
     * @param path
     */
    public static void deleteFile(String path) {
        // A missing path or a directory is ignored silently, and the boolean result of delete is
        // not checked.
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 组装标签，如：酒店物业餐饮
     */
    public static String textToKeys(String info) {
        // Commas are stripped first, so the text is read one character at a time.
        String text = info.replace(",", "");
        List<DataEntity> beans = FilterOptions.welfareOptions(false);
        Map<String, String> temps = new HashMap<>();
        for (DataEntity bean : beans) {
            // The map is keyed by the whole value string but looked up with single characters, so
            // only entries whose value string is one character long can ever match. A repeated
            // value string keeps the key of the later entry.
            temps.put(String.valueOf(bean.getValString()), bean.getKey());
        }
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Characters with no entry are skipped. Example: if "a" maps to "X" and "b" maps to
            // "Y", the input "a,b,c" gives "X,Y".
            String name = temps.get(String.valueOf(text.charAt(i)));
            if (name == null) {
                continue;
            }
            // The first label goes in without a leading comma; each later label gets ",name".
            if (CommonUtils.isBlank(labels.toString().trim())) {
                labels.append(name);
            } else {
                labels.append(String.format(",%s", name));
            }
        }
        return labels.toString();
    }

    /**
     * 根据时间戳返回日期分类
     *
     * @param timeMillis
     * @return
     */
    public static DateEnum classifyDate(long timeMillis) {
        // Future times are tested first, nearest bucket first. A time that passes an earlier test
        // never reaches a later one, so tomorrow wins over next week.
        if (timeMillis > DateUtil.dayEndMillis(0)) {
            if (timeMillis <= DateUtil.dayEndMillis(1)) {
                return DateEnum.TOMORROW;
            } else if (timeMillis <= DateUtil.dayEndMillis(2)) {
                return DateEnum.AFTER_TOMORROW;
            } else if (timeMillis >= DateUtil.weekStartMillis(1) && timeMillis < DateUtil.weekEndMillis(1)) {
                return DateEnum.NEXT_WEEK;
            } else {
                return DateEnum.AFTER;
            }
        }
        // Past times are bucketed from nearest to farthest: yesterday, then this week, this month
        // and last month, and EARLIER otherwise.
        if (timeMillis < DateUtil.dayStartMillis(0)) {
            if (timeMillis >= DateUtil.dayStartMillis(-1))
                return DateEnum.YESTODAY;
            else if (timeMillis >= DateUtil.weekStartMillis(0))
                return DateEnum.THIS_WEEK;
            else if (timeMillis >= DateUtil.monthStartMillis(0))
                return DateEnum.THIS_MONTH;
            else if (timeMillis >= DateUtil.monthStartMillis(-1))
                return DateEnum.LAST_MONTH;
            else
                return DateEnum.EARLIER;
        }
        // Anything between the two day boundaries for offset 0 is TODAY. This method never returns
        // THREE_DAYS_AGO, HALF_YEAR_AGO or THIS_YEAR, though groupTitleFor names them.
        return DateEnum.TODAY;
    }

    /**
     * 获取组名称
     *
     * @param dateEnum
     * @return
     */
    public static GroupTitleEntity groupTitleFor(DateEnum dateEnum) {
        // "#" stays as the name for null or for any constant not listed below. Every branch sets
        // the same icon, and at most one branch can match.
        GroupTitleEntity bean = new GroupTitleEntity();
        bean.setName("#");
        bean.setIcon(R.drawable.ic_launcher_background);
        if (DateEnum.TODAY == dateEnum) {
            bean.setName("今天");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.YESTODAY == dateEnum) {
            bean.setName("昨天");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.THREE_DAYS_AGO == dateEnum) {
            bean.setName("三天前");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.THIS_WEEK == dateEnum) {
            bean.setName("这周");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.THIS_MONTH == dateEnum) {
            bean.setName("这个月");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.LAST_MONTH == dateEnum) {
            bean.setName("上个月");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.HALF_YEAR_AGO == dateEnum) {
            bean.setName("半年前");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.THIS_YEAR == dateEnum) {
            bean.setName("今年");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.TOMORROW == dateEnum) {
            bean.setName("明天");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.NEXT_WEEK == dateEnum) {
            bean.setName("下周");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.AFTER_TOMORROW == dateEnum) {
            bean.setName("后天");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.AFTER == dateEnum) {
            bean.setName("很久以后");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        if (DateEnum.EARLIER == dateEnum) {
            bean.setName("很久以前");
            bean.setIcon(R.drawable.ic_launcher_background);
        }
        return bean;
    }


    /**
     * 格式化日期
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on each call with a fixed Locale.CHINA. An invalid pattern
        // throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(date);
    }

    public static void saveBitmap(Context context, Bitmap bitmap) {
        // The image goes under the app's external files directory in the "crop2" subfolder.
        File path = context.getExternalFilesDir("crop2");
        String imagePath = path + File.separator;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date();
        String dated = formatter.format(date);
        // The name comes from the time to the second, so two saves within the same second write to
        // the same file, and the second overwrites the first.
        String fileName = String.format("%s.png", dated);
        File folder = new File(imagePath);
        File myCaptureFile = new File(folder, fileName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            // createNewFile returning false for an existing file is ignored, and the stream below
            // truncates that file.
            myCaptureFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            try {
                // The finally block closes the stream even if compress or flush throws. Errors are
                // only printed, so the caller gets no sign of failure.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 薪资范围
     */
    public static String formatSalaryRange(String bottomValue, String topValue) {
        // Blank strings count as 0. Non-numeric text throws NumberFormatException from parseInt.
        // After parsing, the rules are the same as in salaryRangeText.
        int endMp = 0;
        if (!CommonUtils.isBlank(topValue)) {
            endMp = Integer.parseInt(topValue);
        }
        int bottomMp = 0;
        if (!CommonUtils.isBlank(bottomValue)) {
            bottomMp = Integer.parseInt(bottomValue);
        }
        String valueInRange = "面议/月";
        if (bottomMp == 0 && endMp != 0) {
            valueInRange = String.format("%s元以下/月", endMp);
        }
        if (bottomMp > 0 && bottomMp != endMp) {
            valueInRange = String.format("%s - %s 元/月", bottomMp, endMp);
        }
        if (bottomMp > 0 && endMp > 100000000) {
            valueInRange = String.format("%s元以上/月", bottomMp);
        }
        return valueInRange;
    }

    /**
     * 薪资范围
     */
    public static String salaryRangeText(int bottomMp, int endMp) {
        // The rules run in order, and a later match overrides an earlier one. Examples: (0,0)
        // gives "面议/月"; (0,5000) gives "5000元以下/月"; (3000,5000) gives "3000 - 5000 元/月";
        // (3000,3000) stays "面议/月"; (3000,200000000) gives "3000元以上/月".
        String valueInRange = "面议/月";
        if (bottomMp == 0 && endMp != 0) {
            valueInRange = String.format("%s元以下/月", endMp);
        }
        if (bottomMp > 0 && bottomMp != endMp) {
            valueInRange = String.format("%s - %s 元/月", bottomMp, endMp);
        }
        if (bottomMp > 0 && endMp > 100000000) {
            valueInRange = String.format("%s元以上/月", bottomMp);
        }
        return valueInRange;
    }

    /**
     * get Uri
     * @param context
     * @param providerName
     * @param file
     * @return
     */
    public static Uri getFileUri(Context context, String providerName, File file) {
        Uri fileUri;
        // From LOLLIPOP on, the URI is a content URI from FileProvider, and providerName must
        // match the authority of a FileProvider declared in the manifest; older versions get a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fileUri = FileProvider.getUriForFile(context, providerName, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
