/*
 * Holds the settings for one polled URL: HTTP method, headers, timeout, encoding, caching, polling
 * and progress intervals, plus the parsing configurations to run on the response. The extras map
 * also carries the request body and its content type under the two key constants, which
 * getRequestBody and getRequestBodyContentType read. A parsed flag starts false, and
 * LaolaURLObserver clears it again before every fetch.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration.requests;

import at.cyvovio.lib.parsing.dataprocessing.configuration.LaolaParsingConfiguration;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Map;

public abstract class LaolaParsingRequest
{
	/**
	 * Key in extras whose value getRequestBody returns.
	 */
	public final static String EXTRA_KEY_BODY = "body";

	/**
	 * Key in extras whose value getRequestBodyContentType returns.
	 */
	public final static String EXTRA_KEY_BODY_CONTENT_TYPE = "contentType";

	private ArrayList<LaolaParsingConfiguration> configs;
	private String url;
	private String encoding;
	private boolean alreadyParsed;
	/**
	 * In seconds; LaolaURLObserver multiplies it by 1000 before using it as a delay.
	 */
	private int interval;
	/**
	 * LaolaURLObserver uses it unchanged as the millisecond delay between progress updates; zero
	 * or less turns progress reporting off.
	 */
	private int informInterval;
	private int timeout;

	private int method;
	private Map<String, String> extras;
	private Map<String, String> headers;
	private boolean shouldCache;

	public LaolaParsingRequest(int method, String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers, Map<String, String> extras, boolean shouldCache)
	{
		// Starts empty and is filled with addConfig; LaolaURLObserver reads it once, in its
		// constructor.
		this.configs = new ArrayList<LaolaParsingConfiguration>();
		this.url = url;
		this.interval = interval;
		this.encoding = encoding;
		this.informInterval = informInterval;
		this.timeout = timeout;
		this.alreadyParsed = false;
		// Headers and extras may be null; the body getters check extras for null before reading.
		this.headers = headers;
		this.extras = extras;
		this.method = method;
		this.shouldCache = shouldCache;
	}

	public LaolaParsingRequest(String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers, Map<String, String> extras)
	{
		// Defaults are GET and caching on.
		this(Request.Method.GET, url, interval, encoding, informInterval, timeout, headers, extras, true);
	}

	public LaolaParsingRequest(String url, int interval, String encoding, int informInterval, int timeout, Map<String, String> headers)
	{
		// Passes null extras, so the request has no body or content type.
		this(Request.Method.GET, url, interval, encoding, informInterval, timeout, headers, null, true);
	}

	public void addConfig(LaolaParsingConfiguration config)
	{
		this.configs.add(config);
	}

	public String getUrl()
	{
		return url;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public ArrayList<LaolaParsingConfiguration> getConfigs() {
		return configs;
	}

	/**
	 * Replaces the whole list; an observer built earlier keeps the listener configs it picked up
	 * from the old one.
	 */
	public void setConfigs(ArrayList<LaolaParsingConfiguration> configs) {
		this.configs = configs;
	}

	public boolean isParsed() {
		return alreadyParsed;
	}

	public void setParsed(boolean alreadyParsed) {
		this.alreadyParsed = alreadyParsed;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getInformInterval() {
		return informInterval;
	}

	public void setInformInterval(int informInterval) {
		this.informInterval = informInterval;
	}

	public int getTimeout() {
		return timeout;
	}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public Map<String, String> getExtras() {
		return extras;
	}

	public void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
	
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}
	
	public int getMethod() {
		return method;
	}
	
	public String getRequestBody()
	{
		// Returns null both when extras is null and when the key is absent.
		if(extras != null)
			return extras.get(EXTRA_KEY_BODY);
		return null;
	}
	
	public String getRequestBodyContentType()
	{
		if(extras != null)
			return extras.get(EXTRA_KEY_BODY_CONTENT_TYPE);
		return null;
	}

	public boolean shouldCache() {
		return shouldCache;
	}

	public void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

}
