package at.laola1utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

import at.laola1utils.misc.LaolaUtils;

/**
 * Remembers the last app version (versionCode) that has been started.
 */
public class LaolaUtilsSettings {

	private static final String PREFS_NAME = "LaolaUtilsSettings";
	private static final String KEY_FIRST_TIME_USE_VERSION = "firstTimeUseVersion";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * True until saveFirstTimeUsePerAppVersion has been called for the installed version.
	 */
	public static boolean checkFirstTimeUsePerAppVersion(Context context) {
		return prefs(context).getInt(KEY_FIRST_TIME_USE_VERSION, -1) != LaolaUtils.getVersionCode(context);
	}

	public static void saveFirstTimeUsePerAppVersion(Context context) {
		prefs(context).edit().putInt(KEY_FIRST_TIME_USE_VERSION, LaolaUtils.getVersionCode(context)).apply();
	}
}
