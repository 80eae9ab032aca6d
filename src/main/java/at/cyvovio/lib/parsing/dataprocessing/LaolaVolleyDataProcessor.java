/*
 * Builds Volley requests for XML, JSON and plain string responses, parks each one in a pending map
 * keyed by its URL, and submits them together when processQueue is called. The add methods only
 * configure a request (method, headers, body, content type, retry timeout, caching) and store a
 * holder; nothing reaches the network until processQueue moves every pending holder into the
 * Volley queue and into resultmap, the map the XML and JSON response listeners were given. URLs
 * come either straight from the caller or from LaolaConfigSettings by section and key. When the
 * static pinning flag is set before construction, the queue uses an SSL context that trusts only
 * certificates bundled as a raw resource. Cache helpers and clearQueue act on the underlying
 * Volley queue.
 */
package at.cyvovio.lib.parsing.dataprocessing;

import android.content.Context;
import android.util.Log;

import at.cyvovio.lib.R;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONErrorListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONRequest;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONRequestHolder;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONResponseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.string.ILaolaStringFetchingListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.string.LaolaStringErrorListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.string.LaolaStringRequest;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.string.LaolaStringRequestHolder;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.string.LaolaStringResponseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLErrorListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLRequest;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLRequestHolder;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLStringResponseListener;
import at.cyvovio.lib.settings.LaolaConfigSettings;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * This Data-Processor contains Callback-Listener to all kinds Volley allows
 */
public class LaolaVolleyDataProcessor {

	/**
	 * Type tags stored in each holder's type field to record which builder created it.
	 */
	public static final int TYPE_XML = 1;
	public static final int TYPE_JSON = 2;
	public static final int TYPE_STRING = 3;

	/**
	 * requestmap holds configured requests not yet sent; resultmap holds those already handed to
	 * Volley and is also passed into the XML and JSON response listeners. Both are keyed by URL,
	 * so adding a second request for the same URL before processing replaces the first.
	 */
	private HashMap<String, LaolaVolleyRequestHolder> requestmap, resultmap;

	/**
	 * Created once in the constructor; Volley.newRequestQueue starts its worker threads right
	 * away.
	 */
	private RequestQueue queue;

	private Context ctx;
    /**
     * Read only in the constructor, so it must be set before a processor is created; changing it
     * later leaves existing queues as they are.
     */
    public static boolean useCertificatePinning = false;

	public LaolaVolleyDataProcessor(Context context) {

        if(useCertificatePinning) {
            // HurlStack with a null URL rewriter and the pinned socket factory, so HTTPS
            // connections accept only servers whose chains lead to the bundled certificates.
            queue = Volley.newRequestQueue(context, new HurlStack(null, getSSLContext(context).getSocketFactory()));
        } else {
            queue = Volley.newRequestQueue(context);
        }
		requestmap = new HashMap<String, LaolaVolleyRequestHolder>();
		resultmap = new HashMap<String, LaolaVolleyRequestHolder>();
		ctx = context;
	}

    //TODO outsource to seperated builder class for xml, string, json request
    public static SSLContext getSSLContext(Context ctx) {
        // Stays null if one of the caught exceptions is thrown before getInstance succeeds, and
        // that null is then returned.
        SSLContext sslContext = null;

        TrustManagerFactory trustManagerFactory = null;
        // The raw resource is read as one text file holding one or more PEM certificates one after
        // another.
        InputStream stream = ctx.getResources().openRawResource(R.raw.all_cers);
        String cerFile = convertStreamToString(stream);
        // Splitting on the PEM header drops the header itself and leaves any text before the first
        // certificate in element 0; a file with two certificates gives three elements, of which 1
        // and 2 are certificates.
        String[] cers = cerFile.split("-----BEGIN CERTIFICATE-----");
        try {

            // BKS is the Bouncy Castle keystore type available on Android; load(null, null)
            // initialises it empty, which must happen before any entry can be set.
            KeyStore ks = KeyStore.getInstance("BKS");

            ks.load(null, null);

            // Starts at 1 to skip the preamble element and restores the header removed by split so
            // CertificateFactory sees complete PEM text.
            for (int i = 1; i < cers.length; i++) {
                cers[i] = "-----BEGIN CERTIFICATE-----" + cers[i];
                InputStream cerStream = stringtoInputStream(cers[i]);

                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate certificate;

                try {
                    // Each certificate becomes a trusted entry under the alias av-ca plus its
                    // index, so two certificates are stored as av-ca1 and av-ca2; the finally
                    // block closes the byte stream even when parsing throws.
                    certificate = cf.generateCertificate(cerStream);

                    // Maybe this should be a subclass solution?
                    ks.setCertificateEntry("av-ca" + i, certificate);

                } finally {
                    cerStream.close();
                }

            }

            // The trust managers are built from this keystore alone, so the system's default
            // certificates play no part when this context is used.
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(ks);

            //maybe spezifiy TLSv1.2?
            sslContext = SSLContext.getInstance("TLS");

            // Null key managers mean no client certificate is offered; the generic TLS name leaves
            // the protocol version choice to the platform.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            // Only logs the protocol versions this context supports; the array is not used
            // otherwise.
            String[] supportedProtocols = sslContext.getSupportedSSLParameters().getProtocols();
            for (String protocol : supportedProtocols) {
                Log.d("ssl protocols", "Context supported protocol: " + protocol);
            }

        } catch (KeyManagementException | IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
            // Failures are printed and swallowed, so the caller receives the context as far as it
            // was built, or null.
            e.printStackTrace();
        }

        return sslContext;
    }

    /**
     * Asks Google Play services to install or update the platform security provider; both Play
     * services failures are only logged, so execution continues with the existing provider.
     */
    private void updateAndroidSecurityProvider(Context ctx) {
        try {
            ProviderInstaller.installIfNeeded(ctx);
        } catch (GooglePlayServicesRepairableException e) {
            // Thrown when Google Play Services is not installed, up-to-date, or enabled
            Log.e("SecurityException", "Google Play Services Repairable Exception");
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("SecurityException", "Google Play Services not available.");
        }
    }


    /**
     * Uses the platform default charset; PEM text is plain ASCII, so any ASCII-compatible default
     * yields the same bytes.
     */
    private static InputStream stringtoInputStream(String s) {
        return new ByteArrayInputStream(s.getBytes());
    }

    /**
     * Reads the whole stream line by line with the default charset and appends a newline after
     * each line, so line endings become \n and the result ends in one; an IOException mid-read
     * returns what was read so far.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try {
                // The input stream is closed here in every case, so callers must not reuse it.
                is.close();
            }
            catch (IOException ie) {
                ie.printStackTrace();
            }
        }
        return sb.toString();
    }


	/**
	 * Clears the full Cache of the current RequestQueue, cleanup for Volley
	 * Cache-Entries
	 */
	public void clearVolleyCache() {
		// Empties the queue's whole response cache; later requests go to the network and
		// repopulate it.
		if (queue != null) {
			queue.getCache().clear();
		}
	}

	/**
	 * Invalidate a Single cache entry by url
	 * 
	 * @param url
	 *            - the cache-key to delete, should be the same as the entry url
	 */
	public void invalidateCacheEntry(String url) {
		if (queue != null) {
			// fullExpire true marks the entry as hard-expired, so the next request for the URL
			// goes to the network instead of being served from cache while a refresh runs.
			queue.getCache().invalidate(url, true);
		}
	}

	/**
	 * Clear a Single cache entry by url
	 * 
	 * @param url
	 *            - the cache-key to delete, should be the same as the entry url
	 */
	public void clearCacheEntry(String url) {
		if (queue != null) {
			// Deletes the entry outright; Volley's default cache key for a GET request is its URL,
			// so the URL used to add the request works here.
			queue.getCache().remove(url);
		}
	}

	/**
	 * Add an XML-parsed Request to the pending requests; processQueue()
	 * commits it to the queue
	 * 
	 * @param Url
	 *            - the Url to Parse
	 * @param handler
	 *            - the ParserEventHandler to process the url
	 * @param listener
	 *            - the fragment listener to update it's content later
	 */
	public void addXMLRequest(String Url, LaolaXMLParserEventHandler handler,
			ILaolaXMLParseListener listener, String charset, int retry) {
        // Delegates with no extra headers; the chain ends in the ten-argument builder with GET and
        // caching on.
        addXMLRequest(Url, (Map<String, String>) null, handler, listener, charset, retry);
	}



    public void addXMLRequest(String Url, LaolaXMLParserEventHandler handler,
                              ILaolaXMLParseListener listener, String charset) {
        // A retry of 0 keeps Volley's default retry policy.
        addXMLRequest(Url, handler, listener, charset, 0);
    }

    public void addXMLRequest(String Url, LaolaXMLParserEventHandler handler,
                              ILaolaXMLParseListener listener) {

        // UTF-8 is the charset passed when the caller gives none.
        addXMLRequest(Url, handler, listener, "UTF-8");
    }

    public void addXMLRequest(String Url, LaolaXMLParserEventHandler handler,
                              ILaolaXMLParseListener listener, int retry) {
        addXMLRequest(Url, handler, listener, "UTF-8", retry);
    }

    public void addXMLRequest(String Url, Map<String, String> params, LaolaXMLParserEventHandler handler,
                              ILaolaXMLParseListener listener, String charset, int retry) {

        // Requests built through this overload never carry a body or content type and are always
        // cacheable.
        addXMLRequest(Request.Method.GET, Url, params, null, null, handler, listener, charset, retry, true);
    }

    public void addXMLRequest(int method, String Url, Map<String, String> params, String body, String bodyContentType, LaolaXMLParserEventHandler handler,
                              ILaolaXMLParseListener listener, String charset, int retry, boolean shouldCache) {

        LaolaXMLRequest request = null;

        // Non-GET methods use the constructor that takes the method; GET uses the URL-only
        // constructor.
        if (method != Request.Method.GET) {
            request = new LaolaXMLRequest(method, Url, new LaolaXMLStringResponseListener(Url, listener,
                    resultmap), new LaolaXMLErrorListener(handler, listener), charset);

        } else {
            request = new LaolaXMLRequest(Url, new LaolaXMLStringResponseListener(Url, listener,
                    resultmap), new LaolaXMLErrorListener(handler, listener), charset);
        }

        request.setShouldCache(shouldCache);

        // retry is the initial socket timeout in milliseconds, not a count: with 5000 the first
        // attempt waits 5 s and the single default retry, grown by backoff multiplier 1, waits 10
        // s. Zero or negative keeps Volley's default policy.
        if(retry > 0) {
            request.setRetryPolicy(new DefaultRetryPolicy(retry, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        // params are sent as extra HTTP headers, not as query or form parameters.
        if (params != null) {
            request.setExtraHeaders(params);
        }

        if (body != null) {
            // The body is always encoded as UTF-8, whatever the charset argument says about the
            // response.
            request.setRequestBody(body.getBytes(Charset.forName("UTF-8")));
        }

        if(bodyContentType != null) {
            request.setBodyContentType(bodyContentType);
        }

        LaolaXMLRequestHolder requestHolder = new LaolaXMLRequestHolder(TYPE_XML,
                request, handler);
        // Stored only; the request is sent by processQueue, and a pending request with the same
        // URL is overwritten.
        requestmap.put(Url, requestHolder);
    }

	/**
	 * Adds a XML-Request whose url is read from the config settings
	 * 
	 * @param sectionKey
	 *            - the sectionkey to look up
	 * @param key
	 *            - the key inside the section
	 * @param handler
	 *            - the ParserEventHandler to process the url
	 * @param listener
	 *            - the fragment listener to update it's content later
	 */
	@SuppressWarnings("unchecked")
	public void addXMLRequestFromSettings(String sectionKey, String key,
			LaolaXMLParserEventHandler handler, ILaolaXMLParseListener listener, String charset, int retry) {
        //TODO support headers from config settings
		LaolaXMLRequest request = null;
		// The config value serves as both the request URL and the map key.
		String completeKey = LaolaConfigSettings.getConfigValue(ctx, sectionKey, key);

		// A missing or empty config value queues nothing and gives the caller no signal.
		if (completeKey != null && !completeKey.equals("")) {
			// The request is assigned inside the put expression so its retry policy can still be
			// set below; this works because nothing is submitted until processQueue.
			requestmap.put(
					completeKey,
					new LaolaXMLRequestHolder(TYPE_XML, request = new LaolaXMLRequest(completeKey,
							new LaolaXMLStringResponseListener(completeKey, listener,
									resultmap), new LaolaXMLErrorListener(handler, listener), charset),
							handler));
            // Same timeout meaning as in the ten-argument XML builder.
            if(retry > 0) {
                request.setRetryPolicy(new DefaultRetryPolicy(retry, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            }
		}
	}

    public void addXMLRequestFromSettings(String sectionKey, String key,
                                          LaolaXMLParserEventHandler handler, ILaolaXMLParseListener listener, String charset) {

        addXMLRequestFromSettings(sectionKey, key, handler, listener, charset, 0);
    }

    public void addStringRequest(String Url, final Map<String, String> requestParams, ILaolaStringFetchingListener listener, String charset, int retry) {
        // GET with requestParams as headers, no body and caching on.
        addStringRequest(Request.Method.GET, Url, requestParams, null, null, listener, charset, retry, true);
    }

    public void addStringRequest(int method, String Url, final Map<String, String> requestParams, String body, String bodyContentType, ILaolaStringFetchingListener listener, String charset, int retry, boolean shouldCache) {

        LaolaStringRequest request = null;

        if (method != Request.Method.GET) {
            request = new LaolaStringRequest(method, Url, new LaolaStringResponseListener(Url, listener),
                    new LaolaStringErrorListener(Url, listener), charset);
        } else {
            request = new LaolaStringRequest(Url, new LaolaStringResponseListener(Url, listener),
                    new LaolaStringErrorListener(Url, listener), charset);
        }

        request.setShouldCache(shouldCache);

        if(retry > 0) {
            request.setRetryPolicy(new DefaultRetryPolicy(retry, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        if (requestParams != null) {
            request.setExtraHeaders(requestParams);
        }

        if (body != null) {
            // Unlike the XML and JSON builders, the body is encoded with the platform default
            // charset rather than UTF-8.
            request.setRequestBody(body.getBytes());
        }

        if(bodyContentType != null) {
            request.setBodyContentType(bodyContentType);
        }

        // String holders carry no parser handler; the fetching listener is reached only through
        // the response and error listeners built above.
        LaolaStringRequestHolder requestHolder = new LaolaStringRequestHolder(TYPE_STRING, request);
        requestmap.put(Url, requestHolder);
    }

    /**
     * Adds a String-Request to the queue delivering the raw response data
     *
     * @param Url
     *            - the Url to fetch
	 * @param listener
	 *            - the fragment listener to update it's content as soon as fetching finished
     */

    public void addStringRequest(final String Url, ILaolaStringFetchingListener listener, String charset, int retry) {
        // Delegates with no headers, GET and caching on.
        addStringRequest(Request.Method.GET, Url, null, null, null, listener, charset, retry, true);
    }

    public void addStringRequest(final String Url, ILaolaStringFetchingListener listener, String charset) {
        addStringRequest(Url, listener, charset, 0);
    }

    public void addStringRequest(final String Url, ILaolaStringFetchingListener listener) {
        addStringRequest(Url, listener, "UTF-8");
    }

    @SuppressWarnings("unchecked")
    public void addStringRequestFromSettings(String sectionKey, String key,
                                             ILaolaStringFetchingListener listener, String charset, int retry) {

        LaolaStringRequest request = null;
        // As with the XML variant, an empty or missing config value adds nothing.
        String completeKey = LaolaConfigSettings.getConfigValue(ctx, sectionKey, key);
        if (completeKey != null && !completeKey.equals("")) {
            requestmap.put(
                    completeKey,
                    new LaolaStringRequestHolder(TYPE_STRING,
                            request = new LaolaStringRequest(completeKey,
                                    new LaolaStringResponseListener(completeKey, listener),
                                    new LaolaStringErrorListener(completeKey, listener), charset)));
            if(retry > 0) {
                request.setRetryPolicy(new DefaultRetryPolicy(retry, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            }
        }
    }

    public void addStringRequestFromSettings(String sectionKey, String key,
                                             ILaolaStringFetchingListener listener, String charset) {
        addStringRequestFromSettings(sectionKey,key,listener,charset, 0);
    }

	/**
	 * Add a Json-Request with GET-Method to the queue containing a Laola-Listener
	 * 
	 * @param handler
	 *            - the EventHandler to parse the url
	 * @param requestParams
	 *            - extra headers of the request
	 * @param charset
	 *            - the charset of the response
	 * @param retry
	 *            - the timeout of the retry policy, ignored if not positive
	 */

    public void addJsonObjectRequest(LaolaJSONParserEventHandler handler, final Map<String, String> requestParams, String charset, int retry) {
        // GET with no body or content type and caching on.
        addJsonObjectRequest(Request.Method.GET, handler, requestParams,  null, null, charset, retry, true);
    }

    public void addJsonObjectRequest(int method, LaolaJSONParserEventHandler handler, final Map<String, String> requestParams, String body, String bodyContentType, String charset, int retry,
                                     boolean shouldCache) {

        // The handler supplies the request URL, the error listener's target and the map key. The
        // response listener gets only that URL and resultmap; the holder carrying the handler is
        // stored in resultmap under the same URL once processQueue has run.
        LaolaJSONRequest request = new LaolaJSONRequest(method, handler.getUrl(), body,
                new LaolaJSONResponseListener(handler.getUrl(), resultmap), new LaolaJSONErrorListener(
                handler.getUrl(), handler.getListener()), charset);

        if(retry > 0) {
            request.setRetryPolicy(new DefaultRetryPolicy(retry, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        // Headers are passed through even when requestParams is null, whereas the XML and string
        // builders skip the call.
        request.setExtraHeaders(requestParams);
        if (body != null) {
            request.setRequestBody(body.getBytes(Charset.forName("UTF-8")));
        }

        if(bodyContentType != null) {
            request.setBodyContentType(bodyContentType);
        }

        request.setShouldCache(shouldCache);
        LaolaJSONRequestHolder holder = new LaolaJSONRequestHolder(TYPE_JSON,
                request, handler);
        // A pending JSON request for the same URL is replaced.
        requestmap.put(handler.getUrl(), holder);
    }

    public void addJsonObjectRequest(LaolaJSONParserEventHandler handler, String charset, int retry) {
        addJsonObjectRequest(handler, (Map<String, String>)null, charset, retry);
    }
    public void addJsonObjectRequest(LaolaJSONParserEventHandler handler, String charset) {
        addJsonObjectRequest(handler, charset, 0);
    }

    public void addJsonObjectRequest(LaolaJSONParserEventHandler handler) {
        addJsonObjectRequest(handler, "UTF-8");
    }

	/**
	 * Adds a Json-Request from settings containing a Laola-Listener
	 * 
	 * @param sectionKey
	 *            - the section-key to define the category
	 * @param key
	 *            - the keyvalue in sectionKey
	 * @param handler
	 *            - the parser to parse the url
	 */

    @SuppressWarnings("unchecked")
    public void addJsonObjectRequestFromSettings(String sectionKey, String key,
                                                 LaolaJSONParserEventHandler handler, int retry, String charset) {

        // Parameter order here is retry then charset, the reverse of the other builders; the
        // config value replaces handler.getUrl() for both the request and the key.
        String completeKey = LaolaConfigSettings.getConfigValue(ctx, sectionKey, key);
        if (completeKey != null && !completeKey.equals("")) {
            // Always GET with no body; no headers, content type or cache flag are set, so Volley's
            // defaults apply.
            LaolaJSONRequest request = new LaolaJSONRequest(Request.Method.GET, completeKey,
                    null, new LaolaJSONResponseListener(completeKey, resultmap),
                    new LaolaJSONErrorListener(completeKey, handler.getListener()), charset);
            if(retry > 0) {
                request.setRetryPolicy(new DefaultRetryPolicy(retry, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            }
            LaolaJSONRequestHolder holder = new LaolaJSONRequestHolder(TYPE_JSON,
                    request, handler);
            requestmap.put(completeKey, holder);
        }
    }

    public void addJsonObjectRequestFromSettings(String sectionKey, String key,
                                                 LaolaJSONParserEventHandler handler) {
        addJsonObjectRequestFromSettings(sectionKey, key, handler, 0, "UTF-8");
    }
	
	/**
	 * Clears the entire queue containing all kinds of requests
	 */
	public void clearQueue() {
		// Only resultmap is cleared; requestmap is left alone, so requests added but not yet
		// processed are still sent by the next processQueue.
		resultmap.clear();
		// The filter accepts every request, so all requests in this queue are cancelled, including
		// any added directly through getQueue.
		queue.cancelAll(new RequestQueue.RequestFilter() {

			@Override
			public boolean apply(Request<?> request) {
				return true;
			}

		});
	}

	/**
	 * Commit transfers all parsing tasks to the queue, must be added each time
	 * to start all parsing tasks
	 */
	public void processQueue() {
		try {
			// Iterates over a copy of the keys because entries are removed from requestmap inside
			// the loop; removing while iterating the live key set would throw
			// ConcurrentModificationException.
			ArrayList<String> keys = new ArrayList<String>(requestmap.keySet());
			LaolaVolleyRequestHolder holder;
			for (String key : keys) {
				holder = requestmap.get(key);
				if (holder != null) {
					// Submit, record under the same URL in resultmap, then drop the pending entry;
					// after adding an XML request for A and a JSON one for B, one call leaves
					// requestmap empty and resultmap holding A and B.
					queue.add(holder.request);
					resultmap.put(key, holder);
					requestmap.remove(key);
				} else
					Log.e(getClass().getName(),
							"processQueue(): RequestHolder is null; key: "
									+ key);
			}
		} catch (Exception e) {
			// Any exception stops the loop; keys not yet reached stay in requestmap and go out on
			// the next call.
			e.printStackTrace();
		}
	}

	/**
	 * get the current request queue
	 * 
	 * @return the current requestqueue
	 */
	public RequestQueue getQueue() {
		// Requests added directly to this queue bypass requestmap and resultmap.
		return queue;
	}

}
