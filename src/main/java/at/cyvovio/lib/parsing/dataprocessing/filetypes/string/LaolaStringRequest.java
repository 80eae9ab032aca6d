package at.cyvovio.lib.parsing.dataprocessing.filetypes.string;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Derivation of the volley StringRequest adding headers and request body
 * functionality
 *
 */
public class LaolaStringRequest extends StringRequest {

	/**
	 * Each override below falls back to the Volley default while its field is null, so an unset
	 * field behaves like a plain StringRequest.
	 */
	Map<String, String> params = null;
	Map<String, String> headers = null;
	byte[] requestBody = null;
	private String bodyContentType = null;

	/**
	 * Charset name used to decode the response. Null means the platform default.
	 */
	String encoding;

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
	public LaolaStringRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String encoding) {
		super(url, listener, errorListener);
		this.encoding = encoding;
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
	public LaolaStringRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			String encoding) {
		super(method, url, listener, errorListener);
		this.encoding = encoding;
	}

	/**
	 * Define headers to be used as they are in any kind of request. e.g.
	 * Authorization header for a basic authentication method
	 *
	 * @param headers
	 *            the headers to be sent with the given request
	 */
	public void setExtraHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	/**
	 * Request body which is sent to the server within the request.
	 *
	 * @param body
	 *            the data to be sent within the request. Please consider the
	 *            given charset
	 */
	public void setRequestBody(byte[] body) {
		this.requestBody = body;
	}

	@Override
	public String getBodyContentType() {
		// Falls back to Volley's default content type unless one was set.
		return bodyContentType == null ? super.getBodyContentType()
				: bodyContentType;
	}

	public void setBodyContentType(String bodyContentType) {
		this.bodyContentType = bodyContentType;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley's default getBody encodes these params, so they only take effect while no raw
		// request body is set.
		return params == null ? super.getParams() : params;
	}

	/**
	 * The params are used as POST parameters within the request. If the set of
	 * data to be given is more complex then setRequestBody might be a better
	 * solution. Unless a request body is set, the params are encoded into the
	 * request body.
	 *
	 * @param params
	 *            the parameters to be used in a POST request
	 */
	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Extra headers replace Volley's header map rather than merging with it.
		return headers == null ? super.getHeaders() : headers;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// A set body wins over params. The bytes are sent as given, so their charset must match
		// the content type.
		return requestBody == null ? super.getBody() : requestBody;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			String parsed = null;
			if (encoding != null) {
				// The response's Content-Type charset is ignored. Only this encoding decides how
				// the bytes are decoded.
				parsed = new String(response.data, encoding);
			} else {
				// Platform default charset, which is UTF-8 on Android.
				parsed = new String(response.data);
			}
			// Cache headers are parsed so Volley can cache this response.
			return Response.success(parsed,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (Exception e) {
			// Any other failure also becomes a ParseError, so it reaches the error listener
			// instead of escaping.
			return Response.error(new ParseError(e));
		}
	}

}
