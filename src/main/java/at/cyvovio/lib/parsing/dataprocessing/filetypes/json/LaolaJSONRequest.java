/*
 * Volley request whose response becomes either a JSONArray or a JSONObject, delivered as a plain
 * Object. Setters for a raw byte body, content type, parameters and headers each override the
 * matching superclass value only when non-null; otherwise the superclass value is used. Response
 * bytes are decoded with an optional charset name.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaolaJSONRequest extends JsonRequest<Object> {

	Map<String, String> params = null;
	
	Map<String, String> headers = null;
	
	/**
	 * When set, getBody returns these bytes in place of the string body passed to the constructor.
	 */
	byte[] requestBody = null;
	
    private String bodyContentType = null;
	
	String encoding;
	
	// Add Support for charset
	public LaolaJSONRequest(int method, String url, String requestBody,
			Response.Listener<Object> listener, Response.ErrorListener errorListener, String encoding ) {
		super( method, url, requestBody, listener, errorListener);

		this.encoding = encoding;
	}
	
	public void setRequestBody( byte[] requestBody ) {
		this.requestBody = requestBody;
	}
	
	public void setBodyContentType( String bodyContentType ) {
		this.bodyContentType = bodyContentType;
	}
	
	@Override
	public byte[] getBody() {
		return ( this.requestBody == null ) ? super.getBody() : this.requestBody;
	}
	
	@Override
	public String getBodyContentType() {
		return ( this.bodyContentType == null ) ? super.getBodyContentType() : this.bodyContentType;
	}
	
	public void setParams( Map<String, String> params ) {
		this.params = params;
	}
	
	public void setExtraHeaders( Map<String, String> headers ) {
		this.headers = headers;
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Headers given here replace the superclass headers entirely rather than being merged with
		// them.
		return headers == null ? super.getHeaders() : headers;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		if( this.params != null ) {
			return this.params;
		} else {
			return super.getParams();
		}
	}

	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString;
			
			// A null encoding decodes with the platform default charset; an unknown charset name
			// throws UnsupportedEncodingException.
			if( this.encoding != null ) {
				jsonString = new String(response.data, this.encoding);
			} else {
				jsonString = new String(response.data);
			}
			
			// Erstes Zeichen bestimmt, ob es sich um ein JSONObject oder JSONArray handelt
			if( jsonString.startsWith("[") ) {
				return Response.success(new JSONArray(jsonString),
						HttpHeaderParser.parseCacheHeaders(response));
			} else {
				return Response.success(new JSONObject(jsonString),
						HttpHeaderParser.parseCacheHeaders(response));
			}
			
		} catch (UnsupportedEncodingException e) {
			// Both failures are wrapped in ParseError, which Volley delivers to the error listener
			// instead of a success.
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}
	
	@Override
	public String toString() {
		return super.toString();
	}

}
