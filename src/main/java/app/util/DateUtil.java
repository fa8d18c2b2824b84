/*
 * Formats and parses times with SimpleDateFormat under Locale.CHINA and the default time zone. It
 * also derives start and end instants of days, Monday-based weeks and months relative to now.
 * Every start comes from startOfToday, a Calendar set to today's midnight and shifted by whole
 * units. Every end is the next unit's start minus one millisecond.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：格式化、解析，以及按天/周（周一开始）/月偏移的起止时间
 */
public class DateUtil {

    /**
     * Indexed by day offset plus 2, so index 0 is two days ago and index 4 is two days ahead.
     */
    private static final String[] DAY_LABELS = {"前天", "昨天", "今天", "明天", "后天"};

    /**
     * A new formatter is created on each call because SimpleDateFormat is not thread-safe.
     */
    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatSeconds(long seconds, String pattern) {
        return formatMillis(seconds * 1000, pattern);
    }

    /**
     * 按 pattern 解析时间文本；为空或格式不符时返回 0
     */
    public static long toMillis(String text, String pattern) {
        if (text == null) return 0;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long toSeconds(String text, String pattern) {
        return toMillis(text, pattern) / 1000;
    }

    /**
     * 时间文本换格式；解析不了时原样返回
     */
    public static String formatTimeString(String src, String inPattern, String outPattern) {
        // A null input gives null back instead of an exception.
        if (src == null) return null;
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.CHINA).parse(src);
            return new SimpleDateFormat(outPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return src;
        }
    }

    /**
     * 距 seconds（秒级时间戳）是否已超过 limit 秒
     */
    public static boolean isExpiredSeconds(long seconds, int limit) {
        // The comparison is strict: a timestamp exactly limit seconds old is not yet expired.
        return System.currentTimeMillis() / 1000 - seconds > limit;
    }

    public static String currentDateTime() {
        return formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentDate() {
        return formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * 今天起第 days 天的日期 "yyyy-MM-dd"（调用方用作职位的结束日期：30 天后）
     */
    public static String formatDaysAgo(int days) {
        return formatMillis(nowPlusDaysDate(days).getTime(), "yyyy-MM-dd");
    }

    /**
     * chinese 为真时 "MM月dd日"，否则 "MM-dd"
     */
    public static String formatMonthDay(long millis, boolean chinese) {
        return formatMillis(millis, chinese ? "MM月dd日" : "MM-dd");
    }

    public static String formatMonthDayFromString(String text, String pattern) {
        return formatMonthDay(toMillis(text, pattern), false);
    }

    /**
     * 前天/昨天/今天/明天/后天 加 "HH:mm"，其余 "MM月dd日 HH:mm"
     */
    public static String formatRelativeDay(long millis) {
        // floorDiv rounds toward negative infinity. So yesterday at 23:00, which is 3,600,000 ms
        // before today's midnight, gives -1 and the label 昨天. Plain division would give 0 and
        // label it 今天.
        long days = Math.floorDiv(millis - dayStartMillis(0), 86400000L);
        String time = formatMillis(millis, "HH:mm");
        // Offsets beyond ±2 days fall through to the month-day format.
        if (days >= -2 && days <= 2) return DAY_LABELS[(int) days + 2] + " " + time;
        return formatMillis(millis, "MM月dd日 HH:mm");
    }

    public static String formatSmartTime(String text, String pattern) {
        return formatRelativeDay(toMillis(text, pattern));
    }

    /**
     * 此刻加 days 天（保留时分秒）
     */
    public static Date nowPlusDaysDate(int days) {
        // Calendar.add rolls over month and year; for example, Jan 30 plus 3 days is Feb 2.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static Date dayStartDate(int dayOffset) {
        Calendar c = startOfToday();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return c.getTime();
    }

    public static Date dayEndDate(int dayOffset) {
        // This is one millisecond before the next day's midnight, that is, 23:59:59.999 of the
        // offset day.
        return new Date(dayStartDate(dayOffset + 1).getTime() - 1);
    }

    /**
     * 本周一起第 days 天的零点（7 即下周一）
     */
    public static Date dateOffsetFromMonday(int days) {
        Calendar c = startOfToday();
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7. Subtracting 7 keeps the remainder in
        // -6..0, so the shift always goes back to this week's Monday. Wednesday gives (2-4-7)%7 =
        // -2, Sunday gives -6, and Monday gives 0.
        c.add(Calendar.DAY_OF_MONTH, (Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK) - 7) % 7 + days);
        return c.getTime();
    }

    public static Date weekStartDate(int weekOffset) {
        return dateOffsetFromMonday(weekOffset * 7);
    }

    public static Date weekEndDate(int weekOffset) {
        return new Date(weekStartDate(weekOffset + 1).getTime() - 1);
    }

    public static Date monthStartDate(int monthOffset) {
        Calendar c = startOfToday();
        // The day is set to 1 before the month shift, so the result is always the first of the
        // target month at midnight.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, monthOffset);
        return c.getTime();
    }

    public static Date monthEndDate(int monthOffset) {
        return new Date(monthStartDate(monthOffset + 1).getTime() - 1);
    }

    public static long dayStartMillis(int dayOffset) {
        return dayStartDate(dayOffset).getTime();
    }

    public static long dayEndMillis(int dayOffset) {
        return dayEndDate(dayOffset).getTime();
    }

    public static long weekStartMillis(int weekOffset) {
        return weekStartDate(weekOffset).getTime();
    }

    public static long weekEndMillis(int weekOffset) {
        return weekEndDate(weekOffset).getTime();
    }

    public static long monthStartMillis(int monthOffset) {
        return monthStartDate(monthOffset).getTime();
    }

    private static Calendar startOfToday() {
        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY is used rather than HOUR, so afternoon times also drop to 00:00.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
