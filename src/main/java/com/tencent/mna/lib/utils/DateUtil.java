package com.tencent.mna.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and comparison helpers.
 */
public class DateUtil {
    /** The form of the dates that the servers send (e.g. notice expiry). */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses time with pattern; returns the epoch milliseconds, or 0 when the text does not match.
     */
    public static long getTime(String time, String pattern) {
        Date date = parse(time, pattern);
        return date == null ? 0L : date.getTime();
    }

    /**
     * Compares date with the date written in dateText ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"):
     * negative when date is earlier, 0 when equal, positive when later. Text that is no date
     * counts as long past, so the result is positive.
     */
    public static int compareDate(Date date, String dateText) {
        Date other = parse(dateText, DEFAULT_PATTERN);
        if (other == null) {
            other = parse(dateText, "yyyy-MM-dd");
        }
        if (other == null) {
            return 1;
        }
        return date.compareTo(other);
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
