/*
 * Checks that MathUtils adds, subtracts, multiplies and divides prices without binary
 * floating-point error, that its parsers return the given default or null, and that dividing by
 * zero throws.
 */
package com.taldavio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The price arithmetic that the cart and checkout add up with. */
public class MathUtilsTest {

    @Test
    public void decimalArithmeticHasNoBinaryDrift() {
        // A delta of 0 asks for exact equality; plain double addition would give
        // 0.30000000000000004 here.
        assertEquals(0.3, MathUtils.add2(0.1, 0.2), 0);
        assertEquals(0.7, MathUtils.subtract2(1.0, 0.3), 0);
        assertEquals(3.57, MathUtils.multiply2(1.19, 3), 0);
        // The ten decimals of the expected value show that divide2 rounds 1/3 to ten places.
        assertEquals(0.3333333333, MathUtils.divide2(1, 3), 0);
        // 0.125 / 1 at scale 2 is a tie, which is rounded up to 0.13.
        assertEquals(0.13, MathUtils.divideWithScale(0.125, 1, 2), 0);
    }

    @Test
    public void parsingFallsBackToTheDefault() {
        // Both non-numeric text and null fall back to the default 7.
        assertEquals(7, MathUtils.parseIntOrDefault("x", 7));
        assertEquals(7, MathUtils.parseIntOrDefault(null, 7));
        assertEquals(12L, MathUtils.parseLongOrDefault("12", 0L));
        // A comma decimal is not accepted, and parseDouble takes no default, so it gives null.
        assertEquals(null, MathUtils.parseDouble("1,5"));
    }

    @Test(expected = ArithmeticException.class)
    public void divisionByZeroThrows() {
        // The exception comes out of divide2, where double division would give infinity.
        MathUtils.divide2(1, 0);
    }
}
