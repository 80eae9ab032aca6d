package at.cyvovio.lib.parsing.dataprocessing.filetypes.xml;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.string.LaolaStringRequest;

import com.android.volley.Response;

/**
 * Derivation of the volley StringRequest adding headers and request body
 * functionality
 *
 */
public class LaolaXMLRequest extends LaolaStringRequest {

	/**
	 * This request enables the use of a custom response encoding
	 *
	 * @param url
	 *            the url to fetch the data from
	 * @param listener
	 *            the response listener
	 * @param errorListener
	 *            the error listener
	 * @param encoding
	 *            the encoding to use, or null for the platform default
	 */
	public LaolaXMLRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String encoding) {
		// Decoding works as in LaolaStringRequest. The body arrives as a String, and only the
		// listener that receives it parses it as XML.
		super(url, listener, errorListener, encoding);
	}

	/**
	 * This request enables the use of a custom response encoding
	 *
	 * @param method
	 *            the method to use, e.g. Method.POST
	 * @param url
	 *            the url to fetch the data from
	 * @param listener
	 *            the response listener
	 * @param errorListener
	 *            the error listener
	 * @param encoding
	 *            the encoding to use, or null for the platform default
	 */
	public LaolaXMLRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String encoding) {
		// method takes a Volley Request.Method constant. The params, header and body setters of
		// the parent apply.
		super(method, url, listener, errorListener, encoding);
	}

}
