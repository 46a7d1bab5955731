// Stand-in for the push-ad SDK's number helpers (com.quasaro.util.NumberUtil).
package com.quasaro.util;

import java.util.Random;

public class NumberUtil {
	private static final Random RANDOM = new Random();

	public static int parseInt(String text, int dft) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return dft;
		}
	}

	public static long parseLong(String text, long dft) {
		try {
			return Long.parseLong(text.trim());
		} catch (Exception e) {
			return dft;
		}
	}

	/** A number from 0 to bound - 1. */
	public static int random(int bound) {
		return RANDOM.nextInt(bound);
	}

	/** The same as random. */
	public static int nextRandom(int bound) {
		return random(bound);
	}
}
