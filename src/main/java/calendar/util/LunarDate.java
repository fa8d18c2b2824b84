/*
 * Converts a Gregorian date to its lunar month, day and leap flag in the constructor, and toString
 * renders the day as Chinese text. The constructor counts days from the lunar 1900 new year in
 * UTC, subtracts whole lunar years using yearDays, and then subtracts months, with the leap month
 * placed right after the month of the same number. monthDays, leapDays and yearDays each read the
 * per-year bit fields in LUNAR_INFO at index year - 1900.
 */
package calendar.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历日期转农历（1900-2100），toString() 为农历日（初一写月名，如"正月"、"闰四月"）。
 */
public class LunarDate {
    public static SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");

    /** 每年一项：低 4 位闰月（0 无闰），第 16 位闰月大小，第 4-15 位依次为 1-12 月大小（1 为 30 天） */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 1-based lunar month; when leap is set, it names the leap month that follows the regular
     * month of this number.
     */
    private int month;
    private int day;
    private boolean leap;

    public LunarDate(Calendar cal) {
        // Only the year, month and day are copied into a UTC calendar, so the caller's time of day
        // and zone drop out and no daylight-saving shift can leave a fractional day in the
        // difference.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31); // 农历 1900 年正月初一
        // Whole days since the base date; the search below expects a date on or after 1900-01-31,
        // e.g. 1900-02-10 gives 10.
        int offset = (int) ((utc.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);
        int year = 1900;
        // The cap at 2100 keeps the index year - 1900 no larger than 200.
        while (year < 2100 && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        // The low four bits give the leap month number, which is 0 when the year has none.
        int leapMonth = LUNAR_INFO[year - 1900] & 0xf;
        month = 1;
        while (true) {
            int days = monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            // After the month whose number matches leapMonth, the leap month is tried before
            // moving on; e.g. with leapMonth 4, once the fourth month is subtracted the leap
            // fourth month is checked, and if offset falls inside it the result is that leap
            // month.
            if (leapMonth == month && !leap) {
                leap = true;
                days = leapDays(year);
                if (offset < days) {
                    break;
                }
                offset -= days;
                // Reset so that the next month is reported as a regular month.
                leap = false;
            }
            month++;
        }
        // offset is now zero-based within the month, so offset 0 is day 1.
        day = offset + 1;
    }

    private static int monthDays(int year, int month) {
        // Month 1 tests 0x8000 and month 12 tests 0x10, shifting one bit per month; a set bit
        // means 30 days, a clear bit 29.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int year) {
        int info = LUNAR_INFO[year - 1900];
        // The length is 0 when the year has no leap month; otherwise bit 16 chooses between 30 and
        // 29 days.
        return (info & 0xf) == 0 ? 0 : ((info & 0x10000) != 0 ? 30 : 29);
    }

    private static int yearDays(int year) {
        // Starts from twelve 29-day months (12 × 29 = 348) and adds one day for each 30-day month.
        int sum = 348;
        // i runs from 0x8000 down to 0x10, twelve bits, one per regular month; the loop stops
        // before 0x8, so the leap-month bits are never counted here.
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((LUNAR_INFO[year - 1900] & i) != 0) {
                sum++;
            }
        }
        // E.g. six 30-day months and no leap month give 348 + 6 = 354.
        return sum + leapDays(year);
    }

    @Override
    public String toString() {
        // The first day shows the month name instead of a day, with 闰 in front for a leap month;
        // e.g. month 11 gives 冬月 and month 12 gives 腊月.
        if (day == 1) {
            return (leap ? "闰" : "") + MONTHS[month - 1] + "月";
        }
        // 10 and 20 are handled separately because the general formula below would give 十十 and 廿十.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // The tens prefix comes from day / 10 and the units from (day - 1) % 10; e.g. day 3 gives
        // 初三, day 15 gives 十五 and day 29 gives 廿九.
        return TENS[day / 10] + DIGITS[(day - 1) % 10];
    }
}
