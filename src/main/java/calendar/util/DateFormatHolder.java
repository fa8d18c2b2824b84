/*
 * Supplies each thread with its own new yyyy-MM-dd SimpleDateFormat on first use.
 */
package calendar.util;

import java.text.SimpleDateFormat;

/**
 * 描述：格式化时间，SafeSimpleDateFormat
 */
public final class DateFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    public SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
