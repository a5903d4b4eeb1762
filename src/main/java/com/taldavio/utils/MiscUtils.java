/*
 * Small helpers: the current calendar year, a table from the Chinese numerals for one to nine to
 * their int values, and a fallback for empty strings.
 */
package com.taldavio.utils;

import java.util.Calendar;
import java.util.HashMap;

public class MiscUtils {

	@SuppressWarnings("unused")
    private static final String TAG = "p";

	public static int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	/**
	 * Filled once by the static block below. Only 1 to 9 have entries, so zero and tens are
	 * absent.
	 */
	static HashMap<CharSequence,Integer> chineseNumerals = new HashMap<>(9);
	static {
		chineseNumerals.put("一", 1);
		chineseNumerals.put("二", 2);
		chineseNumerals.put("三", 3);
		chineseNumerals.put("四", 4);
		chineseNumerals.put("五", 5);
		chineseNumerals.put("六", 6);
		chineseNumerals.put("七", 7);
		chineseNumerals.put("八", 8);
		chineseNumerals.put("九", 9);
	}
	
	
	public static String defaultIfEmpty(String str, String defaultVal) {
		if (StringUtils.isEmpty(str))
			return defaultVal;
		else
			return str;
	}
}
