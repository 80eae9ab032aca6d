/*
 * Polls a URL for JSON by plugging a JSON-specific request into the timer loop of
 * LaolaURLObserver. The constructor builds one parser event handler through
 * LaolaJSONParserEventHandlerFactory from a handler class name, the config manager, the request's
 * URL and its extras. addRequest then hands that same handler to the processor on every poll,
 * together with the request's HTTP settings.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration.polling;

import android.content.Context;
import android.os.Handler;

import at.cyvovio.lib.parsing.dataprocessing.configuration.LaolaConfigurationManager;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaParsingRequest;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandlerFactory;

public class LaolaJSONURLObserver extends LaolaURLObserver {

	//--------------------------------------------------------------------------------------------------
	//member
	//--------------------------------------------------------------------------------------------------
	private LaolaJSONParserEventHandler jsonHandler = null;

	// ---------------------------------------------------------------------------------------------------------------------------
	// constructor
	// ---------------------------------------------------------------------------------------------------------------------------
	public LaolaJSONURLObserver(Context ctx, LaolaParsingRequest request, String handlerClassName, Handler handler, LaolaConfigurationManager parsingHelper) {
		super(ctx, request, handler, parsingHelper);
		
		// Runs after super, so getParsingHelper and getRequest already return the constructor
		// arguments; the handler is created once here and reused for every poll.
		this.jsonHandler = LaolaJSONParserEventHandlerFactory.newInstance(ctx, getParsingHelper(), handlerClassName, getRequest().getUrl(), getRequest().getExtras());
	}

	// ---------------------------------------------------------------------------------------------------------------------------
	// methods
	// ---------------------------------------------------------------------------------------------------------------------------
	@Override
	public void addRequest()
	{
		// No URL is passed in this call; the URL reaches the processor only through the handler,
		// which received it from the factory. Body and content type come from the request's extras
		// and are null when extras are null.
		getParsingHelper().getProcessor().addJsonObjectRequest(getRequest().getMethod(), jsonHandler, getRequest().getHeaders(), getRequest().getRequestBody(), getRequest().getRequestBodyContentType(), getRequest().getEncoding(), getRequest().getTimeout(), getRequest().shouldCache());
	}
}
