/*
 * Binds a feed whose root is a JSON array to a list of MediaFilter with Gson, the same shape used
 * for gallery filters, and stores it as the news filters in the ParsingObjectData singleton before
 * calling finished.
 */
package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.valterio.model.media.MediaFilter;
import de.valterio.provider.ParsingObjectData;

import java.util.ArrayList;

import org.json.JSONArray;

public class NewsFilterHandler extends LaolaJSONParserEventHandler {


    public NewsFilterHandler(final Context context, final ILaolaJSONParseListener listener,
            final String url, final Bundle arguments) {
        super(context, listener, url, arguments);
    }

    @Override
    public void readyToParse() {

        // The feed root must be an array here, not an object.
        final JSONArray rootArray = getRootArray();

        // The array is serialised to text so Gson can bind it, and the TypeToken keeps the
        // MediaFilter element type through erasure.
        final ArrayList<MediaFilter> mediaFilters =
                new GsonBuilder().setPrettyPrinting().create().fromJson(rootArray.toString(),
                        new TypeToken<ArrayList<MediaFilter>>() {}.getType());

        ParsingObjectData.getInstance().setNewsFilters(mediaFilters);

        // Runs only after the news filters are stored.
        finished();
    }
}
