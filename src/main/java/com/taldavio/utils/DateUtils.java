/*
 * Formats and parses dates with a pattern, using the default pattern when the given one is null or
 * empty and Locale.CHINA for locale-dependent text.
 */
package com.taldavio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Pattern used when a caller passes an empty one. */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    public static String format(long timeMillis, String pattern) {
        return format(new Date(timeMillis), pattern);
    }

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat per call means no formatter is shared between threads. Times are
        // shown in the default time zone.
        return new SimpleDateFormat(StringUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA).format(date);
    }

    /** The date the text stands for, or null when it doesn't match the pattern. */
    public static Date parse(String text, String pattern) {
        // Null or empty text returns null without parsing.
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            // DateFormat.parse reads from the start of the text and may ignore trailing characters
            // after a match. A mismatch throws ParseException, which becomes null.
            return new SimpleDateFormat(StringUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 0 for null. */
    public static long toTimeMillis(Date date) {
        return date == null ? 0 : date.getTime();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
