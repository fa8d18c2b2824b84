/*
 * Checks DateUtil's helpers against the current clock and default time zone. Week, day and month
 * boundaries must meet with no gap. Patterned strings and millisecond values must convert both
 * ways, and relative labels and expiry must follow the present time.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** The date rules the lists, dialogs and captcha checks rely on. */
public class DateUtilTest {

    @Test
    public void weeksStartOnMondayAndRangesMeetWithoutGaps() {
        // Calendar.getInstance uses the default zone, so the Monday and midnight checks read the
        // week start in local time.
        Calendar monday = Calendar.getInstance();
        monday.setTimeInMillis(DateUtil.weekStartMillis(0));
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, monday.get(Calendar.HOUR_OF_DAY));
        long now = System.currentTimeMillis();
        // The present time must fall inside week 0, so offset 0 means the current week, both ends
        // included.
        assertTrue(DateUtil.weekStartMillis(0) <= now && now <= DateUtil.weekEndMillis(0));
        // A week's end is exactly one millisecond before the next week's start.
        assertEquals(DateUtil.weekStartMillis(1), DateUtil.weekEndMillis(0) + 1);
        assertEquals(DateUtil.weekStartDate(1), DateUtil.dateOffsetFromMonday(7));
        assertEquals(DateUtil.dayStartMillis(1), DateUtil.dayEndMillis(0) + 1);
        assertEquals(DateUtil.monthStartMillis(0), DateUtil.monthEndDate(-1).getTime() + 1);
        // The start of last month always formats to day 01.
        assertEquals("01", DateUtil.formatMillis(DateUtil.monthStartMillis(-1), "dd"));
    }

    @Test
    public void parsesAndFormatsServerTimes() {
        long t = DateUtil.toMillis("2024-03-05 14:07:09", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2024-03-05 14:07:09", DateUtil.formatMillis(t, "yyyy-MM-dd HH:mm:ss"));
        // toSeconds drops the milliseconds by integer division of the same parsed value.
        assertEquals(t / 1000, DateUtil.toSeconds("2024-03-05 14:07:09", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("03-05", DateUtil.formatMonthDayFromString("2024-03-05 14:07:09", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("03月05日", DateUtil.formatMonthDay(t, true));
        assertEquals("2024年03月05日", DateUtil.formatTimeString("2024-03-05", "yyyy-MM-dd", "yyyy年MM月dd日"));
        // text that does not fit the pattern
        assertEquals(0, DateUtil.toMillis("昨天", "yyyy-MM-dd HH:mm:ss"));
        // A string that fails to parse comes back unchanged instead of formatted.
        assertEquals("待定", DateUtil.formatTimeString("待定", "yyyy-MM-dd", "MM-dd"));
    }

    @Test
    public void relativeDaysEndDatesAndExpiry() {
        // 90 minutes of 60000 ms after yesterday's midnight gives 01:30.
        assertEquals("昨天 01:30", DateUtil.formatRelativeDay(DateUtil.dayStartMillis(-1) + 90 * 60000L));
        assertEquals("明天 23:59", DateUtil.formatRelativeDay(DateUtil.dayEndMillis(1)));
        // Ten days ahead falls outside the relative words, so the label is the month and day plus
        // the time.
        long later = DateUtil.dayStartMillis(10) + 8 * 3600000L;
        assertEquals(DateUtil.formatMillis(later, "MM月dd日") + " 08:00", DateUtil.formatRelativeDay(later));
        assertEquals(DateUtil.formatRelativeDay(later), DateUtil.formatSmartTime(DateUtil.formatMillis(later, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm"));
        // a job's default end date lies 30 days ahead, inside the end-date picker's range
        assertEquals(DateUtil.formatMillis(DateUtil.dayStartMillis(30), "yyyy-MM-dd"), DateUtil.formatDaysAgo(30));
        long nowSeconds = System.currentTimeMillis() / 1000;
        // With a 60-second limit, a value 30 seconds old is still valid and one 61 seconds old has
        // expired.
        assertFalse(DateUtil.isExpiredSeconds(nowSeconds - 30, 60));
        assertTrue(DateUtil.isExpiredSeconds(nowSeconds - 61, 60));
    }
}
