package com.pelnono.library;

public enum DateEnum {
    TODAY,// 今天
    YESTODAY,// 昨天
    THREE_DAYS_AGO,// 3天前
    THIS_WEEK,// 本周
    THIS_MONTH,// 本月
    LAST_MONTH,// 上月/前月
    HALF_YEAR_AGO,// 半年前
    THIS_YEAR,// 今年，一年前
    EARLIER,// 更早

    /**
     * Future buckets follow, nearest first; the entries above are past buckets, nearest first.
     */
    TOMORROW,// 明天
    AFTER_TOMORROW,// 后天
    NEXT_WEEK,// 下周
    AFTER,// 又后
}
