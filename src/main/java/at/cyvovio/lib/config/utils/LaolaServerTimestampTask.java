/*
 * Fetches the server's current timestamp on a background thread, stores it on the application
 * object and notifies an optional listener. The URL comes from the config's "serverTimestamp" misc
 * value once the config is initialized, and a fixed URL is used otherwise.
 */
package at.cyvovio.lib.config.utils;

import android.content.Context;
import android.os.AsyncTask;

import at.cyvovio.lib.LaolaApp;
import at.cyvovio.lib.config.listeners.LaolaOnTimestampSyncFinishedListener;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.laola1utils.connection.LaolaURLConnection;
import at.laola1utils.misc.LaolaConversion;
import at.laola1utils.misc.LaolaDateParser;

import java.io.IOException;

/**
 * Application: cyvovio
 */

public class LaolaServerTimestampTask
{
    public static void sync(Context context){
        sync(context, null);
    }
    public static void sync(Context context, LaolaOnTimestampSyncFinishedListener onTimestampSyncListener){

        String tsUrl = null;
        if(LaolaSystemConfigData.getInstance().isInitialized()){
            // Read only after initialization, so the config is never queried before it is loaded.
            tsUrl = LaolaSystemConfigData.getInstance().getMiscValueByKey("serverTimestamp");
        }
        // An empty configured value also switches to the fixed fallback URL.
        if(tsUrl == null || tsUrl.isEmpty()){
           tsUrl = "https://www.sports-feed.example/feed/time/current.php";
        }
        final String finalTsUrl = tsUrl;
        new AsyncTask<Void, Void, String>(){
            @Override
            protected String doInBackground(Void... params) {
                try {
                    LaolaURLConnection connection = new LaolaURLConnection(context).openConnection(finalTsUrl);
                    // Caching is turned off so that each sync asks the server again. An
                    // IOException yields a null response.
                    connection.setUseCaches(false);
                    return connection.getResponseString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String responseString) {
                // When the fetch failed, 0 is what ends up stored on the application.
                long timestamp = 0;
                if(responseString != null){
                    responseString = responseString.trim();
                    // Trims first, then removes newlines anywhere in the body. If nothing is left,
                    // device time is used instead.
                    responseString = responseString.replaceAll("\n", "");
                    if(!responseString.isEmpty()) {
                        timestamp = LaolaConversion.makeSafeLongConversion(responseString);
                    }else {
                        //no timestamp received, so set it to device time
                        timestamp = LaolaDateParser.getDeviceTimestamp();
                    }
                    ((LaolaApp)context.getApplicationContext()).setServerTimestamp(timestamp);

                    // The listener is only notified when a response arrived. The application
                    // context must be a LaolaApp, or the cast throws.
                    if(onTimestampSyncListener != null){
                        onTimestampSyncListener.onSyncTimestampFinished(timestamp);
                    }
                }
                ((LaolaApp)context.getApplicationContext()).setServerTimestamp(timestamp);

            }
        }.execute();
    }
}
