/*
 * One day on the month grid, with a 1-based month, an optional single mark (scheme text and
 * colour) and a list of extra marks. toString gives the yyyyMMdd key that CalendarView uses both
 * to look marks up and to compare days, so instances with equal year, month and day count as the
 * same day. getLunar converts the day to a java.util.Calendar in the default zone and passes it to
 * LunarDate.
 */
package com.pelnono.library.selector.calendar;

import java.util.ArrayList;
import java.util.List;

import calendar.util.LunarDate;

/**
 * 日历上的一天（月份从 1 起），可带标记文字和颜色。
 */
public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private final List<Scheme> schemes = new ArrayList<>();

    public static class Scheme {
        public int color;
        public String scheme;

        public Scheme() {
        }

        public Scheme(int color, String scheme) {
            this.color = color;
            this.scheme = scheme;
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void addScheme(Scheme s) {
        schemes.add(s);
    }

    public void addScheme(int color, String text) {
        schemes.add(new Scheme(color, text));
    }

    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    private java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear drops the current time fields, so only the date set below remains, at midnight.
        c.clear();
        // java.util.Calendar months start at 0, so March is stored here as 3 and set as 2.
        c.set(year, month - 1, day);
        return c;
    }

    /** 农历日（初一为月名） */
    public String getLunar() {
        return new LunarDate(toJava()).toString();
    }

    public boolean isCurrentDay() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Compares against the device date on every call, so the answer changes at midnight.
        return isCurrentMonth() && day == now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public boolean isCurrentMonth() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1;
    }

    /** 映射表的键，如 20240307 */
    @Override
    public String toString() {
        // Month and day are padded to two digits so every key has a fixed width: year 2024, month
        // 3, day 7 gives 20240307. The leading empty string forces string concatenation instead of
        // integer addition.
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
