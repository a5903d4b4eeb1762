/*
 * Checks the StringUtils rules for mobile numbers and passwords, and its null-tolerant equals on
 * CharSequences.
 */
package com.taldavio.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks that sign-in, registration and the password screens run before they call the server. */
public class StringUtilsTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWith13To19() {
        assertTrue(StringUtils.isMobile("13800138000"));
        assertTrue(StringUtils.isMobile("19912345678"));
        // Rejected for its second digit 2; the next cases fail on a length of 10 or 12, a letter,
        // an untrimmed leading space, and null.
        assertFalse(StringUtils.isMobile("12800138000"));
        assertFalse(StringUtils.isMobile("1380013800"));
        assertFalse(StringUtils.isMobile("138001380001"));
        assertFalse(StringUtils.isMobile("1380013800a"));
        assertFalse(StringUtils.isMobile(" 13800138000"));
        assertFalse(StringUtils.isMobile(null));
    }

    @Test
    public void passwordsAreSixToSixteenLettersOrDigits() {
        assertTrue(StringUtils.isValidPassword("abc123"));
        // Exactly 16 characters passes; the 17-character case below fails, and so does the
        // 5-character one.
        assertTrue(StringUtils.isValidPassword("Abcdefgh12345678"));
        assertFalse(StringUtils.isValidPassword("abc12"));
        assertFalse(StringUtils.isValidPassword("Abcdefgh123456789"));
        // A space or a sign such as # is neither a letter nor a digit, and the empty string is
        // under the minimum length.
        assertFalse(StringUtils.isValidPassword("abc 123"));
        assertFalse(StringUtils.isValidPassword("abc#123"));
        assertFalse(StringUtils.isValidPassword(""));
    }

    @Test
    public void equalityComparesTextAndToleratesNull() {
        // StringBuilder does not override equals, so this passing shows that the comparison goes
        // by the characters.
        assertTrue(StringUtils.equals("10046", new StringBuilder("10046")));
        // Two nulls count as equal; null against text does not.
        assertTrue(StringUtils.equals(null, null));
        assertFalse(StringUtils.equals(null, "10046"));
        assertFalse(StringUtils.equals("10046", "10047"));
    }
}
