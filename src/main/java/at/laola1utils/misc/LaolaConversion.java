/*
 * Each method trims the text, parses it with the matching wrapper type's parser and catches every
 * exception, so null input (whose trim throws) takes the same default path as bad text.
 */
package at.laola1utils.misc;

/**
 * Number parsing that never throws: null, blank or unparsable text gives the default (0 unless
 * one is passed).
 */
public class LaolaConversion {

	public static int makeSafeIntegerConversion(String value) {
		return makeSafeIntegerConversion(value, 0);
	}

	public static int makeSafeIntegerConversion(String value, int def) {
		try {
			// Out-of-range text also throws and gives def, e.g. "3000000000" yields def, while "
			// 42 " yields 42 after the trim.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static long makeSafeLongConversion(String value) {
		return makeSafeLongConversion(value, 0L);
	}

	public static long makeSafeLongConversion(String value, long def) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static float makeSafeFloatConversion(String value, float def) {
		try {
			return Float.parseFloat(value.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static double makeSafeDoubleConversion(String value, double def) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
