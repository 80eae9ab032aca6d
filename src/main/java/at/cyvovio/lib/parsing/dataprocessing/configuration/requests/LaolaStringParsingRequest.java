/*
 * Plain-text variant of LaolaParsingRequest with no fields of its own. Its constructors chain down
 * to the full one, filling missing extras, or missing headers and extras, with null. Every
 * constructor but the full one defaults to GET with caching on.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration.requests;

import com.android.volley.Request;

import java.util.Map;

public class LaolaStringParsingRequest extends LaolaParsingRequest {

	public LaolaStringParsingRequest(int method, String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers, Map<String, String> extras, boolean shouldCache) {
		super(method, url, interval, encoding, informInterval, timeout, headers, extras, shouldCache);
	}
	
    public LaolaStringParsingRequest(String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers, Map<String, String> extras) {
		// Defaults are GET and caching on.
		this(Request.Method.GET, url, interval, encoding, informInterval, timeout, headers, extras, true);
	}

	public LaolaStringParsingRequest(String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers) {
		// Without extras there is no request body or content type.
		this(url, interval, encoding, informInterval, timeout, headers, null);
	}

	public LaolaStringParsingRequest(String url, int interval, String encoding, int informInterval, int timeout) {
		// Both maps are null, so the body getters return null.
		this(url, interval, encoding, informInterval, timeout, null, null);
	}

}
