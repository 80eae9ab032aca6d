package at.laola1utils.misc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses and formats dates with SimpleDateFormat patterns. Parsing is strict; text that does not
 * parse gives null (createDate) or "" (parseDate).
 */
public class LaolaDateParser {

	/**
	 * Input patterns of the feeds.
	 */
	public enum LaolaInputDateFormat {
		/** SportsML start-date-time with zone offset, e.g. 20240101T153000+0100 */
		PATTERN_IMPIRE_ZONE("yyyyMMdd'T'HHmmssZ");

		public final String pattern;

		LaolaInputDateFormat(String pattern) {
			this.pattern = pattern;
		}
	}

	private static LaolaDateParser instance;

	public static synchronized LaolaDateParser getInstance() {
		if (instance == null)
			instance = new LaolaDateParser();
		return instance;
	}

	/**
	 * Device "now" as a UTC yyyyMMddHHmmss number, the server timestamp form.
	 */
	public static long getDeviceTimestamp() {
		return LaolaConversion.makeSafeLongConversion(getInstance().formatDateAsString(new Date(), "yyyyMMddHHmmss", Locale.UK, TimeZone.getTimeZone("UTC")));
	}

	public Date createDate(String text, String pattern, TimeZone timeZone) {
		return parse(text, pattern, Locale.UK, timeZone);
	}

	public Date createDate(String text, String pattern, Locale locale) {
		return parse(text, pattern, locale, TimeZone.getDefault());
	}

	public String formatDateAsString(Date date, String pattern, Locale locale, TimeZone timeZone) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
		format.setTimeZone(timeZone);
		return format.format(date);
	}

	public String formatDateAsString(Date date, String pattern, Locale locale) {
		return formatDateAsString(date, pattern, locale, TimeZone.getDefault());
	}

	/**
	 * Reformats text from inPattern to outPattern; "" when it does not parse.
	 */
	public String parseDate(String text, String inPattern, String outPattern, Locale inLocale, Locale outLocale) {
		Date date = createDate(text, inPattern, inLocale);
		return date == null ? "" : formatDateAsString(date, outPattern, outLocale);
	}

	private Date parse(String text, String pattern, Locale locale, TimeZone timeZone) {
		if (text == null || pattern == null)
			return null;
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
			format.setTimeZone(timeZone);
			format.setLenient(false);
			return format.parse(text.trim());
		} catch (ParseException | IllegalArgumentException e) {
			return null;
		}
	}
}
