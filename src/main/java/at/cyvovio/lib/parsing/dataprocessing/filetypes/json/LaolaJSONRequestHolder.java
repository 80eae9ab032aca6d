/*
 * Pairs a Volley request and its type, both kept by the superclass, with the handler that
 * LaolaJSONResponseListener later passes the response to.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyRequestHolder;

import com.android.volley.Request;

public class LaolaJSONRequestHolder extends LaolaVolleyRequestHolder {
	public LaolaJSONParserEventHandler handler;

	public LaolaJSONRequestHolder( int type, Request<?> request, LaolaJSONParserEventHandler handler ) {
		super(type, request);
		this.handler = handler;
	}

}
