/*
 * Adds an XML parser event handler to the shared request settings of LaolaParsingRequest. The
 * shorter constructors chain into the full one and default to GET with caching on; the shortest
 * passes null extras.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration.requests;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;

import com.android.volley.Request;

import java.util.Map;

public class LaolaXMLParsingRequest extends LaolaParsingRequest {

	private LaolaXMLParserEventHandler handler;
	
	public LaolaXMLParsingRequest(int method, LaolaXMLParserEventHandler handler, String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers, Map<String, String> extras, boolean shouldCache) {
		super(method, url, interval, encoding, informInterval, timeout, headers, extras, shouldCache);
		// Held only for getHandler; the base class does not use it.
		this.handler = handler;
	}
	
	public LaolaXMLParsingRequest(LaolaXMLParserEventHandler handler, String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers, Map<String, String> extras) {
		// Defaults are GET and caching on.
		this(Request.Method.GET, handler, url, interval, encoding, informInterval, timeout, headers, extras, true);
	}

	public LaolaXMLParsingRequest(LaolaXMLParserEventHandler handler, String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers) {
		// With null extras, getRequestBody and getRequestBodyContentType both return null.
		this(handler, url, interval, encoding, informInterval, timeout, headers, null);
	}

	public LaolaXMLParserEventHandler getHandler() {
		return handler;
	}

}
