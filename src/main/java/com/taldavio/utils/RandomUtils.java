/*
 * Picks a random int in [min, max): it gives min when the two are equal and 0 when min exceeds
 * max.
 */
package com.taldavio.utils;

import java.util.Random;

public class RandomUtils {

	public static int nextRandomInt(int min, int max) {
		if (min > max) {
			return 0;
		} else if (min == max ) {
			return min;
		}

        return min + new Random().nextInt(max - min);
	}

}
