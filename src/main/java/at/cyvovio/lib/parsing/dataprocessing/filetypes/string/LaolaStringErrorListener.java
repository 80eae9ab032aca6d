package at.cyvovio.lib.parsing.dataprocessing.filetypes.string;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener which forwards request errors to an
 * {@link ILaolaStringFetchingListener}.
 *
 */
public class LaolaStringErrorListener implements Response.ErrorListener {

	ILaolaStringFetchingListener listener;
	String url;

	/**
	 * The error listener
	 *
	 * @param url
	 *            the identifier for the request
	 * @param listener
	 *            the listener to callback after an error occurs.
	 */
	public LaolaStringErrorListener(String url,
			ILaolaStringFetchingListener listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		// The url from construction is handed back, so one listener can serve several requests.
		// listener must be non-null.
		listener.onStringFetchingError(error, url);

	}

}
