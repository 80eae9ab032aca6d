/*
 * Base application that registers itself for foreground and background callbacks, can turn on
 * strict-mode checks, and on the first launch of each app version wipes cached and internal files
 * and flags the config for a fresh download. It lazily creates one configuration manager and one
 * preprocessor built on that manager. clearSystemData drops both, so the next getter call builds
 * fresh ones. It also keeps the offset between the device clock and a server time given as
 * yyyyMMddHHmmss in UTC, so server time can be read later.
 */
package at.cyvovio.lib;

import android.app.Application;
import android.os.StrictMode;
import android.util.Log;

import at.cyvovio.lib.config.utils.LaolaConfigurationManagerPreprocessor;
import at.cyvovio.lib.parsing.dataprocessing.configuration.LaolaConfigurationManager;
import at.cyvovio.lib.settings.LaolaConfigSettings;
import at.laola1utils.misc.LaolaConversion;
import at.laola1utils.misc.LaolaDateParser;
import at.laola1utils.misc.LaolaUtils;
import at.laola1utils.misc.lifecycle.LaolaActivityLifeCycle;
import at.laola1utils.misc.lifecycle.LaolaForeground;
import at.laola1utils.settings.LaolaUtilsSettings;

import java.util.TimeZone;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public abstract class LaolaApp extends Application implements LaolaForeground.LaolaAppVisibilityListener {

	private LaolaConfigurationManager configManager = null;
	private LaolaConfigurationManagerPreprocessor parsingPreprocessor = null;
	private boolean forceParsing = false;
	private long timestampOffset = 0;
	
	public void onCreate()
	{
		super.onCreate();

		LaolaForeground.init(this);
		LaolaActivityLifeCycle.init(this);
		LaolaForeground.get().addListener(this);

		// Off by default because isStrictModeEnabled returns false; a subclass overrides it to
		// turn the checks on, and any violation is then logged and kills the process.
		if (isStrictModeEnabled()) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads()
					.detectDiskWrites()
					.detectAll()
					.penaltyLog()
					.penaltyDeath()
					.build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.detectLeakedClosableObjects()
					.penaltyLog()
					.penaltyDeath()
					.build());
		}

		// clear necessary stuff
		if(LaolaUtilsSettings.checkFirstTimeUsePerAppVersion(getApplicationContext()))
		{
			// Read by LaolaSplashActivity.checkConfigLastModified so the config is downloaded
			// again even when the server timestamp equals the stored one; once set, it stays true
			// for the rest of the process.
			forceParsing = true;
			clearAppExceptNotifications();
			LaolaUtilsSettings.saveFirstTimeUsePerAppVersion(this);
		}

		// configure necessary connection parameters
		LaolaUtils.setConnectionSettings(getApplicationContext());
	}

	protected boolean isStrictModeEnabled()
	{
		return false;
	}

	public void clearSystemData()
	{
		configManager = null;
		parsingPreprocessor = null;
	}

	public long getServerTimestamp()
	{
		// Turns server time into a long whose decimal digits read year, month, day, hour, minute,
		// second in UTC, the same form that setServerTimestamp accepts.
		return LaolaConversion.makeSafeLongConversion(LaolaDateParser.getInstance().formatDateAsString(new Date(getServerTimestampInMillis()), "yyyyMMddHHmmss", Locale.UK, TimeZone.getTimeZone("UTC")));
	}

	public void setServerTimestamp(long ts)
	{
		// Parses ts with the same UTC pattern; the offset is server millis minus device millis, so
		// a server 5000 ms ahead gives 5000; if parsing yields null, the old offset is kept.
		Date serverTime = LaolaDateParser.getInstance().createDate(String.valueOf(ts), "yyyyMMddHHmmss", TimeZone.getTimeZone("UTC"));

		if(serverTime != null)
			timestampOffset = serverTime.getTime() - System.currentTimeMillis();
	}

	public long getServerTimestampInMillis()
	{
		// Device clock shifted by the stored offset; the offset is zero until setServerTimestamp
		// succeeds once.
		return System.currentTimeMillis() + timestampOffset;
	}

	public void clearCacheDirectory()
	{
		// A failure is printed and swallowed, so the directories may be left partly deleted.
		try
		{
			deleteRecursively(getCacheDir());
			deleteRecursively(getFilesDir());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the given file itself as well, so the cache and files directories are removed along
	 * with their contents; listFiles returns null for a plain file, which ends the recursion, and
	 * delete's result is ignored.
	 */
	private static void deleteRecursively(File file)
	{
		// delete() fails on a directory that still has entries, so they go first
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteRecursively(child);
		file.delete();
	}

	// to be overwritten in application wherever necessary. apply also to subclasses of laola lib app - all app specific storage!
	protected void clearAppExceptNotifications()
	{
		clearCacheDirectory();
		// A stored -1 never equals a usable server timestamp, because checkConfigLastModified
		// treats a server value of -1 separately, so the next start downloads the config.
		LaolaConfigSettings.setConfigLastModified(this, -1L);
	}

	/**
	 * Synchronized so concurrent first calls create one manager; after clearSystemData the next
	 * call builds a new one.
	 */
	public synchronized LaolaConfigurationManager getConfigurationManager()
	{
		if(configManager == null)
			configManager = new LaolaConfigurationManager(this);

		return configManager;
	}
	
	public synchronized LaolaConfigurationManagerPreprocessor getParsingPreprocessor()
	{
		// Both getters lock this, so the nested call to getConfigurationManager re-enters the same
		// monitor without blocking.
		if(parsingPreprocessor == null)
			parsingPreprocessor = new LaolaConfigurationManagerPreprocessor(getConfigurationManager());

		return parsingPreprocessor;
	}

	public boolean forceParsing()
	{
		return forceParsing;
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		Log.i(this.getClass().getName(), "onTerminate()");
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		Log.i(this.getClass().getName(), "onLowMemory()");
	}

	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		Log.i(this.getClass().getName(), "onTrimMemory() level:" + level);
	}

	/**
	 * Empty hooks for subclasses that need to react to visibility changes.
	 */
	@Override
	public void onBecameForeground() {

	}

	@Override
	public void onBecameBackground() {

	}
}
