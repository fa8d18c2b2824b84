/*
 * Formats a Date as short Chinese text relative to now. The parent SimpleDateFormat renders year,
 * day and time as three space-separated parts, and format() splits them and adds a period word
 * from the hour. It keeps only the parts that the date's distance from now needs, then wraps the
 * result in formatPattern, a template with one %s slot.
 */
package com.pelnono.teacher.common.utils;

import androidx.annotation.NonNull;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DynamicTimeFormat extends SimpleDateFormat  {

    public DynamicTimeFormat() {
        this("%s", "yyyy年", "M月d日", "HH:mm");
    }

    public DynamicTimeFormat(String pattern) {
        this();
        this.formatPattern = pattern;
    }

    public DynamicTimeFormat(String yearFormat, String dayFormat, String timeFormat) {
        // format() splits the rendered text on spaces and reads exactly three parts in this order,
        // so none of the three formats may contain a space itself.
        super(String.format(locale,"%s %s %s",yearFormat, dayFormat, timeFormat),locale);
    }

    public DynamicTimeFormat(String pattern,String yearFormat, String dayFormat, String timeFormat) {
        this(yearFormat, dayFormat, timeFormat);
        this.formatPattern = pattern;
    }

    public static Locale locale = Locale.CHINA;

    public static String[] weekdayNames = {
            "周日", "周一", "周二", "周三", "周四", "周五","周六"
    };

    public static String[] dayPeriodNames = {
            "中午", "凌晨", "早上", "下午", "晚上"
    };

    public String formatPattern = "%s";

    @Override
    public StringBuffer format(@NonNull Date date, @NonNull StringBuffer toAppendTo, @NonNull FieldPosition pos) {
        toAppendTo = super.format(date, toAppendTo, pos);
        Calendar c = this.calendar;
        Calendar cNow = Calendar.getInstance();

        int hs = c.get(Calendar.HOUR_OF_DAY);
        String[] strArray = toAppendTo.toString().split(" ");
        // Hour 12 maps to 中午, and other hours map by hs/6+1, so 0-5 give 凌晨, 6-11 早上, 13-17 下午 and
        // 18-23 晚上; e.g. 14:30 becomes 下午 14:30.
        String day = String.format("%s %s", hs == 12 ? dayPeriodNames[0] : dayPeriodNames[(hs / 6) + 1], strArray[2]);
        String dayYear = String.format("%s %s", strArray[1], day);
        String format = String.format("%s%s", strArray[0], dayYear);

        toAppendTo.delete(0, toAppendTo.length());

        // A different year keeps the year part, glued to the day with no space, and a different
        // month in the same year shows month and day, so a date one day back across a month
        // boundary still shows its date.
        if(cNow.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
            if(cNow.get(Calendar.MONTH) == c.get(Calendar.MONTH)) {
                // Within the same month, a gap of 0 days shows period and time only, and gaps of 1
                // and 2 prefix 昨天 or 前天. Gaps of 3 to 6 prefix a weekday name only in the same
                // week of the month and not on Sunday, and every other gap, a later date included,
                // shows month and day.
                switch (cNow.get(Calendar.DATE) - c.get(Calendar.DATE)) {
                    case 0 :
                        toAppendTo.append(day);
                        break;
                    case 1 :
                        toAppendTo.append("昨天 ").append(day);
                        break;
                    case 2 :
                        toAppendTo.append("前天 ").append(day);
                        break;
                    case 3 :
                    case 4 :
                    case 5 :
                    case 6 :
                        if( c.get(Calendar.WEEK_OF_MONTH) == cNow.get(Calendar.WEEK_OF_MONTH) ) {
                            if(c.get(Calendar.DAY_OF_WEEK) != 1) {
                                toAppendTo.append(weekdayNames[c.get(Calendar.DAY_OF_WEEK)-1]).append(' ').append(day);
                            }else{
                                toAppendTo.append(dayYear);
                            }
                        }else{
                            toAppendTo.append(dayYear);
                        }
                        break;
                    default :
                        toAppendTo.append(dayYear);
                }
            } else {
               toAppendTo.append(dayYear);
            }
        } else {
            toAppendTo.append(format);
        }
        hs = toAppendTo.length();
        // Appends the template result after the relative text, then deletes the first hs
        // characters so only the wrapped text remains; e.g. pattern 更新于 %s gives 更新于 下午 14:30.
        toAppendTo.append(String.format(locale, this.formatPattern, toAppendTo.toString()));
        return toAppendTo.delete(0, hs);
    }

}
