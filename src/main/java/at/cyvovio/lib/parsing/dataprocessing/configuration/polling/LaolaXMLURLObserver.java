/*
 * Polls a URL for XML by plugging an XML-specific request into the timer loop of LaolaURLObserver.
 * The constructor builds one parser event handler through LaolaXMLParserEventHandlerFactory from a
 * handler class name, the URL and the request's extras, and keeps the given parse listener. On
 * every poll addRequest passes both of them to the processor, together with the URL and the
 * request's method, headers, body, encoding, timeout and caching flag.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration.polling;

import android.content.Context;
import android.os.Handler;

import at.cyvovio.lib.parsing.dataprocessing.configuration.LaolaConfigurationManager;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaParsingRequest;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandlerFactory;

public class LaolaXMLURLObserver extends LaolaURLObserver
{
	//--------------------------------------------------------------------------------------------------
	//member
	//--------------------------------------------------------------------------------------------------
	private ILaolaXMLParseListener listener = null;
	/**
	 * Created once in the constructor and reused for every poll.
	 */
	private LaolaXMLParserEventHandler xmlHandler = null;

	// ---------------------------------------------------------------------------------------------------------------------------
	// constructor
	// ---------------------------------------------------------------------------------------------------------------------------
	public LaolaXMLURLObserver(Context ctx, LaolaParsingRequest request, String handlerClassName, Handler handler, ILaolaXMLParseListener listener, LaolaConfigurationManager parsingHelper)
	{			
		super(ctx, request, handler, parsingHelper);
		
		// Unlike the JSON factory, this one gets no config manager; request here is the
		// constructor argument, the same object getRequest returns.
		this.xmlHandler = LaolaXMLParserEventHandlerFactory.newInstance(ctx, handlerClassName, request.getUrl(), request.getExtras());	
		this.listener = listener;
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------
	// methods
	// ---------------------------------------------------------------------------------------------------------------------------
	@Override
	public void addRequest()
	{
		// Body and content type come from the request's extras and are null when extras are null.
		getParsingHelper().getProcessor().addXMLRequest(getRequest().getMethod(), getRequest().getUrl(), getRequest().getHeaders(), getRequest().getRequestBody(), getRequest().getRequestBodyContentType(), this.xmlHandler, this.listener, getRequest().getEncoding(), getRequest().getTimeout(), getRequest().shouldCache());
	}
}
