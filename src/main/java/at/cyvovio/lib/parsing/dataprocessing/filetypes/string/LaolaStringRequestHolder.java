/*
 * Binds a Volley request to a request type through the parent constructor, adding no state.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.string;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyRequestHolder;

import com.android.volley.Request;

public class LaolaStringRequestHolder  extends LaolaVolleyRequestHolder {
	public LaolaStringRequestHolder(int reqType, Request<?> request) {
		super(reqType,request);
	}
}
