/*
 * Checks DateUtils' round trip between text and epoch milliseconds: parse with one pattern,
 * toTimeMillis, then format with another. It also checks the null and zero results for text that
 * does not match or is null.
 */
package com.taldavio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Dates as the order, coupon and card screens show them, and the coupon expiry arithmetic. */
public class DateUtilsTest {

    @Test
    public void formatsAndParsesWithThePattern() {
        // The text is parsed and formatted in the same default time zone, so the fixed text comes
        // back the same on any machine.
        long millis = DateUtils.toTimeMillis(DateUtils.parse("2019-03-08 14:05:09", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2019.03.08", DateUtils.format(millis, "yyyy.MM.dd"));
        assertEquals("2019-03-08 14:05", DateUtils.format(millis, "yyyy-MM-dd HH:mm"));
        // An empty pattern gives the date alone, as the week ranges show it.
        assertEquals("2019-03-08", DateUtils.format(millis, ""));
    }

    @Test
    public void dayPrecisionRoundTripDropsTheTime() {
        long endDay = DateUtils.toTimeMillis(DateUtils.parse("2019-03-08 23:59:59", "yyyy-MM-dd HH:mm:ss"));
        String day = DateUtils.format(endDay, "yyyy-MM-dd");
        long dayStart = DateUtils.toTimeMillis(DateUtils.parse(day, "yyyy-MM-dd"));
        // 23:59:59 is 23 × 3600 + 59 × 60 + 59 = 86,399 s past midnight, so formatting to the day
        // and parsing back must land 86,399,000 ms earlier.
        assertEquals(endDay - (23 * 3600 + 59 * 60 + 59) * 1000L, dayStart);
    }

    @Test
    public void unparsableTextGivesNullAndZero() {
        // Text not laid out as the pattern gives null rather than an exception, and so does null
        // text.
        assertNull(DateUtils.parse("08/03/2019", "yyyy-MM-dd"));
        assertNull(DateUtils.parse(null, "yyyy-MM-dd"));
        // toTimeMillis takes the null of a failed parse and gives 0 instead of throwing.
        assertEquals(0, DateUtils.toTimeMillis(null));
    }
}
