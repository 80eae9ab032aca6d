package at.laola1utils.misc;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Locale;

/**
 * Turns dimension strings such as "2px", "4dp" or "12sp" into pixel sizes; a bare number counts
 * as px, anything unparsable as 0.
 */
public class LaolaDimensionConverter {

	private static final String[] UNITS = {"dip", "dp", "sp", "px", "pt", "in", "mm"};
	private static final int[] TYPES = {TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP,
			TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_PT, TypedValue.COMPLEX_UNIT_IN, TypedValue.COMPLEX_UNIT_MM};

	public static int stringToDimensionPixelSize(String dimension, DisplayMetrics metrics) {
		String value = dimension.trim().toLowerCase(Locale.ROOT);
		int unit = TypedValue.COMPLEX_UNIT_PX;
		for (int i = 0; i < UNITS.length; i++) {
			if (value.endsWith(UNITS[i])) {
				unit = TYPES[i];
				value = value.substring(0, value.length() - UNITS[i].length()).trim();
				break;
			}
		}
		float px = TypedValue.applyDimension(unit, LaolaConversion.makeSafeFloatConversion(value, 0f), metrics);
		// rounded like Resources.getDimensionPixelSize: a non-zero size is at least one pixel
		int size = (int) (px >= 0 ? px + 0.5f : px - 0.5f);
		return size != 0 || px == 0 ? size : (px > 0 ? 1 : -1);
	}
}
