/*
 * One parsing request identified by a key, which Gson reads from the JSON name "key". It holds a
 * source url, order and interval, headers, nested extras groups, text replacements, params, and
 * flags for immediate parsing, forced parsing and disabled caching. The put methods create their
 * maps on first use, so they work when the JSON had none. Getters return the maps directly and may
 * return null. The request body, content type and other parsing values share the parsingExtras
 * group inside extras.
 */
package at.cyvovio.lib.config.model;

import at.cyvovio.lib.config.consts.LaolaConfigConsts;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class LaolaContentParsingRequest {
  @SerializedName("key")
  private String requestKey;
  private String cerUrl;
  private int parsingInterval;
  private int parsingOrder;
  private Map<String, String> headers;
  private Map<String, Map<String, String>> extras;
  private boolean parseImmediately;
  private boolean forceParsing;
  private Map<String, String> replacements;
  private Map<String, String> params;
  private boolean disableCache;

  /**
   * Derives a request under a new key. Maps are shared with the source, so putReplacement on the
   * copy also changes the source when the source's map already existed. Params are not copied, so
   * the copy starts with none.
   */
  public LaolaContentParsingRequest(String requestKey, LaolaContentParsingRequest requestCopy) {
    this.requestKey = requestKey;
    cerUrl = requestCopy.getCerUrl();
    parsingOrder = requestCopy.getParsingOrder();
    parsingInterval = requestCopy.getParsingInterval();
    headers = requestCopy.getHeaders();
    extras = requestCopy.getExtras();
    parseImmediately = requestCopy.isParseImmediately();
    forceParsing = requestCopy.isForceParsing();
    replacements = requestCopy.getReplacements();
    disableCache = requestCopy.disableCache();
  }
  
  public String getCerUrl() {
    return cerUrl;
  }
  
  public void setCerUrl(String cerUrl) {
    this.cerUrl = cerUrl;
  }
  
  /**
   * Only the key is set: numbers start at 0, flags at false and maps at null.
   */
  public LaolaContentParsingRequest(String requestKey) {
    this.requestKey = requestKey;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public void setHeaders(Map<String, String> headers) {
    this.headers = headers;
  }

  public Map<String, Map<String, String>> getExtras() {
    return extras;
  }

  public void setExtras(Map<String, Map<String, String>> extras) {
    this.extras = extras;
  }

  public String getRequestKey() {
    return requestKey;
  }

  public int getParsingOrder() {
    return parsingOrder;
  }

  public void setParsingOrder(int parsingOrder) {
    this.parsingOrder = parsingOrder;
  }

  public int getParsingInterval() {
    return parsingInterval;
  }

  public boolean isParseImmediately() {
    return parseImmediately;
  }

  public boolean isForceParsing() {
    return forceParsing;
  }

  public Map<String, String> getReplacements() {
    return replacements;
  }

  public void setReplacements(Map<String, String> replacements) {
    this.replacements = replacements;
  }

  public void putReplacement(String key, String val) {
    // A repeated key overwrites the earlier value.
    if (replacements == null) {
      replacements = new HashMap<String, String>();
    }

    this.replacements.put(key, val);
  }

  public void setRequestBody(String contentType, String requestBody) {
    if (extras == null) {
      extras = new HashMap<String, Map<String, String>>();
    }
    Map<String, String> parsingExtras = extras.get(LaolaConfigConsts.EXTRA_BUNDLE_KEYS.PARSINGEXTRAS);
    if (parsingExtras == null) {
      parsingExtras = new HashMap<String, String>();
    }
    parsingExtras.put("contentType", contentType);
    parsingExtras.put("body", requestBody);
    // Put back because a newly created group is not yet in extras. Other entries in the group are
    // kept, and a second call overwrites the body and content type.
    extras.put(LaolaConfigConsts.EXTRA_BUNDLE_KEYS.PARSINGEXTRAS, parsingExtras);
  }
  
  public void putParam(String key, String val) {
    if (params == null) {
      params = new HashMap<String, String>();
    }
    
    this.params.put(key, val);
  }
  
  /**
   * Return params of the request
   */
  public Map<String, String> getParams() {
    return params;
  }
  
  public void setParams(Map<String, String> params) {
    this.params = params;
  }
  
  /**
   * Reads the flag; it does not change it.
   */
  public boolean disableCache() {
    return disableCache;
  }
  
  public void setDisableCache(boolean disableCache) {
    this.disableCache = disableCache;
  }

  public void putParsingExtra(String key, String val) {
    if (this.extras == null) {
      this.extras = new HashMap<String, Map<String, String>>();
    }
    // This local variable shadows the extras field, hence this.extras for the outer map. It is the
    // same group that setRequestBody writes, so putParsingExtra("body", x) replaces the body.
    Map<String, String> extras = this.extras.get(LaolaConfigConsts.EXTRA_BUNDLE_KEYS.PARSINGEXTRAS);
    if (extras == null) {
      extras = new HashMap<>();

      this.extras.put(LaolaConfigConsts.EXTRA_BUNDLE_KEYS.PARSINGEXTRAS, extras);
    }

    extras.put(key, val);
  }
}
