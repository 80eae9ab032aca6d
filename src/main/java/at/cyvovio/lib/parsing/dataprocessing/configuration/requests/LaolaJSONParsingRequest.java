/*
 * Adds a JSON parser event handler to the shared request settings of LaolaParsingRequest. The
 * shorter constructors chain into the full one: leaving out extras, or both headers and extras,
 * passes null for them. Every constructor but the full one uses GET with caching on.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration.requests;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.android.volley.Request;

import java.util.Map;

public class LaolaJSONParsingRequest extends LaolaParsingRequest {

	private LaolaJSONParserEventHandler handler;
	
	public LaolaJSONParsingRequest(int method, LaolaJSONParserEventHandler handler, String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers, Map<String, String> extras, boolean shouldCache) {
		super(method, url, interval, encoding, informInterval, timeout, headers, extras, shouldCache);
		// Held only for getHandler; the base class does not use it.
		this.handler = handler;
	}
	
	public LaolaJSONParsingRequest(LaolaJSONParserEventHandler handler, String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers, Map<String, String> extras) {
		// Defaults are GET and caching on.
		this(Request.Method.GET, handler, url, interval, encoding, informInterval, timeout, headers, extras, true);
	}

	public LaolaJSONParsingRequest(LaolaJSONParserEventHandler handler, String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers) {
		// Null extras means getRequestBody and getRequestBodyContentType both return null.
		this(handler, url, interval, encoding, informInterval, timeout, headers, null);
	}

	public LaolaJSONParsingRequest(LaolaJSONParserEventHandler handler, String url, int interval, String encoding, int informInterval, int timeout) {
		this(handler, url, interval, encoding, informInterval, timeout, null, null);
	}

	public LaolaJSONParserEventHandler getHandler() {
		return handler;
	}
	
}
