/*
 * Builds the DateEntity lists that fill the month grid and the week strip, and does the yyyy-MM-dd
 * arithmetic behind them. getMonthEntities and getWeekEntities walk a Calendar day by day, padding
 * numbers with getValue and naming days with getWeekName and isToday; the month list also gets
 * lunar labels. getMonthEntities records the selected cell in the static selectPosition, which
 * getSelectedPosition then returns, so it reflects only the most recent month build. Dates move
 * between methods as yyyy-MM-dd strings, or as yyyy-MM for the month methods.
 */
package calendar.util;

import calendar.entity.DateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：日历工具类
 */
public class CalendarUtils {
    /**
     * One formatter shared by every static caller for parsing and formatting yyyy-MM-dd strings.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts at -1 and is overwritten only when getMonthEntities finds the requested date, so
     * otherwise it keeps its previous value.
     */
    public static int selectPosition = -1;
    /**
     * Gives each thread its own yyyy-MM-dd formatter, which isToday uses.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormatLocal =
            new DateFormatHolder();

    /**
     * 通过日期的格式，得到所需的格式(从指定的源日期格式，转化为相应的格式)
     *
     * @param primevalDate 原始日期
     * @param pattern      样式
     * @return 日期
     */
    public static String reformatDate(String primevalDate, String pattern) {
        // The same pattern both parses and formats, so the output keeps only the fields that the
        // pattern covers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(primevalDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat.format(date);
    }

    /**
     * 格式化日期成String
     *
     * @param pattern 格式
     * @return 日期
     */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 农历
     *
     * @param date 日期
     * @return 农历
     */
    public static String getLunarDate(String date) {
        // Parsing uses LunarDate's own parser, and the Calendar it fills is handed to LunarDate to
        // build the label.
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(LunarDate.dateParser.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new LunarDate(cal).toString();
    }

    /**
     * 日期集合
     *
     * @param currentDate 当前日期
     * @return mValueList 日期集合
     */
    public static ArrayList<DateEntity> getMonthEntities(String currentDate) {
        ArrayList<DateEntity> mValueList = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        try {
            // Only the yyyy-MM prefix is read, so either "2024-05" or "2024-05-17" sets the
            // calendar to the 1st of that month.
            cal.setTime(new SimpleDateFormat("yyyy-MM").parse(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int daysInMonth = cal.getActualMaximum(Calendar.DATE); // 返回此 Calendar实例给定的时间值中月份的天数
        for (int i = 1; i <= daysInMonth; i++) {
            DateEntity entity = new DateEntity();
            entity.date = getValue(cal.get(Calendar.YEAR)) + "-" +
                    getValue((cal.get(Calendar.MONTH) + 1)) + "-" +
                    getValue(cal.get(Calendar.DAY_OF_MONTH));
            entity.timeMillis = cal.getTimeInMillis();
            entity.weekNum = cal.get(Calendar.DAY_OF_WEEK);
            entity.day = getValue(cal.get(Calendar.DATE));
            entity.weekName = getWeekName(entity.weekNum);
            entity.todayFlag = isToday(entity.date);
            entity.luna = getLunarDate(entity.date);
            // Advancing after the entity is filled makes the next pass describe the following day.
            cal.add(Calendar.DATE, 1);
            mValueList.add(entity);
        }
        // Inserts blank cells so that day 1 lands in its weekday column of a grid that starts on
        // Sunday. For example, a month starting on a Wednesday (weekNum 4) gets 3 blanks, and the
        // 1st sits at index 3.
        int week = mValueList.get(0).weekNum - 1;
        for (int i = 0; i < week; i++) {
            DateEntity dateModel = new DateEntity();
            mValueList.add(0, dateModel);
        }
        // This runs after padding, so the index matches the grid position. A bare yyyy-MM input
        // matches no cell, and blank cells have a null date, so they never match.
        for (int i = 0; i < mValueList.size(); i++) {
            if (currentDate.equals(mValueList.get(i).date)) {
                selectPosition = i;
            }
        }
        return mValueList;
    }

    /**
     * 日期集合
     *
     * @param currentDate 当前日期
     * @return mValueList 日期集合
     */
    public static ArrayList<DateEntity> getWeekEntities(String currentDate) {
        ArrayList<DateEntity> mValueList = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Moves to the Sunday of the week that holds the date, with week boundaries taken from the
        // Calendar's locale. The loop then yields seven consecutive days, without lunar labels.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        for (int i = 0; i < 7; i++) {
            DateEntity entity = new DateEntity();
            entity.date = getValue(cal.get(Calendar.YEAR)) + "-" +
                    getValue((cal.get(Calendar.MONTH) + 1)) + "-" +
                    getValue(cal.get(Calendar.DAY_OF_MONTH));
            entity.timeMillis = cal.getTimeInMillis();
            entity.day = getValue(cal.get(Calendar.DATE));
            entity.weekNum = cal.get(Calendar.DAY_OF_WEEK);
            entity.weekName = getWeekName(entity.weekNum);
            entity.todayFlag = isToday(entity.date);
            cal.add(Calendar.DATE, 1);
            mValueList.add(entity);
        }
        return mValueList;
    }

    /**
     * 是否当前日期
     *
     * @param stringDate 日期
     * @return 是否当前
     */
    public static boolean isToday(String stringDate) {
        Date date = null;
        try {
            date = dateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date now = new Date();
        // Both dates are reduced to yyyy-MM-dd text, so the time of day is ignored. An unparseable
        // input leaves date null and returns false.
        return date != null && dateFormatLocal.get().format(now).equals(dateFormatLocal.get().format(date));
    }

    /**
     * 获取选中的位置
     */
    public static int getSelectedPosition() {
        return selectPosition;
    }

    /**
     * 日期星期数字转中文显示
     */
    public static String getWeekName(int weekNum) {
        String weekName = "";
        switch (weekNum) {
            case Calendar.SUNDAY:
                weekName = "星期日";
                break;
            case Calendar.MONDAY:
                weekName = "星期一";
                break;
            case Calendar.TUESDAY:
                weekName = "星期二";
                break;
            case Calendar.WEDNESDAY:
                weekName = "星期三";
                break;
            case Calendar.THURSDAY:
                weekName = "星期四";
                break;
            case Calendar.FRIDAY:
                weekName = "星期五";
                break;
            case Calendar.SATURDAY:
                weekName = "星期六";
                break;
            default:
                break;
        }
        return weekName;
    }

    /**
     * Pads to two digits: 5 becomes "05" and 12 stays "12".
     */
    public static String getValue(int number) {
        return String.valueOf(number > 9 ? number : "0" + number);
    }

    /**
     * 计算日期
     *
     * @param str  日期参数
     * @param days 天数
     * @return 日期
     */
    public static String addDays(String str, int days) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The Calendar carries over month and year boundaries: "2024-01-30" plus 3 days gives
        // "2024-02-02".
        cal.add(Calendar.DAY_OF_MONTH, days);
        //获得修改完的cal对象里面的日期
        Date date = cal.getTime();
        //格式化为需要的形式
        return dateFormat.format(date);
    }

    /**
     * 计算月份
     *
     * @param str   日期参数
     * @param month 月
     * @return 月份
     */
    public static String addMonths(String str, int month) {
        Calendar cal = Calendar.getInstance();
        try {
            // The day is dropped, so the result is always the 1st of the target month.
            cal.setTime(new SimpleDateFormat("yyyy-MM").parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An out-of-range month rolls into the next or previous year: "2024-11" plus 3 sets month
        // index 13 and gives "2025-02-01", while "2024-01" minus 1 gives "2023-12-01".
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + month);
        Date date = cal.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
