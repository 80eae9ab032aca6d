package at.cyvovio.lib.parsing.dataprocessing.filetypes.xml;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.LaolaParserEventHandlerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * Factory to obtain new {@link LaolaXMLParserEventHandler}
 *
 */
public class LaolaXMLParserEventHandlerFactory extends LaolaParserEventHandlerFactory {
	
	/**
	 * Creates a new instance of {@code handlerClassName}
	 *
	 * @param context the context within the handler should operate
	 * @param handlerClassName the full class name as used in application. This class must be in subclass of {@link LaolaXMLParserEventHandler}
	 * @param handlerId a unique id for the handler
	 * @param dataMap additional data which is encapsulated in a map
	 *
	 * @return the instance of {@link LaolaXMLParserEventHandler} if creation was possible, null if not
	 */
	public static LaolaXMLParserEventHandler newInstance(Context context, String handlerClassName, String handlerId, Map<String, String> dataMap) {

		// create the instance from the given name
		Class<? extends LaolaXMLParserEventHandler> handlerClass = null;
		// A null or empty name gives null without any reflection.
		if (handlerClassName == null || handlerClassName.equals("")) return null;

		try {
			handlerClass = Class.forName(handlerClassName).asSubclass(LaolaXMLParserEventHandler.class);
		} catch (ClassNotFoundException e) {
			// The missing class is only logged, which leaves handlerClass null and the result
			// null.
			e.printStackTrace();
		}

		if (handlerClass != null) {
			try {

				Bundle paramFlags = null;
				if (dataMap != null) {
					paramFlags = tranformMapIntoBundle(dataMap);
				}
				// Prefers the (Context, String, Bundle) constructor. paramFlags stays null when no
				// dataMap was given.
				Constructor<?> paramsWithBundle = obtainConstructor(handlerClass, Context.class, String.class, Bundle.class);

				return  paramsWithBundle != null ?
						(LaolaXMLParserEventHandler) paramsWithBundle.newInstance(context, handlerId, paramFlags) :
						// fall back to the constructor without flags
						obtainConstructor(handlerClass, Context.class, String.class).newInstance(context, handlerId);
				
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// Reached for unknown classes and for reflective failures, which are only logged.
		return null;
	}

}
