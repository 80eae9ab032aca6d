package at.cyvovio.lib.parsing.dataprocessing.filetypes.string;

import java.util.HashMap;

/**
 * LaolaStringContainer is a singleton class which holds strings by key.
 *
 */
public class LaolaStringContainer {

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static LaolaStringContainer instance;
	private HashMap<String, String> stringMap = null;

	private LaolaStringContainer() {
		stringMap = new HashMap<String, String>();
	}

	public static LaolaStringContainer getInstance() {
		if (instance == null) {
			instance = new LaolaStringContainer();
		}
		return instance;
	}

	/**
	 * Get a String from the Map
	 *
	 * @param key
	 *            the key under which the string is hold
	 * @return the string or null if nothing was hold
	 */
	public String getStringForKey(String key) {
		if (stringMap != null)
			return stringMap.get(key);
		return null;
	}

	/**
	 *
	 * @param key the key used to write into the map
	 * @param value the value which is written under key
	 */
	public void writeString(String key, String value) {
		// Writing an existing key replaces its value. HashMap also accepts null keys and values.
		if (stringMap != null)
			stringMap.put(key, value);
	}

}
