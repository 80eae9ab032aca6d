/*
 * Static helpers for network and device facts: process-wide HTTP cookie and redirect settings, a
 * HEAD request that reads a url's Last-Modified time, the app's version code, the action bar
 * height in pixels and a device class taken from the smallest screen width. No method keeps state
 * of its own.
 */
package at.laola1utils.misc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

import at.laola1utils.misc.constants.LaolaUtilConstants;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

public class LaolaUtils {

	/**
	 * Process-wide HTTP settings: cookies are kept across connections and redirects followed.
	 */
	public static void setConnectionSettings(Context context) {
		// A cookie handler that is already installed is kept rather than replaced.
		if (CookieHandler.getDefault() == null)
			CookieHandler.setDefault(new CookieManager());
		HttpURLConnection.setFollowRedirects(true);
	}

	/**
	 * Last-Modified of url in ms (HEAD request), or -1 when unknown or the request failed. Blocks:
	 * call off the main thread.
	 */
	public static long getLastModifiedTimestamp(String url, int timeoutMs) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("HEAD");
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setUseCaches(false);
			// Any non-2xx answer, e.g. 304 or 404, counts as unknown.
			if (connection.getResponseCode() / 100 != 2)
				return -1;
			long lastModified = connection.getLastModified();
			// getLastModified returns 0 when the header is missing; that case is mapped to -1
			// here.
			return lastModified > 0 ? lastModified : -1;
		} catch (Exception e) {
			return -1;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Action bar height in px from the theme, else the standard 56dp.
	 */
	public static int getActionbarSize(Context context) {
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true))
			return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
		// The cast truncates: 56dp gives 84px at density 1.5 and 74px at density 1.33 (74.48).
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
	}

	public static LaolaUtilConstants.DEVICE_TYPES getDeviceType(Context context) {
		int smallestWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
		// The bounds are inclusive: 600dp gives TABLET_7, 719dp is still TABLET_7, and 720dp gives
		// TABLET_10.
		if (smallestWidth >= 720)
			return LaolaUtilConstants.DEVICE_TYPES.TABLET_10;
		if (smallestWidth >= 600)
			return LaolaUtilConstants.DEVICE_TYPES.TABLET_7;
		return LaolaUtilConstants.DEVICE_TYPES.PHONE;
	}
}
