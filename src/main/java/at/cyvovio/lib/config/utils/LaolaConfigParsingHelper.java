/*
 * Decides whether the app config is loaded from the local cache or fetched again from configUrl,
 * then tells the current LaolaBaseConfigActivity the outcome through configChecked or
 * configCheckingFailed. loadConfigIfRequired must be called first: it stores the activity and
 * clears the failed flag that parsingError sets. A storage permission check and a background
 * timestamp comparison choose the path, and both successful paths run parseAppSpecificFiles before
 * reporting. The static checkConfig post-processes a freshly deserialized config for the parser
 * handler.
 */
package at.cyvovio.lib.config.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import at.cyvovio.lib.LaolaApp;
import at.cyvovio.lib.config.activities.LaolaBaseConfigActivity;
import at.cyvovio.lib.config.model.LaolaContentConfig;
import at.cyvovio.lib.config.model.LaolaContentPage;
import at.cyvovio.lib.config.model.LaolaContentParsingInfo;
import at.cyvovio.lib.config.parserhandler.LaolaConfigParserHandler;
import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;
import at.cyvovio.lib.parsing.dataprocessing.configuration.ILaolaParsingFinishedListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.settings.LaolaConfigSettings;
import at.laola1utils.misc.LaolaUtils;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class LaolaConfigParsingHelper implements ILaolaParsingFinishedListener {
    /**
     * Set by loadConfigIfRequired; the private loading steps and the parse listener all use it.
     */
    private LaolaBaseConfigActivity currentActivity;
    private final String configUrl;

    /**
     * Set to true only by parsingError and reset on each load; read right after
     * parseAppSpecificFiles to pick configChecked or configCheckingFailed.
     */
    private boolean failed;

    public LaolaConfigParsingHelper(String configUrl) {
        this.configUrl = configUrl;
    }

    /**
     * Checks if parsing is required, and loads the config
     * @param currentActivity Current activity
     */
    public void loadConfigIfRequired(final LaolaBaseConfigActivity currentActivity) {
        this.currentActivity = currentActivity;
        this.failed = false;
        checkIfConfigParsingRequired();
    }

    /**
     * Checks whether the storage permissions are granted. If so, the config's
     * modification date decides between the cached and the remote config,
     * otherwise the remote config is loaded.
     */
    private void checkIfConfigParsingRequired() {
        // The timestamp check runs only if both storage permissions are granted; if either is
        // missing the config is always fetched remotely.
        if (ContextCompat.checkSelfPermission(this.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // permission granted
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... argument) {
                    // The network timestamp lookup runs off the main thread; true means parsing is
                    // required.
                    return checkConfigLastModified();
                }

                @Override
                protected void onPostExecute(final Boolean checkConfigLastModifiedResult) {
                    // The result is negated into useLocalConfig: true (parsing required) leads to
                    // a remote fetch, false loads the cached config.
                    if (!checkConfigLastModifiedResult) { //config doesn't need to be parsed
                        doConfigParsing(!checkConfigLastModifiedResult);
                    } else { //parsing is required
                        doConfigParsing(!checkConfigLastModifiedResult);
                    }
                }
            }.execute();
        } else {
            // permission not yet granted
            doConfigParsing(false);
        }
    }

    private void doConfigParsing(final boolean useLocalConfig) {
        // For a remote fetch the handler request is queued, the cache entry for configUrl is
        // cleared, and only then is the queue processed; the result comes back through the
        // listener from createConfigParsingListener.
        if (!useLocalConfig) {
            LaolaVolleyDataProcessor dataProcessor = ((LaolaApp) this.currentActivity.getApplication()).getConfigurationManager().getProcessor();
            dataProcessor.addJsonObjectRequest(new LaolaConfigParserHandler(this.currentActivity.getApplication(), this.createConfigParsingListener(), configUrl, null));
            dataProcessor.clearCacheEntry(configUrl);
            dataProcessor.processQueue();
        } else {
            loadLocalConfig();
        }
    }

    protected LaolaBaseConfigActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Hook for subclasses; it runs after the main config is in place on both paths, and errors
     * reported through parsingError before it returns make the load fail.
     */
    protected void parseAppSpecificFiles() {
        //default implementation
    }

    private void loadLocalConfig() {
        try {
            // If this throws any of the caught exceptions, parseAppSpecificFiles is skipped and
            // failure is reported to the activity.
            LaolaConfigSettings.getLocalConfig(currentActivity);

            this.parseAppSpecificFiles();

            if (!failed) {
                currentActivity.configChecked();
            } else {
                currentActivity.configCheckingFailed();
            }
        } catch (IOException | ClassNotFoundException | JsonParseException | ClassCastException e) {
            e.printStackTrace();
            currentActivity.configCheckingFailed();
        }
    }

    private ILaolaJSONParseListener createConfigParsingListener() {
        return new ILaolaJSONParseListener() {
            @Override
            public void onParseFinished(String url) {
                // App-specific files are handled before the activity learns the result, so their
                // errors can still turn it into a failure.
                parseAppSpecificFiles();

                if (!failed) {
                    currentActivity.configChecked();
                } else {
                    currentActivity.configCheckingFailed();
                }
            }

            @Override
            public void onJSONParsingError(Exception error, String url) {
                // An error in the main config fails the load directly, without running
                // parseAppSpecificFiles.
                currentActivity.configCheckingFailed();
            }
        };
    }

    /**
     * Checks if the config needs to be parsed, by checking the modification date
     * of the config file.
     * @return true if parsing is required, false otherwhise
     */
    private boolean checkConfigLastModified() {
        final long lastModified = LaolaConfigSettings.getConfigLastModified(this.currentActivity.getApplicationContext());

        long configLastModified = LaolaUtils.getLastModifiedTimestamp(configUrl, 1000);
        boolean parsingRequired = true;

        // A value of -1 means no timestamp was obtained; parsing then stays required and nothing
        // is stored.
        if (configLastModified != -1) {
            // Example: stored 500, remote 500, no forced parsing gives false, so the cached config
            // is used. Remote 600, or forced parsing, stores 600 here before any fetch and returns
            // true.
            if (!((LaolaApp) currentActivity.getApplication()).forceParsing() && configLastModified == lastModified) {
                parsingRequired = false;
            } else {
                LaolaConfigSettings.setConfigLastModified(currentActivity.getApplication(), configLastModified);
            }
        }

        return parsingRequired;
    }


    @Override
    public void parsingStarted(String parsingUrl, int parsingKey) {
        // we don't need this callback here
    }

    @Override
    public void parsingFinished(String parsingUrl, int parsingKey) {
        // no implementation available for default class
    }

    @Override
    public void parsingError(Exception error, String parsingUrl, int parsingKey) {
        // This only records the error; the result is reported later by the code that checks
        // failed.
        failed = true;
    }

    /**
     * Mutates the given config in place and returns the same instance.
     */
    public static LaolaContentConfig checkConfig(final LaolaContentConfig configItem) {
        // copies each parsing info's url into its base url
        final Map<String, LaolaContentParsingInfo> parsingInfos = configItem.getParsingInfos();
        Iterator<String> iterator;
        if (parsingInfos != null) {
            for (iterator =  parsingInfos.keySet().iterator(); iterator.hasNext();) {
                final String key = iterator.next();
                final LaolaContentParsingInfo parsingInfo = parsingInfos.get(key);
                // Each parsing info's base url is overwritten with its url value.
                parsingInfo.setBaseUrl(parsingInfo.getUrl());
            }
        }

        //create fragments with inherited data from parent pages
        String key;
        final Map<String, LaolaContentPage> contentPageMap = configItem.getContentPageMap();
        if (contentPageMap != null) {
            for (iterator = contentPageMap.keySet().iterator(); iterator.hasNext();) {
                key = iterator.next();
                final LaolaContentPage contentPage = contentPageMap.get(key);

                // Pages whose parent key is not in the map are left unchanged.
                if (contentPage.getParentPage() != null) {
                    // The parent is read from the map being updated, so a parent already replaced
                    // earlier in this loop is used in its replaced form.
                    final LaolaContentPage parentContentPage = contentPageMap.get(contentPage.getParentPage());
                    if (parentContentPage != null) {
                        final String fragmentClass = contentPage.getFragmentClass();
                        // Only the child's fragment class is carried over; the rest comes from
                        // what LaolaContentPage builds from the parent.
                        final LaolaContentPage contentPageReplacement = new LaolaContentPage(fragmentClass, parentContentPage);
                        // Putting to an existing key replaces the value without adding a key, so
                        // the key set being iterated keeps its size.
                        contentPageMap.put(key, contentPageReplacement);
                    }
                }
            }
            // The map passed back is the same instance that getContentPageMap returned.
            configItem.setContentPages(contentPageMap);
        }
        return configItem;
    }
}
