/*
 * Pairs a Volley request with an int type tag, set to one of the data processor's TYPE_ constants.
 */
package at.cyvovio.lib.parsing.dataprocessing;

import com.android.volley.Request;

public class LaolaVolleyRequestHolder {

	public int type;
	public Request<?> request;

	public LaolaVolleyRequestHolder(int type, Request<?> request) {
		this.type = type;
		this.request = request;
	}
}
