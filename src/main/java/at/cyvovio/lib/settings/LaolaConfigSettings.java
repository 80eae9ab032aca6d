package at.cyvovio.lib.settings;

import android.content.Context;

import at.cyvovio.lib.config.model.LaolaContentConfig;
import at.cyvovio.lib.config.model.LaolaContentPageLayout;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.config.utils.LaolaConfigParsingHelper;
import at.cyvovio.lib.config.utils.LaolaContentPageLayoutDeserializer;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Map;

/**
 * Stored config state: the config's last-modified time and the cached raw config.
 */
public class LaolaConfigSettings {

	private static final String PREFS_NAME = "LaolaConfigSettings";
	private static final String KEY_CONFIG_LAST_MODIFIED = "configLastModified";

	public static void setConfigLastModified(Context context, long lastModified) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_CONFIG_LAST_MODIFIED, lastModified).apply();
	}

	/**
	 * -1 when nothing is stored.
	 */
	public static long getConfigLastModified(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_CONFIG_LAST_MODIFIED, -1L);
	}

	/**
	 * Reads the raw config cached by LaolaConfigParserHandler (same file name) and installs it as
	 * the current configuration.
	 */
	public static LaolaContentConfig getLocalConfig(Context context) throws IOException, ClassNotFoundException {
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(new File(context.getCacheDir(), "") + "config")))) {
			String rootObjectString = (String) ois.readObject();
			LaolaContentConfig configItem = new GsonBuilder().registerTypeAdapter(LaolaContentPageLayout.class, new LaolaContentPageLayoutDeserializer(context)).create()
					.fromJson(rootObjectString, LaolaContentConfig.class);
			configItem = LaolaConfigParsingHelper.checkConfig(configItem);
			LaolaSystemConfigData.getInstance().setConfiguration(configItem);
			return configItem;
		}
	}

	/**
	 * The value of key in the config map sectionKey, or null.
	 */
	public static String getConfigValue(Context context, String sectionKey, String key) {
		Map<String, String> section = LaolaSystemConfigData.getInstance().getMapByKey(sectionKey);
		return section != null ? section.get(key) : null;
	}
}
