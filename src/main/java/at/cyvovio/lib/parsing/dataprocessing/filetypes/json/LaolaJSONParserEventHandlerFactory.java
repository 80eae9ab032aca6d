/*
 * Creates a JSON event handler by reflection from a fully qualified class name. Map extras are
 * turned into a Bundle. The handler's four-argument constructor taking a Bundle is tried first;
 * when obtainConstructor returns null, the three-argument one without extras is used. Reflection
 * failures are printed and lead to a null result, as does a null or empty class name.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.LaolaParserEventHandlerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class LaolaJSONParserEventHandlerFactory extends LaolaParserEventHandlerFactory {

	public static LaolaJSONParserEventHandler newInstance( Context context, ILaolaJSONParseListener listener, String className, String url, Map<String, String> extras ) {
		if( className == null || className.equals("") ) {
			return null;
		}
		Class<? extends LaolaJSONParserEventHandler> handlerClass = null;
		
		try {
			// A class name that cannot be found leaves handlerClass null, which skips construction
			// and returns null.
			handlerClass = Class.forName(className).asSubclass(LaolaJSONParserEventHandler.class);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		if( handlerClass != null ) {
			try {
				// Stays empty when extras is null, so handlers that need a Bundle still get one.
				Bundle extraBundle = new Bundle();
				if( extras != null )
				{
					extraBundle = tranformMapIntoBundle( extras );
				}
				
				Constructor<? extends LaolaJSONParserEventHandler> constructor = obtainConstructor( handlerClass, Context.class, ILaolaJSONParseListener.class, String.class, Bundle.class );
				if( constructor != null )
				{
					return constructor.newInstance( context , listener, url, extraBundle );
				} else {
					// Handlers that declare only the three-argument constructor are built here,
					// and the Bundle built above is dropped.
					return obtainConstructor( handlerClass, Context.class, ILaolaJSONParseListener.class, String.class ).newInstance( context , listener, url );
				}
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
		
		return null;
		
	}
	
}
