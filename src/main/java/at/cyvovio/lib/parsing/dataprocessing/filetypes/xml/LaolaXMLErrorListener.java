package at.cyvovio.lib.parsing.dataprocessing.filetypes.xml;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener which forwards request errors to an
 * {@link ILaolaXMLParseListener}.
 *
 */
public class LaolaXMLErrorListener implements Response.ErrorListener {

	ILaolaXMLParseListener listener;
	LaolaXMLParserEventHandler handler;

	/**
	 * LaolaXmlErrorListener to pass errors to the user.
	 * @param handler the XML handler specific for this XML request
	 * @param listener the listener to be informed over XML processing steps
	 */
	public LaolaXMLErrorListener(LaolaXMLParserEventHandler handler,
			ILaolaXMLParseListener listener) {
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The handler is passed along with the error so the listener can tell which request
		// failed. listener must be non-null.
		error.printStackTrace();
		
		// signal the request error to the listener
		listener.onXMLParsingError(error, handler);
	}
	
}
