/*
 * Static helpers: lookups between keys and values in DataEntity lists from FilterOptions, salary
 * and date text, keyboard and file utilities, and a click throttle. Timestamps go through
 * getDateEnum to a DateEnum. createGroupTitle turns that into a GroupTitleEntity, and
 * buildSectionDecoration wraps a list of those in a GroupHeaderAdapter. The only shared state is
 * the static lastClickTime, which canClickAgain reads and writes.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import app.constants.LimitConfig;

import com.pelnono.library.DateEnum;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.entity.GroupTitleEntity;
import com.pelnono.library.widget.SectionDecoration;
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

/**
 * 配置一些公共的函数和方法供调用
 */
public class AppHelper {
    // 最后点击时间
    public static long lastClickTime;

    /**
     * Blank input (null, whitespace or a "null" spelling, per CommonUtils.isBlank) gives "未知".
     * Codes "0" to "3" are parsed and looked up by value in
     * FilterOptions.maritalStatusOptions(true), giving "" when no entry has that value. Any other
     * string is returned as it is.
     */
    public static String getEducationLabel(String educationCode) {
        if (CommonUtils.isBlank(educationCode)) return "未知";
        if ("0".equals(educationCode) || "1".equals(educationCode) || "2".equals(educationCode) || "3".equals(educationCode)) {
            return findKeyByValue(Integer.parseInt(educationCode), FilterOptions.maritalStatusOptions(true));
        } else {
            return educationCode;
        }
    }

    /**
     * Accepts either the numeric code or its Chinese label, so "2" and "已婚" both give 2. Null,
     * blank and unrecognised input fall through to 0.
     */
    public static Integer getMaritalStatusCode(String marital_status) {
        if ("1".equals(marital_status) || "未婚".equals(marital_status)) {
            return 1;
        } else if ("2".equals(marital_status) || "已婚".equals(marital_status)) {
            return 2;
        } else if ("3".equals(marital_status) || "离异".equals(marital_status)) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * 转换文本描述为key数据
     *
     * @param key 文本
     * @return 数据字典的key
     */
    public static String convertTextToKeys(String key) {
        // Commas are dropped first, then each remaining character is looked up on its own, so only
        // single-character labels can match. With labels "A"→"1" and "B"→"2", the text "A,B,C"
        // gives "1,2" and the unknown "C" is skipped. A null argument throws here.
        String text = key.replace(",", "");
        List<DataEntity> list = FilterOptions.welfareOptions(false);
        StringBuilder keys = new StringBuilder();
        // Label-to-key index built once, so the per-character loop is a map lookup; when two
        // entries share a label, the later one in the list wins.
        Map<String, String> keysByLabel = new HashMap<String, String>();
        for (DataEntity entity : list) {
            keysByLabel.put(String.valueOf(entity.getValString()), entity.getKey());
        }
        for (int i = 0; i < text.length(); i++) {
            String id = keysByLabel.get(String.valueOf(text.charAt(i)));
            if (id == null) {
                continue;
            }
            // The first key found is written without a leading comma and each later one with one,
            // so the result has no leading or trailing separator.
            if (CommonUtils.isBlank(keys.toString().trim())) {
                keys.append(String.format("%s", id));
            } else {
                keys.append(String.format(",%s", id));
            }
        }
        return keys.toString();
    }

    /**
     * 删除文件，先判断文件是否存在
     *
     * @param filePath 文件全路径
     */
    public static void deleteFileIfExists(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // Directories are left alone and the boolean result of delete is ignored, so a failed
            // delete goes unreported.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * 交由文本格式化工具处理字符串
     *
     * @param str 欲处理的字符串
     * @return 返回处理后的字符串
     */
    public static String normalizeText(String str) {
        // Passes straight through to CommonUtils.normalizeUtf8.
        return CommonUtils.normalizeUtf8(str);
    }

    /**
     * 缓存详情 key
     *
     * @param userNo 用户id 标识
     * @return 返回缓存key值
     */
    public static String techMechanismKey(String userNo) {
        // Appends userNo to a fixed prefix; a null userNo becomes the text "null" in the key.
        return String.format("tp_mechnism_%s", userNo);
    }

    public static String personalKey(String userNo) {
        // Same scheme as techMechanismKey with a different prefix, so the two kinds of entry never
        // share a key.
        return String.format("tp_personal_%s", userNo);
    }

    /**
     * 格式化薪资
     *
     * @param low  薪资低
     * @param high 薪资高
     * @return 返回描述文本
     */
    public static String formatSalaryRange(String low, String high) {
        // Blank bounds count as 0; anything else must parse as an int, otherwise
        // NumberFormatException propagates. Later checks override earlier ones. Low "" and high
        // "8000" gives "8000元以下/月", and 3000 and 5000 gives "3000 - 5000 元/月". Equal bounds such
        // as 3000 and 3000, or both 0, keep "面议/月".
        int highSalary = (CommonUtils.isBlank(high)) ? 0 : Integer.parseInt(high);
        int lowSalary = (CommonUtils.isBlank(low)) ? 0 : Integer.parseInt(low);
        String result = "面议/月";
        if (lowSalary == 0 && highSalary != 0) {
            result = String.format("%s元以下/月", highSalary);
        }
        if (lowSalary > 0 && lowSalary != highSalary) {
            result = String.format("%s - %s 元/月", lowSalary, highSalary);
        }

        // Being the last check, a high bound above 100000000 replaces whatever the range step
        // produced: 3000 with such a high gives "3000元以上/月".
        if (lowSalary > 0 && highSalary > 100000000) {
            result = String.format("%s元以上/月", lowSalary);
        }
        return result;
    }

    /**
     * 显示并获取焦点
     *
     * @param context 上下文对象
     * @param view    视图元素
     */
    public static void focusAndShowKeyboard(Context context, final EditText view) {
        // Focus is requested first because the input method attaches to the focused view.
        // SHOW_IMPLICIT marks the request as not coming directly from the user, so the system may
        // decline to show the keyboard.
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static String formatDate(Date date, String pattern) {
        // A formatter is built per call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads. Locale.CHINA decides month and weekday names for
        // patterns that include them.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * 创建返回信息提供条目信息
     *
     * @param dateEnum 日期枚举
     * @return 返回标题分类
     */
    public static GroupTitleEntity createGroupTitle(DateEnum dateEnum) {
        // Starts from "#" with the red dot, so null or any value not listed below still yields a
        // usable title. At most one branch can match, since enum constants compare by identity,
        // and every branch sets the same icon. getDateEnum never returns THREE_DAYS_AGO,
        // HALF_YEAR_AGO or THIS_YEAR, so those names appear only when a caller passes such values
        // directly.
        GroupTitleEntity groupTitle = new GroupTitleEntity();
        groupTitle.setName("#");
        groupTitle.setIcon(R.drawable.ic_dot_red);
        if (DateEnum.TODAY == dateEnum) {
            groupTitle.setName("今天");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.YESTODAY == dateEnum) {
            groupTitle.setName("昨天");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.THREE_DAYS_AGO == dateEnum) {
            groupTitle.setName("三天前");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.THIS_WEEK == dateEnum) {
            groupTitle.setName("这周");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.THIS_MONTH == dateEnum) {
            groupTitle.setName("这个月");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.LAST_MONTH == dateEnum) {
            groupTitle.setName("上个月");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.HALF_YEAR_AGO == dateEnum) {
            groupTitle.setName("半年前");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.THIS_YEAR == dateEnum) {
            groupTitle.setName("今年");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.TOMORROW == dateEnum) {
            groupTitle.setName("明天");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.NEXT_WEEK == dateEnum) {
            groupTitle.setName("下周");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.AFTER_TOMORROW == dateEnum) {
            groupTitle.setName("后天");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.AFTER == dateEnum) {
            groupTitle.setName("很久以后");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }

        if (DateEnum.EARLIER == dateEnum) {
            groupTitle.setName("很久以前");
            groupTitle.setIcon(R.drawable.ic_dot_red);
        }
        return groupTitle;
    }

    /**
     * Int version of formatSalaryRange with the same override order: 0 and 8000 gives "8000元以下/月",
     * 3000 and 5000 gives a range, equal bounds give "面议/月", and a high above 100000000 gives the
     * "元以上" form.
     */
    public static String formatSalaryRangeValue(int low, int high) {
        String result = "面议/月";
        if (low == 0 && high != 0) {
            result = String.format("%s元以下/月", high);
        }
        if (low > 0 && low != high) {
            result = String.format("%s - %s 元/月", low, high);
        }

        if (low > 0 && high > 100000000) {
            result = String.format("%s元以上/月", low);
        }
        return result;
    }

    public static SectionDecoration buildSectionDecoration(Context context, List<GroupTitleEntity> listGroup) {
        // Wraps the titles in a GroupHeaderAdapter, which supplies header views and texts by
        // position. Each group header is 40dp converted to pixels, for example 120 px at a density
        // of 3.0.
        return SectionDecoration.Builder.init(new GroupHeaderAdapter(listGroup, context)).setGroupHeight(CommonUtils.dpToPx(context, 40)).build();
    }

    /**
     * 隐藏软键盘
     *
     * @param context 上下文对象
     * @param view    视图元素
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without conditions; the view is used only for its window
        // token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 判断对象是否相等
     *
     * @param a 欲判断的对象
     * @param b 欲判断的对象
     * @return 返回是否相等的结果
     */
    public static boolean equals(Object a, Object b) {
        // Objects.equals needs API 19. Below that, a.equals(b) is used, which throws
        // NullPointerException when a is null, whereas Objects.equals treats two nulls as equal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(a, b);
        } else {
            return a.equals(b);
        }
    }

    /**
     * 通过数据val 查找key
     *
     * @param val  数据显示的真实值
     * @param list 字典数据列表
     * @return 返回val所属的key键
     */
    public static String findKeyByValue(int val, List<DataEntity> list) {
        // Linear scan returning the key of the first entry whose val equals the argument, or ""
        // when none does; duplicate values resolve to the earliest entry.
        for (DataEntity entity : list) {
            if (entity.getVal() == val) {
                return entity.getKey();
            }
        }
        return "";
    }

    /**
     * 通过数据val 查找key
     *
     * @param text 文本形式的数据值
     * @param list 字典数据列表
     */
    public static String findKeyFromText(String text, List<DataEntity> list) {
        // Text that is null or not an integer falls back to 0, so the lookup then searches for the
        // entry whose val is 0 instead of failing.
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (Exception ignored) {
        }
        return findKeyByIntValue(value, list);
    }

    /**
     * 通过数据val 查找key
     *
     * @param text 文本形式的数据值
     * @param list 字典数据列表
     */
    public static String findKeyFromTextValue(String text, List<DataEntity> list) {
        // Same fallback as findKeyFromText: "abc" is looked up as value 0.
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (Exception ignored) {
        }
        return findKeyByValue(value, list);
    }

    /**
     * 字典key 查找 值
     *
     * @param key  字典key
     * @param list 字典列表
     * @return 返回key所对应的真实数据值
     */
    public static int getValueByKey(String key, List<DataEntity> list) {
        // The first entry with an equal key wins, and -1 means no match, so -1 cannot serve as a
        // real dictionary value. Below API 19 a null key throws NullPointerException.
        for (DataEntity entity : list) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Objects.equals(entity.getKey(), key)) return entity.getVal();
            } else {
                if (key.equals(entity.getKey())) return entity.getVal();
            }
        }

        return -1;
    }

    /**
     * 防止重复点击
     *
     * @param context 上下文对象
     * @return 返回真假
     */

    public static boolean canClickAgain(Context context) {
        // A click is accepted only when strictly more than LimitConfig.TIMEOUT_MILLIS has passed
        // since the last accepted one, and only accepted clicks move lastClickTime. With a limit
        // of N ms, a click at t is accepted, one at t+N rejected and one at t+N+1 accepted. The
        // timestamp is static, so one throttle covers all callers rather than each view.
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        if (elapsed > LimitConfig.TIMEOUT_MILLIS) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    public static boolean isQqInstalled(Context context) {
        // Scans the installed packages for an exact package-name match; flag 0 asks for no extra
        // package details, and a null list counts as not installed.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 日期格式化，更改成易读的文字描述
     *
     * @param time 时间戳
     * @return 返回枚举对象
     */
    public static DateEnum getDateEnum(long time) {
        // Times after the end of today are future buckets, times before today's start are past
        // buckets, and anything between is TODAY. Checks run in order, so the narrowest bucket
        // wins: a time yesterday is YESTODAY even if it also falls in this week.
        long todayEnd = DateUtil.dayEndMillis(0);// 当前时间的结束时间的时间戳
        if (time > todayEnd) {
            if (time <= DateUtil.dayEndMillis(1)) {
                return DateEnum.TOMORROW;
            } else if (time <= DateUtil.dayEndMillis(2)) {
                return DateEnum.AFTER_TOMORROW;
            } else if (time >= DateUtil.weekStartMillis(1) && time < DateUtil.weekEndMillis(1)) {
                return DateEnum.NEXT_WEEK;
            } else {
                return DateEnum.AFTER;
            }
        } else if (time < DateUtil.dayStartMillis(0)) {
            // Past times are tested against ever earlier DateUtil bounds (yesterday, week, month,
            // previous month); anything older is EARLIER.
            if (time >= DateUtil.dayStartMillis(-1)) return DateEnum.YESTODAY;
            if (time >= DateUtil.weekStartMillis(0)) return DateEnum.THIS_WEEK;
            if (time >= DateUtil.monthStartMillis(0)) return DateEnum.THIS_MONTH;
            if (time >= DateUtil.monthStartMillis(-1)) return DateEnum.LAST_MONTH;
            return DateEnum.EARLIER;
        }
        return DateEnum.TODAY;
    }

    /**
     * 通过数据val 查找key
     *
     * @param val  数据显示的真实值
     * @param list 字典数据列表
     * @return 返回val所属的key键
     */
    public static String findKeyByIntValue(int val, List<DataEntity> list) {
        // Same scan as findKeyByValue: the first matching val wins, and "" is returned when none
        // matches.
        for (DataEntity entity : list) {
            if (entity.getVal() == val) {
                return entity.getKey();
            }
        }
        return "";
    }

    public static void saveBitmapAsPng(Context context, Bitmap bitmap) {
        // Writes to the app-specific external directory under "crop2", creating it when missing.
        File path = context.getExternalFilesDir("crop2");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // The name is the time to the second, so two saves in the same second pick the same file.
        // createNewFile then leaves it in place and the stream overwrites its contents.
        String filenameDate = sdf.format(new Date());
        String filename = String.format("%s.png", filenameDate);
        File parent = new File(path + File.separator);
        File file = new File(parent, filename);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream stream = null;
        try {
            file.createNewFile();
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing again in finally releases the stream when compress or flush threw before the
            // close in the try; closing an already closed stream does nothing.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 获取文件地址
     *
     * @param context     上下文对象
     * @param authorities FileProvider 的 authority
     * @param file        文件
     * @return 文件的 Uri
     */
    public static Uri getFileUri(Context context, String authorities, File file) {
        Uri uri = null;
        // From API 21 the file is exposed as a content Uri through FileProvider. There,
        // authorities must name a provider declared in the manifest whose configured paths cover
        // the file. Older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uri = FileProvider.getUriForFile(context, authorities, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
