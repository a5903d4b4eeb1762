package com.taldavio.utils;

import java.math.BigDecimal;

public class MathUtils {

	/**
	 * Only NumberFormatException is caught. Integer.parseInt also throws it for null, so null
	 * gives defaultVal.
	 */
	public static int parseIntOrDefault(String intStr, int defaultVal) {
        try {
            return Integer.parseInt(intStr);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
	}

	public static long parseLongOrDefault(String longStr, long defaultVal) {
        try {
            return Long.parseLong(longStr);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
	}

	/**
	 * Double.parseDouble throws NullPointerException for null, and this method does not catch it.
	 */
	public static double parseDoubleOrDefault(String val, double defaultVal) {
        try {
            return Double.parseDouble(val);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
	}

	public static Double parseDouble(String val) {
		try {
			return Double.parseDouble(val);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Double precision +-*/ ...
	/**
	 * 提供精确的加法运算。
	 * @param v1 被加数
	 * @param v2 加数
	 * @return 两个参数的和
     */
	public static double add2(double v1,double v2){
		// Going through Double.toString gives the short decimal form, so add2(0.1, 0.2) is 0.3
		// rather than 0.30000000000000004. NaN or infinite inputs make the BigDecimal constructor
		// throw NumberFormatException.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * 提供精确的减法运算。
	 * @param v1 被减数
	 * @param v2 减数
	 * @return 两个参数的差
     */
	public static double subtract2(double v1,double v2){
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 提供精确的乘法运算。
	 * @param v1 被乘数
	 * @param v2 乘数
	 * @return 两个参数的积
     */
	public static double multiply2(double v1,double v2){
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
	 * 定精度，以后的数字四舍五入。默认保留10位
	 * @param v1 被除数
	 * @param v2 除数
	 * @return 两个参数的商
	 */
	public static double divide2(double v1, double v2) {
		// Keeps ten decimal places, e.g. 1 / 3 gives 0.3333333333.
		return divideWithScale(v1, v2, 10);
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
	 * 定精度，以后的数字四舍五入。
	 * @param v1 被除数
	 * @param v2 除数
	 * @param scale 表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static double divideWithScale(double v1,double v2,int scale){
		if(scale<0){
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// Halves round away from zero, so 0.125 at scale 2 gives 0.13. A zero divisor throws
		// ArithmeticException.
		return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

}
