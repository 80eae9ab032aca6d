/*
 * Shared names and codes for configuration: bundle keys, names of extra groups, web view option
 * keys, file type numbers, the local config file name and misc keys.
 */
package at.cyvovio.lib.config.consts;

public class
  LaolaConfigConsts {

  /**
   * Keys provided to a bundle
   */
  public interface EXTRAS_KEYS {
    String CONTENTKEY = "contentKey";
    String SUBCONTENT = "subcontent";
    String CONTENTPAGE = "contentpage";
    String URL = "url";
    String REQUEST_KEY = "requestKey";
    String LOCATION = "location";
    String CORE_EXTRAS = "coreExtras";
  }
  public interface EXTRA_BUNDLE_KEYS {
    /**
     * Group under which LaolaContentParsingRequest stores the request body, content type and other
     * parsing extras.
     */
    String PARSINGEXTRAS = "parsingExtras";
    String WEBVIEWEXTRAS = "webViewExtras";
  }

  public interface WEBVIEW_EXTRA_KEYS {
    String ENABLE_ZOOM = "enableZoom";
    String REPLACE_APP_VERSION = "replaceAppVersion";
    String FIT_CONTENT = "fitContent";
    String ENABLE_SELECTION = "enableSelection";
  }
  public interface FILE_TYPES {
    int XML = 1;
    int JSON = 2;
    int HTML = 3;
    int STRINGVAL = 6;
  }

  public interface FILE_NAMES {
    String LOCAL_CONFIG = "config";
  }

  public interface MISC_KEYS {
    String SERVERTIMESTAMP_KEY = "serverTimestamp";
  }
  
  /**
   * Group in a content page's extras that LaolaBaseConfigActivity turns into the fragment's
   * argument bundle.
   */
  public static final String FRAGMENT_BUNDLE_DETAILS_KEY = "fragmentDetails";
}
