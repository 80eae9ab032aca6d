/*
 * Volley success callback that looks up the holder stored under its URL in a shared map and passes
 * the response to that holder's handler. The entry must be a LaolaJSONRequestHolder.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyRequestHolder;

import com.android.volley.Response;

import java.util.HashMap;

public class LaolaJSONResponseListener implements Response.Listener<Object> {

	public LaolaJSONResponseListener( String url, HashMap<String, LaolaVolleyRequestHolder> resultMap ) {
		this.url = url;
		this.resultMap = resultMap;
	}
	
	private String url;
	private HashMap<String, LaolaVolleyRequestHolder> resultMap;

	@Override
	public void onResponse(Object response) {
		if( this.resultMap.containsKey(url) ) {
			LaolaJSONParser.parse(response, ((LaolaJSONRequestHolder)this.resultMap.get(url)).handler );
			// Removing the entry after parsing makes any later response for the same URL a no-op.
			this.resultMap.remove(url);
		} 
	}

}
