package com.tencent.mna.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and comparison helpers.
 */
public class DateUtil {
    /** Notice expiry dates are written as yyyyMMddHHmm (see NotifyInfoMapper); servers send the others. */
    private static final String[] PATTERNS = {"yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Parses time with pattern; returns the epoch milliseconds, or 0 when the text does not match.
     */
    public static long getTime(String time, String pattern) {
        Date date = parse(time, pattern);
        return date == null ? 0L : date.getTime();
    }

    /**
     * Compares date with the date written in dateText: negative when date is earlier, 0 when
     * equal, positive when later. Text that no known pattern reads counts as long past, so the
     * result is positive.
     */
    public static int compareDate(Date date, String dateText) {
        for (String pattern : PATTERNS) {
            Date other = parse(dateText, pattern);
            if (other != null) {
                return date.compareTo(other);
            }
        }
        return 1;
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
