/*
 * Volley error callback that prints the error's stack trace, then forwards the VolleyError as an
 * Exception to a parse listener with the URL given at construction.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LaolaJSONErrorListener implements Response.ErrorListener {

	public LaolaJSONErrorListener( String url, ILaolaJSONParseListener listener ) {
		this.url = url;
		this.listener = listener;
	}
	
	String url;
	ILaolaJSONParseListener listener;
	
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		this.listener.onJSONParsingError(error, this.url);
	}

}
