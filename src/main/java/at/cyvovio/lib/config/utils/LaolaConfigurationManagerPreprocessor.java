/*
 * Looks up the parsing configuration for a key in the shared LaolaSystemConfigData singleton,
 * combines it with per-request settings into one entry on the wrapped LaolaConfigurationManager's
 * queue, and then starts that queue. The public methods differ in where the configuration comes
 * from (a request object, a bare key or a ready parsing info) and in whether a caller's map is
 * used as request headers or as URL placeholder replacements. All of them end in the five-argument
 * addParsingInfo, which fills defaults, merges headers, builds extras, rewrites the URL and
 * dispatches by file type. The single-item methods call parseQueue right after adding their entry,
 * while parseContentRequests adds every entry first and calls parseQueue once.
 */
package at.cyvovio.lib.config.utils;

import at.cyvovio.lib.config.consts.LaolaConfigConsts;
import at.cyvovio.lib.config.model.LaolaContentParsingInfo;
import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.parsing.dataprocessing.configuration.ILaolaParsingFinishedListener;
import at.cyvovio.lib.parsing.dataprocessing.configuration.LaolaConfigurationManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application: cyvovio
 */

public class LaolaConfigurationManagerPreprocessor
{

    /**
     * All queueing and queue starts go through this manager, so every call on this object acts on
     * that manager's queue.
     */
    private LaolaConfigurationManager configManager;
    

    public LaolaConfigurationManagerPreprocessor(LaolaConfigurationManager configManager)
    {
        this.configManager = configManager;
    }

    public void parseContentRequests(List<LaolaContentParsingRequest> requests, ILaolaParsingFinishedListener parsingListener, boolean onlyImmediateParsing){
        // Counts only the requests that were actually queued: the key must be known in the config
        // and, when onlyImmediateParsing is set, the request must be flagged to parse immediately.
        int requestCount = 0;
        for( LaolaContentParsingRequest parsingRequest: requests){
            String itemKey = parsingRequest.getRequestKey();
            LaolaContentParsingInfo parsingInfo = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(itemKey);
            if(parsingInfo != null){
                if(!onlyImmediateParsing || parsingRequest.isParseImmediately()) {
                    // The same listener is registered for every queued request.
                    addParsingInfo(parsingRequest, parsingInfo, parsingRequest.getReplacements(), parsingListener);
                    requestCount++;
                }
            }
        }
        if(requestCount == 0){
            // When nothing was queued, the listener is told at once that parsing finished, with no
            // URL and order 0, so the caller is not left waiting.
            parsingListener.parsingFinished(null, 0);
        }else{
            configManager.parseQueue();
        }
    }

    public void parseSingleContentParsingRequest( LaolaContentParsingRequest parsingRequest, ILaolaParsingFinishedListener parsingListener){
        // Neither replacements nor headers are passed, so the URL is used exactly as configured.
        parseSingleContentParsingRequest(parsingRequest, null, parsingListener);
    }

    /**
     * Creates and starts a single parsing request with replacement values and request headers
     */
    public void parseSingleContentParsingRequest(LaolaContentParsingRequest parsingRequest, Map<String, String> replacements, Map<String, String> headers, ILaolaParsingFinishedListener parsingListener ){
        String itemKey = parsingRequest.getRequestKey();
        LaolaContentParsingInfo parsingInfo = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(itemKey);
        // The caller's headers become the request headers, and the replacements become the URL
        // placeholder values of the five-argument addParsingInfo.
        if (parsingInfo != null) {
            //add the parsing request
            addParsingInfo(parsingRequest, parsingInfo, headers, replacements, parsingListener);
            //start parsing immediately
            configManager.parseQueue();
        }else{
            // An unknown request key queues nothing and is reported to the listener as an error
            // instead.
            parsingListener.parsingError(new NullPointerException("No ContentParsingRequest provided!"), null, 0);
        }
    }

    public void parseSingleContentParsingRequest(LaolaContentParsingRequest parsingRequest, Map<String, String> replacements, ILaolaParsingFinishedListener parsingListener ){
        parseSingleContentParsingRequest(parsingRequest, replacements, null, parsingListener);
    }

    public void parseDataByItemKey(String requestKey, ILaolaParsingFinishedListener listener){
        LaolaContentParsingInfo parsingInfo = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(requestKey);
        // An unknown key does nothing, and the listener is never called.
        if(parsingInfo != null){
            // No request object is passed, so the defaults apply: interval 0, order 0, forced
            // parsing, cache on and no extras.
            addParsingInfo(parsingInfo, listener);
            configManager.parseQueue();
        }
    }

    public void parseDataByItemKey(String requestKey, Map<String, String> replacements, ILaolaParsingFinishedListener listener){
        LaolaContentParsingInfo parsingInfo = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(requestKey);
        if(parsingInfo != null){
            // The replacements are applied to URL placeholders, and no request headers are sent.
            addParsingInfo(null, parsingInfo, replacements, listener);
            configManager.parseQueue();
        }
    }

    public void clearParsingQueue(){
        configManager.stopUpdatingAndClearQueue();
    }


    private void addParsingInfo(LaolaContentParsingInfo parsingInfo, ILaolaParsingFinishedListener parsingListener){
        addParsingInfo(null, parsingInfo, null, parsingListener);
    }

    /**
     * Adds a parsing info
     * @param requestHeaders The headers for the request itself
     * @param parsingInfoHeaders Used for replacing placeholders in URL with actual values
     * @param parsingListener Called when parsing finished or errored
     */
    public void parseSingleContentParsingInfo(LaolaContentParsingInfo parsingInfo, Map<String, String> requestHeaders, Map<String, String> parsingInfoHeaders, ILaolaParsingFinishedListener parsingListener){
        // The null request means the defaults apply and no params are appended; only the headers
        // and the placeholder replacements come from the caller.
        addParsingInfo(null, parsingInfo, requestHeaders, parsingInfoHeaders, parsingListener);
        //start parsing immediately
        configManager.parseQueue();
    }

    public void parseSingleContentParsingInfo(LaolaContentParsingInfo parsingInfo, Map<String, String> headers, ILaolaParsingFinishedListener parsingListener){
        // Here the map serves only as request headers, and no URL placeholders are replaced.
        addParsingInfo(null, parsingInfo, headers, null, parsingListener);
        //start parsing immediately
        configManager.parseQueue();
    }

    private void addParsingInfo(LaolaContentParsingRequest contentParsingRequest, LaolaContentParsingInfo parsingInfo, Map<String, String> replacements, ILaolaParsingFinishedListener parsingListener){
        // Maps the replacements to the URL placeholder argument and passes no request headers.
        addParsingInfo(contentParsingRequest, parsingInfo, null, replacements, parsingListener);
    }

    /**
     * Adds a parsing info
     * @param contentParsingRequest Providing additional information for the ParsingInfo, may be null. TODO: this approach is nasty
     * @param parsingInfo The parsing info which is going to be added to the queue
     * @param requestHeaders The headers for the request itself
     * @param parsingInfoHeaders Used for replacing placeholders in URL with actual values
     * @param parsingListener Called when parsing finished or errored
     */
    private void addParsingInfo(LaolaContentParsingRequest contentParsingRequest, LaolaContentParsingInfo parsingInfo, Map<String, String> requestHeaders, Map<String, String> parsingInfoHeaders, ILaolaParsingFinishedListener parsingListener){

        //these fields will either be overwritten by contentParsingRequest if present
        //or instantiated with given/ default values
        int interval = 0;
        // Without a request, entries run in order 0 with interval 0, forced parsing and cache
        // enabled.
        int parsingOrder = 0;
        boolean forceParsing = true;
        boolean shouldUseCache = true;
        // Stays null when there is no request, so entries queued from a bare parsing info carry no
        // extras.
        Map<String, String> parsingExtras = null;

        if(contentParsingRequest != null){
            interval = contentParsingRequest.getParsingInterval();
            parsingOrder = contentParsingRequest.getParsingOrder();
            forceParsing = contentParsingRequest.isForceParsing();
            // The cache flag is the inverse of the request's disableCache.
            shouldUseCache = !contentParsingRequest.disableCache();

            //merge given request headers and headers from config
            if(requestHeaders != null && contentParsingRequest.getHeaders() != null){
                // Header values from the request override the caller's values on equal keys, and
                // the caller's map is changed in place.
                requestHeaders.putAll(contentParsingRequest.getHeaders());
            }else if( requestHeaders == null){
                // With no caller headers, the request's own headers are used, and they may be
                // null. If the caller gave headers but the request has none, the caller's headers
                // are kept unchanged.
                requestHeaders = contentParsingRequest.getHeaders();
            }

            //now replace given parsingExtras with ones that are configured
            if(contentParsingRequest.getExtras() != null){
                // A non-map value under "parsingExtras" throws ClassCastException
                // here, outside the try below. The map found is changed in place by the put of
                // "requestKey".
                parsingExtras = contentParsingRequest.getExtras().get("parsingExtras");
            }
            // A request without configured extras still gets a fresh map, so the requestKey entry
            // below always has somewhere to go.
            if(parsingExtras == null){
                parsingExtras = new HashMap<String, String>();
            }
            // Every entry queued from a request carries its request key in the extras.
            parsingExtras.put("requestKey", contentParsingRequest.getRequestKey());
        }

        // Falls back to utf-8 when the configuration names no encoding.
        String encoding = parsingInfo.getEncoding() == null ? "utf-8" : parsingInfo.getEncoding();
        String url = parsingInfo.getUrl();
        int timeout = parsingInfo.getTimeout();

        //user replacements
        if(parsingInfoHeaders != null){
            for(Map.Entry<String, String> entry:parsingInfoHeaders.entrySet()){
                // Each key is replaced literally at every occurrence, in the map's iteration
                // order. For example, the key {id} with value 42 turns /match/{id} into /match/42.
                url = url.replace(entry.getKey(), entry.getValue());
            }
        }

        // Query params can only come from a request object.
        Map<String, String> params = contentParsingRequest != null ? contentParsingRequest.getParams() : null;
        //now add additional parameters to url
        if(params != null){
            try {
                URI uri = new URI(url);
                String query = uri.getQuery();

                int counter = 0;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String paramKey = entry.getKey();
                    String paramValue = entry.getValue();
                    // The first param starts the query only when the URL had none. For example,
                    // /p?a=1 with params {b=2} gives a=1&b=2, and /p with params {b=2, c=3} gives
                    // b=2&c=3.
                    if(query == null && counter == 0){
                        query = paramKey+"="+paramValue;
                    }else{
                        query += "&"+paramKey+"="+paramValue;
                    }
                    counter++;
                }
                // The multi-argument URI constructor percent-encodes characters that are illegal
                // in a query, such as spaces, but leaves & and = unchanged.
                URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), query, uri.getFragment());
                url = newUri.toString();

            } catch (URISyntaxException e) {
                // If the URL cannot be parsed, the params are dropped and the URL with its
                // replacements is queued as it is.
                e.printStackTrace();
            }
        }

        int connectionMethod = parsingInfo.getMethod();

        try {
            //file types: 6 = string, 1 = xml, 2 = json
            if(parsingInfo.getFileType() == LaolaConfigConsts.FILE_TYPES.STRINGVAL){
                this.configManager.addStringParsingRequest(connectionMethod, url, encoding, timeout, interval, parsingOrder, parsingListener, forceParsing, parsingExtras, shouldUseCache);
            }else if(parsingInfo.getFileType() == LaolaConfigConsts.FILE_TYPES.XML){
                this.configManager.addXMLParsingRequest(connectionMethod, url, encoding, timeout, parsingInfo.getHandlerClass(), interval, parsingOrder, parsingListener, forceParsing, requestHeaders, parsingExtras, shouldUseCache);
            }else if(parsingInfo.getFileType() == LaolaConfigConsts.FILE_TYPES.JSON){
                this.configManager.addJSONParsingRequest(connectionMethod, url, encoding, timeout, parsingInfo.getHandlerClass(), interval, parsingOrder, parsingListener, forceParsing, requestHeaders, parsingExtras, shouldUseCache);
            }
        }catch (Exception e){
            e.printStackTrace();
            // A failure while queueing reaches the listener together with the final URL and the
            // parsing order.
            parsingListener.parsingError(e, url, parsingOrder);
        }

    }

}
