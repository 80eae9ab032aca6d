package at.cyvovio.lib.parsing.dataprocessing.filetypes.string;

import com.android.volley.Response;

/**
 * This listener just acts a pro forma listener and redirects the callback to
 * an {@link ILaolaStringFetchingListener}
 *
 */
public class LaolaStringResponseListener implements Response.Listener<String> {

	private ILaolaStringFetchingListener listener;
	private String url = null;

	public LaolaStringResponseListener(String url,
			ILaolaStringFetchingListener listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void onResponse(String response) {
		// call the listener that data could be fetched successfully
		if (listener == null)
			return;
		// Responses are dropped silently when no listener or url was given, so the listener never
		// receives a null url.
		if (url == null)
			return;
		listener.onStringFetchingFinished(url, response);
	}
}
