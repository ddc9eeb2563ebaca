package com.tencent.mna.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers.
 */
public class DateUtil
{
    /** Notice expiry dates are written as yyyyMMddHHmm (see NotifyInfoMapper). */
    private static final String[] PATTERNS = {"yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Compares a date with a date written as text: negative when date is before it, 0 when equal,
     * positive when after. Text that no known pattern reads counts as already past.
     */
    public static int compareDate(Date date, String text)
    {
        for(String pattern : PATTERNS)
        {
            try
            {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return date.compareTo(format.parse(text.trim()));
            } catch(ParseException e)
            {
                // try the next pattern
            }
        }
        return 1;
    }
}
