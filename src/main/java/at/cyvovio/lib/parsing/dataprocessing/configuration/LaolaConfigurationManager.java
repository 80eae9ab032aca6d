/*
 * Keeps one fetch request per URL and passes its outcome to every listener configuration
 * registered for that URL. Callers register XML, JSON or plain-string requests through the add
 * methods, then call parseQueue. parseQueue starts the polling observers, queues unparsed requests
 * on the shared LaolaVolleyDataProcessor and replays the finish notification for requests already
 * parsed. The manager is itself the callback target for the processor, the JSON handlers and the
 * observers, and it routes each finish or error back by URL through requestsMap. Both maps are
 * keyed by the same URL, and a URL gets an observer only when it is registered with a positive
 * interval.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration;

import android.content.Context;
import android.os.Handler;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;
import at.cyvovio.lib.parsing.dataprocessing.configuration.polling.LaolaJSONURLObserver;
import at.cyvovio.lib.parsing.dataprocessing.configuration.polling.LaolaStringURLObserver;
import at.cyvovio.lib.parsing.dataprocessing.configuration.polling.LaolaURLObserver;
import at.cyvovio.lib.parsing.dataprocessing.configuration.polling.LaolaXMLURLObserver;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaJSONParsingRequest;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaParsingRequest;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaStringParsingRequest;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaXMLParsingRequest;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandlerFactory;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.string.ILaolaStringFetchingListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.string.LaolaStringContainer;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandlerFactory;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class LaolaConfigurationManager implements ILaolaJSONParseListener,ILaolaXMLParseListener, ILaolaStringFetchingListener {

	/**
	 * Created once in the constructor; every queued fetch and every cache-clearing call goes
	 * through this one instance.
	 */
	private LaolaVolleyDataProcessor processor= null;
	/**
	 * One request per URL; each request holds its parsed flag, its interval and the list of
	 * listener configurations registered for it.
	 */
	private ConcurrentHashMap<String, LaolaParsingRequest> requestsMap=null;
	/**
	 * Polling observers for URLs registered with a positive interval; they are created here
	 * unstarted, parseQueue starts them, and the stop and remove methods stop them.
	 */
	private ConcurrentHashMap<String,LaolaURLObserver> freqentRequestsMap=null;
	private Context ctx;
	
	
	
	
	public LaolaConfigurationManager(Context ctx)
	{
		this.ctx= ctx;
		this.requestsMap= new ConcurrentHashMap<String, LaolaParsingRequest>();
		this.freqentRequestsMap=new ConcurrentHashMap<String, LaolaURLObserver>();
		this.processor= new LaolaVolleyDataProcessor(ctx);
	}
	
	public LaolaVolleyDataProcessor getProcessor()
	{
		return processor;
	}
	
	
	/**
	 * Observers are started first, then every request is visited once. A parsed request gets its
	 * finish notification replayed, which also drops its one-shot configurations. An unparsed
	 * request is announced with parsingStarted and queued by its type. The final processQueue
	 * sends whatever XML or JSON requests the loop queued.
	 */
	public void parseQueue()
	{
		this.processProgressFrequentlyQueue();
		if (requestsMap!=null && !requestsMap.isEmpty())
		{
			for (String key: requestsMap.keySet())
			{
				LaolaParsingRequest requestItem= requestsMap.get(key);
				if (requestItem.isParsed())
				{
					this.informListenersEnd(requestItem.getUrl());
				}
				else if (requestItem.getInterval()<=0)
				{
					// Only requests whose interval is still 0 reach this branch; a request with a
					// positive interval is fetched by its observer, so the loop never queues it a
					// second time.
					this.informListenersStart(key);
					if (requestItem instanceof LaolaStringParsingRequest)
					{
						// Queued at once, together with any XML and JSON requests added before it.
						processor.addStringRequest(requestItem.getMethod(),key, requestItem.getHeaders(), requestItem.getRequestBody(), requestItem.getRequestBodyContentType(), this, requestItem.getEncoding(),
								requestItem.getTimeout(),requestItem.shouldCache());
						processor.processQueue();							
					}
					else if (requestItem instanceof LaolaXMLParsingRequest)
						processor.addXMLRequest(requestItem.getMethod(),key, requestItem.getHeaders(), requestItem.getRequestBody(), requestItem.getRequestBodyContentType(),
								((LaolaXMLParsingRequest)requestItem).getHandler(),this, requestItem.getEncoding(), requestItem.getTimeout(),requestItem.shouldCache());
					else if (requestItem instanceof LaolaJSONParsingRequest){
						// Unlike the XML and string branches, neither the key nor this manager is
						// passed here; the request goes through the JSON handler, which was
						// created with this manager.
						processor.addJsonObjectRequest(requestItem.getMethod(),((LaolaJSONParsingRequest)requestItem).getHandler() , requestItem.getHeaders(), 
								requestItem.getRequestBody(), requestItem.getRequestBodyContentType(), requestItem.getEncoding(), requestItem.getTimeout(),requestItem.shouldCache());
					}
				}
			}
		}
		processor.processQueue();
	}

	/**
	 * Skipping observers that are already running lets parseQueue be called repeatedly without
	 * starting any observer twice.
	 */
	private void processProgressFrequentlyQueue() {
		for (LaolaURLObserver observer: this.freqentRequestsMap.values())
		{
			if (!observer.isRunning())
				observer.start();
		}
	}
	
	public void clearVolleyCache()
	{
		processor.clearVolleyCache();
	}
	
	/**
	 * Afterwards parseQueue finds no requests and no observers until the add methods are called
	 * again.
	 */
	public void stopUpdatingAndClearQueue()
	{
		this.stopProgressFrequentlyQueue();
		this.requestsMap.clear();
		processor.clearVolleyCache();
	} 

	/**
	 * Each observer is stopped before the map is cleared, because once it is removed from the map
	 * nothing here can reach it to stop it.
	 */
	private void stopProgressFrequentlyQueue() {
		for (LaolaURLObserver observer: this.freqentRequestsMap.values())
		{
			observer.stop();
		}
		this.freqentRequestsMap.clear();
	}
	
	/**
	 * Registers a listener configuration for an XML URL and creates the request on first use. For
	 * a URL already present, the method, encoding, timeout and header maps of later calls are ignored.
	 */
	public void addXMLParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder,int informInterval, ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, 
			boolean forceParsing,Map<String,String> headers, Map<String, String> extras,boolean shouldCache)
	{
	
		LaolaParsingRequest requestItem= null;
		// The handler is built only for a URL seen for the first time; a later call for the same
		// URL reuses the stored request and its handler, so a different handlerClassName is
		// ignored.
		if (!this.requestsMap.containsKey(url))
		{
			LaolaXMLParserEventHandler xmlHandler = LaolaXMLParserEventHandlerFactory.newInstance(this.ctx, handlerClassName, url,extras);
			// Nothing is registered when no handler exists for handlerClassName or there is no finish
			// listener. This check only applies to a URL seen for the first time.
			if (xmlHandler==null || url ==null || finishListener== null)
				return;
			// Every request starts with interval 0 and gets a positive interval only further down,
			// so a URL registered only without an interval stays a one-time fetch in parseQueue.
			requestItem= new LaolaXMLParsingRequest(method, xmlHandler, url, 0,encoding,informInterval, timeout, headers,extras,shouldCache);
			this.requestsMap.put(url,requestItem);
		}
		requestItem= this.requestsMap.get(url);		
		// forceParsing resets a finished request so the next parseQueue fetches it again. Without it,
		// parseQueue only replays the finish notification.
		if (requestItem.isParsed() && forceParsing)
		{
			requestItem.setParsed(false);
		}
		// Overwritten on every call, so the shouldCache of the most recent registration wins.
		this.requestsMap.get(url).setShouldCache(shouldCache);
		// Each call appends a new configuration, so registering the same listener twice yields two
		// callbacks per outcome. The configuration is marked as frequent exactly when interval is
		// positive, which decides whether it survives the finish and error notifications.
		LaolaParsingConfiguration config = new LaolaParsingConfiguration(prListener, parsingOrder, finishListener,interval>0);
		requestItem.addConfig(config);
		this.requestsMap.put(url, requestItem);
		
		// The smallest positive interval wins. For example, a first call with 30 sets 30 and
		// creates the observer, a later call with 10 lowers it to 10, and a call with 60 leaves it
		// at 10.
		if (interval>0)
		{
			if (requestItem.getInterval()==0)
			{
				requestItem.setInterval(interval);
				// The no-argument Handler binds to the calling thread's Looper, so a call with a
				// positive interval must come from a thread that has one. The observer is stored
				// here unstarted, and parseQueue starts it.
				Handler progressFrequentlyHandler= new Handler();
				LaolaXMLURLObserver observer= new LaolaXMLURLObserver(this.ctx, requestItem, handlerClassName, progressFrequentlyHandler, this, this);
				progressFrequentlyHandler.removeCallbacks(observer);
				this.freqentRequestsMap.put(url, observer);
			}
			else if (requestItem.getInterval()>interval)
			{
				requestItem.setInterval(interval);
			}
		}
	
	}
	

	public void addXMLParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder,int informInterval, ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, 
			boolean forceParsing,Map<String, String> extras)
	{
		// Delegates with no headers and caching on.
		this.addXMLParsingRequest(method, url, encoding, timeout, handlerClassName, interval,
				parsingOrder,informInterval, finishListener, prListener, 
				forceParsing,null, extras,true);
	}
	
	public void addXMLParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder,int informInterval, ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, 
			boolean forceParsing)
	{
		// Delegates with no extras.
		this.addXMLParsingRequest(method, url, encoding, timeout, handlerClassName, interval,
				parsingOrder,informInterval, finishListener, prListener, 
				forceParsing,null);
	}
	
	public void addXMLParsingRequest(int method, String url,  String encoding, String handlerClassName, int interval,
			int parsingOrder,int informInterval, ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, 
			boolean forceParsing)
	{
		// Timeout defaults to 0.
		this.addXMLParsingRequest(method, url, encoding, 0, handlerClassName, interval,
				parsingOrder,informInterval, finishListener, prListener, 
				forceParsing);
	}
	

	public void addXMLParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder, ILaolaParsingFinishedListener finishListener,boolean forceParsing)
	{
		// Inform interval 0 and no progress listener.
		this.addXMLParsingRequest(method, url, encoding, timeout, handlerClassName, interval,
				parsingOrder,0, finishListener,null,forceParsing);

	}
	
	public void addXMLParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder, ILaolaParsingFinishedListener finishListener,boolean forceParsing,Map<String, String> extras)
	{
		// Delegates with inform interval 0 and no progress listener.
		this.addXMLParsingRequest(method, url, encoding, timeout, handlerClassName, interval,
				parsingOrder,0, finishListener,null,forceParsing,extras);

	}
	
	

	public void addXMLParsingRequest(int method, String url, String encoding, String handlerClassName, int interval,
			int parsingOrder, ILaolaParsingFinishedListener finishListener,boolean forceParsing,Map<String, String> extras)
	{
		// Delegates with timeout 0, inform interval 0 and no progress listener.
		this.addXMLParsingRequest(method, url, encoding, 0, handlerClassName, interval,
				parsingOrder,0,finishListener,null,forceParsing,extras);

	}
	
	public void addXMLParsingRequest(int method, String url, String encoding, String handlerClassName, int interval,
			int parsingOrder, ILaolaParsingFinishedListener finishListener,boolean forceParsing,Map<String, String> headers,Map<String, String> extras)
	{
		// Delegates with timeout 0, inform interval 0, no progress listener and caching on.
		this.addXMLParsingRequest(method, url, encoding, 0, handlerClassName, interval,
				parsingOrder,0,finishListener,null,forceParsing,headers,extras,true);

	}
	
	public void addXMLParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder, ILaolaParsingFinishedListener finishListener,boolean forceParsing,Map<String, String> headers,Map<String, String> extras,boolean shouldCache)
	{
		// Delegates with inform interval 0 and no progress listener.
		this.addXMLParsingRequest(method, url, encoding, timeout, handlerClassName, interval,
				parsingOrder,0, finishListener,null,forceParsing,headers,extras,shouldCache);

	}
	
	public void addXMLParsingRequest(int method, String url, String encoding, String handlerClassName, int interval,
			int parsingOrder, ILaolaParsingFinishedListener finishListener,boolean forceParsing)
	{
		// Delegates with inform interval 0 and no progress listener.
		this.addXMLParsingRequest(method, url,encoding, 
			handlerClassName, interval, parsingOrder,0, finishListener,null,forceParsing);

	}
	
	/*methods for json requests*/
	
	public void addJSONParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder,int informInterval, ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, 
			boolean forceParsing,Map<String,String> headers, Map<String, String> extras,boolean shouldCache)
	{
	
		LaolaParsingRequest requestItem= null;
		// The flow matches the XML variant, except that the handler factory also receives this
		// manager.
		if (!this.requestsMap.containsKey(url))
		{
			LaolaJSONParserEventHandler jsonHandler = LaolaJSONParserEventHandlerFactory.newInstance(this.ctx,this, handlerClassName, url,extras);
			if (jsonHandler==null || url ==null || finishListener== null)
				return;
			requestItem= new LaolaJSONParsingRequest(method, jsonHandler, url, 0,encoding,informInterval, timeout, headers,extras,shouldCache);
			this.requestsMap.put(url,requestItem);
		}
		requestItem= this.requestsMap.get(url);
		if (requestItem.isParsed() && forceParsing)
		{
			requestItem.setParsed(false);
		}
		// As with XML, the latest shouldCache replaces any earlier value for this URL.
		this.requestsMap.get(url).setShouldCache(shouldCache);
		
		LaolaParsingConfiguration config = new LaolaParsingConfiguration(prListener, parsingOrder, finishListener,interval>0);
		requestItem.addConfig(config);
		this.requestsMap.put(url, requestItem);
		
		// Same interval rule as for XML: the first positive interval creates the observer, and
		// later calls only lower the interval.
		if (interval>0)
		{
			if (requestItem.getInterval()==0)
			{
				requestItem.setInterval(interval);
				Handler progressFrequentlyHandler= new Handler();
				LaolaJSONURLObserver observer= new LaolaJSONURLObserver(this.ctx, requestItem, handlerClassName, progressFrequentlyHandler, this);
				progressFrequentlyHandler.removeCallbacks(observer);
				this.freqentRequestsMap.put(url, observer);
			}
			else if (requestItem.getInterval()>interval)
			{
				requestItem.setInterval(interval);
			}
		}
	
	}
	
	public void addJSONParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder,int informInterval, ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, 
			boolean forceParsing,Map<String, String> extras)
	{
		// Delegates with no headers and caching on.
		this.addJSONParsingRequest(method, url, encoding, timeout,
				handlerClassName, interval, parsingOrder, informInterval, finishListener,
				prListener, forceParsing, null, extras,true);
	}
	
	
	public void addJSONParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder,int informInterval, ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, 
			boolean forceParsing)
	{
		// The cast selects the overload that takes an extras map.
		this.addJSONParsingRequest(method, url, encoding, timeout,
				handlerClassName, interval, parsingOrder, informInterval, finishListener,
				prListener, forceParsing,(Map<String,String>)null);
	}
	
	public void addJSONParsingRequest(int method, String url, String encoding, String handlerClassName, int interval,
			int parsingOrder,int informInterval, ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, 
			boolean forceParsing)
	{
		// Delegates with timeout 0.
		this.addJSONParsingRequest(method, url, encoding, 0, handlerClassName, interval,
				parsingOrder,informInterval, finishListener, prListener, 
				forceParsing);
	}
	
	
	
	public void addJSONParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder,ILaolaParsingFinishedListener finishListener, boolean forceParsing,Map<String, String> headers,Map<String, String> extras, boolean shouldCache)
	{
		// Delegates with inform interval 0 and no progress listener.
		this.addJSONParsingRequest(method, url, encoding, timeout,
				handlerClassName, interval, parsingOrder,0, finishListener,
				null, forceParsing,headers, extras,shouldCache);

	}
	
	public void addJSONParsingRequest(int method, String url, String encoding, String handlerClassName, int interval,
			int parsingOrder, ILaolaParsingFinishedListener finishListener,boolean forceParsing,Map<String, String> headers,Map<String, String> extras)
	{
		// Delegates with timeout 0, inform interval 0, no progress listener and caching on.
		this.addJSONParsingRequest(method, url, encoding, 0, handlerClassName, interval,
				parsingOrder,0,finishListener,null,forceParsing,headers,extras,true);


	}
	
	public void addJSONParsingRequest(int method, String url, String encoding, String handlerClassName, int interval,
			int parsingOrder, ILaolaParsingFinishedListener finishListener,boolean forceParsing,Map<String, String> extras)
	{
		// Delegates with timeout 0, inform interval 0 and no progress listener.
		this.addJSONParsingRequest(method, url, encoding, 0, handlerClassName, interval,
				parsingOrder,0,finishListener,null,forceParsing,extras);


	}
	
	
		
	public void addJSONParsingRequest(int method, String url, String encoding, int timeout, String handlerClassName, int interval,
			int parsingOrder, ILaolaParsingFinishedListener finishListener,boolean forceParsing)
	{
		// Delegates with inform interval 0 and no progress listener.
		this.addJSONParsingRequest(method, url, encoding, timeout,
				handlerClassName, interval, parsingOrder,0, finishListener,
				null, forceParsing);
	}
	
	public void addJSONParsingRequest(int method, String url, String encoding, String handlerClassName, int interval,
			int parsingOrder, ILaolaParsingFinishedListener finishListener,boolean forceParsing)
	{
		// Goes through the overload without a timeout, so the timeout ends up 0.
		this.addJSONParsingRequest(method, url, encoding, handlerClassName, interval,parsingOrder,0,finishListener,null,forceParsing);
	}
	
	/*methods for string requests*/
	
	public void addStringParsingRequest(int method, String url, String encoding, int timeout, int interval, int parsingOrder, int informInterval,
			ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, Map<String, String> headers, boolean forceParsing,Map<String, String> extras, boolean shouldCache)
	{
		LaolaParsingRequest requestItem= null;
		if (!this.requestsMap.containsKey(url))
		{
			// No handler is built for plain strings, so a new URL is dropped only when the URL or
			// finishListener is null.
			if (url ==null || finishListener== null)
				return;
			requestItem= new LaolaStringParsingRequest(method, url, 0,encoding,informInterval, timeout,headers,extras,shouldCache);
			this.requestsMap.put(url,requestItem);
		}
		requestItem= this.requestsMap.get(url);
		if (requestItem.isParsed() && forceParsing)
		{
			requestItem.setParsed(false);
		}
		// The latest shouldCache replaces any earlier value for this URL.
		requestItem.setShouldCache(shouldCache);
		LaolaParsingConfiguration config = new LaolaParsingConfiguration(prListener, parsingOrder, finishListener,interval>0);
		requestItem.addConfig(config);
		this.requestsMap.put(url, requestItem);
		
		if (interval>0)
		{
			if (requestItem.getInterval()==0)
			{
				requestItem.setInterval(interval);
				Handler progressFrequentlyHandler= new Handler();
				// The string observer needs no handler class name, unlike the XML and JSON
				// observers.
				LaolaStringURLObserver observer= new LaolaStringURLObserver(this.ctx, requestItem, progressFrequentlyHandler, this);
				progressFrequentlyHandler.removeCallbacks(observer);
				this.freqentRequestsMap.put(url, observer);
			}
			else if (requestItem.getInterval()>interval)
			{
				requestItem.setInterval(interval);
			}
		}
	}
	
	public void addStringParsingRequest(int method, String url, String encoding, int timeout, int interval, int parsingOrder, int informInterval,
			ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, boolean forceParsing, Map<String, String> extras, boolean shouldCache)
	{
		// Delegates with no headers.
		addStringParsingRequest(method, url, encoding, timeout, interval, parsingOrder, informInterval, finishListener, prListener, null, forceParsing, extras, shouldCache);
	}
	
	public void addStringParsingRequest(int method, String url, String encoding, int interval, int parsingOrder, int informInterval,
			ILaolaParsingFinishedListener finishListener, ILaolaParsingProgressUpdateListener prListener, boolean forceParsing, Map<String, String> extras)
	{
		// Timeout 0, caching on.
		this.addStringParsingRequest(method, url, encoding, 0, interval, parsingOrder, informInterval,
				finishListener, prListener, forceParsing,
				extras, true);
	}
	
	public void addStringParsingRequest(int method, String url, String encoding, int timeout, int interval, int parsingOrder,
			ILaolaParsingFinishedListener finishListener, boolean forceParsing, Map<String, String> extras, boolean shouldCache)
	{
		// Delegates with inform interval 0 and no progress listener.
		this.addStringParsingRequest(method, url, encoding, timeout, interval, parsingOrder, 0,
				finishListener, null, forceParsing,
				extras,shouldCache);

	}
	
	public void addStringParsingRequest(int method, String url, String encoding, int interval, int parsingOrder,
			ILaolaParsingFinishedListener finishListener, boolean forceParsing, Map<String, String> extras)
	{
		// Delegates through the overload that applies timeout 0 and caching on.
		this.addStringParsingRequest(method, url, encoding, interval,
				 parsingOrder, 0, finishListener,
				null, forceParsing,extras);
	}
	
	/**
	 * Stops the URL's observer before removing it, then drops the request together with all its
	 * configurations; a URL that was never registered is ignored.
	 */
	public void removeRequest(String url)
	{
		if (this.freqentRequestsMap.containsKey(url))
		{
			this.freqentRequestsMap.get(url).stop();
			this.freqentRequestsMap.remove(url);
		}
		if (this.requestsMap.containsKey(url))
		{
			this.requestsMap.remove(url);
		}
	}

	/**
	 * The URL comes from the handler, which was created for exactly one URL.
	 */
	@Override
	public void onXMLParsingFinished(LaolaXMLParserEventHandler xmlHandler) {
		
		this.informListenersEnd(xmlHandler.getUrl());
	}
	

	@Override
	public void onParseFinished(String url) {
		this.informListenersEnd(url);
	}

	@Override
	public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler xmlHandler) {
		
		this.informListenersError(e, xmlHandler.getUrl());
		
	}

	@Override
	public void onJSONParsingError(Exception e, String url) {
		this.informListenersError(e, url);
	}

	@Override
	public void onStringFetchingFinished(String url, String result) {
		// The string is stored before listeners are told, so a parsingFinished callback can
		// already read it from LaolaStringContainer.
		LaolaStringContainer.getInstance().writeString(url, result);
		this.informListenersEnd(url);
	}

	@Override
	public void onStringFetchingError(Exception e, String url) {
		this.informListenersError(e, url);
	}
	
	/**
	 * Every configuration is notified, polled and one-shot alike, and none is removed. The copy is
	 * used only for the lookup; the configuration list iterated is the request's own. Listener
	 * exceptions are not caught here and reach the caller, such as parseQueue.
	 */
	public void informListenersStart(String url) {
		ConcurrentHashMap<String,LaolaParsingRequest> localCopy = new ConcurrentHashMap<String,LaolaParsingRequest>(requestsMap);
		if (localCopy.containsKey(url))
		{
			LaolaParsingRequest currentRequest= localCopy.get(url);
			ArrayList<LaolaParsingConfiguration> localConfigs =currentRequest.getConfigs(); 
			for (LaolaParsingConfiguration config:localConfigs)
			{
				ILaolaParsingFinishedListener parsingFinishedListener= config.getFinishListener();
				parsingFinishedListener.parsingStarted(url,config.getParsingOrder());
			}
		}
	}

	
	/**
	 * Marks the request parsed, so parseQueue replays this notification instead of fetching again
	 * until forceParsing resets the flag.
	 */
	private void informListenersEnd(String url)
	{
		try
		{
			if (requestsMap.containsKey(url))
			{
				
				LaolaParsingRequest currentRequest= requestsMap.get(url);
				currentRequest.setParsed(true);
				ArrayList<LaolaParsingConfiguration> localConfigs =currentRequest.getConfigs();
				// one-shot configurations are dropped from the request but still notified once
				ArrayList<LaolaParsingConfiguration> toRemove= new ArrayList<LaolaParsingConfiguration>();
				Iterator<LaolaParsingConfiguration> i;
				for (i=localConfigs.iterator(); i.hasNext(); )
				{
					LaolaParsingConfiguration nextConfig = i.next();
					if (!nextConfig.parseFrequently())
						toRemove.add(nextConfig);
				}
				// For example, configs [A one-shot, B polled] become [B]; B is notified first,
				// then A, and the next finish reaches only B.
				localConfigs.removeAll(toRemove);
				for (LaolaParsingConfiguration config: localConfigs)
				{
					ILaolaParsingFinishedListener parsingFinishedListener= config.getFinishListener();
					parsingFinishedListener.parsingFinished(url,config.getParsingOrder());
				}
				for (LaolaParsingConfiguration config: toRemove)
				{
					ILaolaParsingFinishedListener parsingFinishedListener= config.getFinishListener();
					parsingFinishedListener.parsingFinished(url,config.getParsingOrder());
				}
					
						
			}
		}
		catch (Exception e)
		{
			// Any exception, including one thrown by a listener, is printed and swallowed, and the
			// remaining listeners for this call are skipped.
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Uses the same split as informListenersEnd: polled configurations are kept and notified
	 * first, and one-shot ones are dropped and notified last.
	 */
	private void informListenersError(Exception exception,String url)
	{
		try{
			
			if (requestsMap.containsKey(url))
			{
				
				LaolaParsingRequest currentRequest= requestsMap.get(url);
				// An error leaves the request unparsed, so the next parseQueue fetches it again
				// instead of reporting parsingFinished for data that never arrived.
				currentRequest.setParsed(false);
				ArrayList<LaolaParsingConfiguration> localConfigs =currentRequest.getConfigs();
				ArrayList<LaolaParsingConfiguration> toRemove= new ArrayList<LaolaParsingConfiguration>();
				Iterator<LaolaParsingConfiguration> i;
				for (i=localConfigs.iterator(); i.hasNext(); )
				{
					LaolaParsingConfiguration nextConfig = i.next();
					if (!nextConfig.parseFrequently())
						toRemove.add(nextConfig);
				}
				// If every configuration was one-shot, the request stays in the map, unparsed and
				// with an empty list, so parseQueue fetches it again without anyone to tell.
				localConfigs.removeAll(toRemove);
				for (LaolaParsingConfiguration config: localConfigs)
				{
					ILaolaParsingFinishedListener parsingFinishedListener= config.getFinishListener();
					parsingFinishedListener.parsingError(exception,url,config.getParsingOrder());
				}
				for (LaolaParsingConfiguration config: toRemove)
				{
					ILaolaParsingFinishedListener parsingFinishedListener= config.getFinishListener();
					parsingFinishedListener.parsingError(exception,url,config.getParsingOrder());
				}
					
			}
			
		}
		catch(Exception e)
		{
			// Exceptions are printed and swallowed, so an error callback that throws stops the
			// remaining error callbacks for this call.
			e.printStackTrace();
		}
		
	}
}
