/*
 * Turns the downloaded main config JSON into a LaolaContentConfig, post-processes it with
 * LaolaConfigParsingHelper.checkConfig and stores it in the LaolaSystemConfigData singleton. The
 * raw JSON is then written to the app's cache directory, and only after that is the end of parsing
 * signalled. Everything runs inside readyToParse, which works on the root object held by the base
 * event handler.
 */
package at.cyvovio.lib.config.parserhandler;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.config.model.LaolaContentConfig;
import at.cyvovio.lib.config.model.LaolaContentPageLayout;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.config.utils.LaolaConfigParsingHelper;
import at.cyvovio.lib.config.utils.LaolaContentPageLayoutDeserializer;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.json.JSONObject;

/**
 * Handler for parsing the main config file. Stores the parsed configuration
 * and caches the raw config before signalling the end of parsing.
 */
public class LaolaConfigParserHandler extends LaolaJSONParserEventHandler {

    public LaolaConfigParserHandler(Context context, ILaolaJSONParseListener listener, String url, Bundle params) {
        super(context, listener, url, params);
    }

    @Override
    public void readyToParse() {
        final JSONObject rootObject = this.getRootObject();

        // gson parser to fill structure with data
        Gson configGson = new GsonBuilder().registerTypeAdapter(LaolaContentPageLayout.class, new LaolaContentPageLayoutDeserializer(this.getContext())).setPrettyPrinting().create();
        // The custom deserializer is registered for LaolaContentPageLayout only; all other types
        // use Gson's default mapping onto LaolaContentConfig.
        LaolaContentConfig configItem = configGson.fromJson(rootObject.toString(),LaolaContentConfig.class);
        configItem = LaolaConfigParsingHelper.checkConfig(configItem);
        // The stored configuration is replaced on every parse, not merged.
        LaolaSystemConfigData.getInstance().setConfiguration(configItem);

        // write complete raw config to the cache
        writeConfigRootObject(rootObject);

        // This comes last so the configuration is already stored and cached when listeners learn
        // that parsing ended.
        finished(); // signals end of parsing
    }

    private void writeConfigRootObject(final JSONObject rootObject) {
        // The target path is the cache directory's path string with "config" appended; the stream
        // is closed by try-with-resources.
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(getContext().getCacheDir(),
                "") + "config"))) {
            // The JSON is written as a serialized Java String, so reading it back needs an
            // ObjectInputStream and a cast to String.
            oos.writeObject(rootObject.toString());
        } catch (IOException e) {
            // A write failure is only printed; readyToParse still calls finished().
            e.printStackTrace();
        }
    }
}
