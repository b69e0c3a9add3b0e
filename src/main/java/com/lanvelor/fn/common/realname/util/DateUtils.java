/*
 * Converts between timestamps, Dates and formatted strings, and compares calendar days. Each call
 * builds a new SimpleDateFormat using the default locale and time zone.
 */
package com.lanvelor.fn.common.realname.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具方法
 *
 */
public class DateUtils {

    public static String format2(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 时间戳转Data，秒级时间戳会先换算成毫秒
     */
    public static Date toDate(long timestamp) {

        // Values below 1e10 are treated as seconds: 1500000000 becomes 1500000000000 ms, while
        // 13-digit millisecond values pass unchanged.
        if (timestamp < 10000000000f) {
            timestamp = timestamp * 1000;
        }
        return new Date(timestamp);
    }

    public static Date parse3(String s) {
        return parse2(s, "yyyy-MM-dd HH:mm");
    };

    public static Date parse2(String s, String pattern) {
        // Parsing with a ParsePosition returns null on unparsable text instead of throwing.
        return new SimpleDateFormat(pattern).parse(s, new ParsePosition(0));
    };

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        // Days are compared by their formatted yyyyMMdd strings in the default time zone; a null
        // date gives false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String s1 = sdf.format(date1);
        String s2 = sdf.format(date2);
        return s2.equals(s1);
    }

    public static String formatDate(long timestamp) {
        Date date = toDate(timestamp);
        return format2(date, "yyyy-MM-dd ");
    }

    public static String formatDateTime(long timestamp) {
        Date date = toDate(timestamp);
        return format2(date, "yyyy-MM-dd HH:mm");
    }

    public static boolean isPositive(long timestamp) {
        return timestamp > 0;
    }
}
