package at.cyvovio.lib.parsing.dataprocessing;

import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Shared helpers of the handler factories.
 */
public class LaolaParserEventHandlerFactory {

	/**
	 * Copies every entry into a Bundle as a String.
	 */
	protected static Bundle tranformMapIntoBundle(Map<String, String> map) {
		Bundle bundle = new Bundle();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		return bundle;
	}

	/**
	 * The public constructor with exactly these parameter types, or null if there is none.
	 */
	protected static <T> Constructor<T> obtainConstructor(Class<T> cls, Class<?>... parameterTypes) {
		try {
			return cls.getConstructor(parameterTypes);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
}
