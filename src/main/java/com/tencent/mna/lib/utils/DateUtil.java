package com.tencent.mna.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text and back.
 */
public class DateUtil {
    private static final String[] EXPIRE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMdd"};

    /** The time as "yyyy-MM-dd HH:mm:ss". */
    public static String getDateEN(long timeMillis) {
        return getDateEN(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateEN(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Now as "HH:mm". */
    public static String getDateENHM() {
        return getDateEN(System.currentTimeMillis(), "HH:mm");
    }

    /** Today as "yyyyMMdd". */
    public static String getDateENyyyyMMdd() {
        return getDateEN(System.currentTimeMillis(), "yyyyMMdd");
    }

    /** Seconds as "mm:ss" (minutes past 99 as they are). */
    public static String getDateMMAndSS(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The text read with the pattern, in milliseconds; 0 when it does not read. */
    public static long getTime(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** How long ago the time was, as the app shows it: 刚刚, n分钟前, n小时前, n天前, or the date. */
    public static String getDateCompareResult(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (diff < 30 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return getDateEN(timeMillis, "yyyy-MM-dd");
    }

    /** Whether the time falls on today's date. */
    public static boolean isToady(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * date compared with the date written as text: negative when earlier, 0 when equal, positive
     * when later. Text that does not read as a date counts as already past (1).
     */
    public static int compareDate(Date date, String text) {
        for (String pattern : EXPIRE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                format.setLenient(false);
                Date other = format.parse(text.trim());
                return date.compareTo(other);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return 1;
    }
}
