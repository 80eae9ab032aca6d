/*
 * Hands a response root to an event handler and starts its parsing; the constructor does nothing.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json;

import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class LaolaJSONParser {

	public LaolaJSONParser( String url, LaolaJSONParserEventHandler handler, ILaolaJSONParseListener listener ) throws XmlPullParserException, IOException {

	}
	
	/**
	 * Any exception from readyToParse is logged with the handler's URL and reported through
	 * handler.error, so it reaches the listener instead of propagating.
	 */
	public static void parse( Object returnDataObject, LaolaJSONParserEventHandler handler ) {
		try {
			handler.setJsonRootObject(returnDataObject);
			handler.readyToParse();
		} catch( Exception e ) {
			Log.e( "LaolaJSONParser", handler.getUrl() + "\n" + e.toString() );
			handler.error(e);
		}
	}

}
