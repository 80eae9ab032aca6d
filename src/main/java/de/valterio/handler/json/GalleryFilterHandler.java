/*
 * Binds a feed whose root is a JSON array to a list of MediaFilter with Gson and stores it as the
 * gallery filters in the ParsingObjectData singleton, then calls finished.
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

public class GalleryFilterHandler extends LaolaJSONParserEventHandler {


    public GalleryFilterHandler(final Context context, final ILaolaJSONParseListener listener,
            final String url, final Bundle arguments) {
        super(context, listener, url, arguments);
    }

    @Override
    public void readyToParse() {

        // The root here is expected to be an array, not an object.
        final JSONArray rootArray = getRootArray();

        // Serialising the array to text lets Gson, with the TypeToken carrying the element type,
        // build the MediaFilter objects.
        final ArrayList<MediaFilter> mediaFilters =
                new GsonBuilder().setPrettyPrinting().create().fromJson(rootArray.toString(),
                        new TypeToken<ArrayList<MediaFilter>>() {}.getType());

        ParsingObjectData.getInstance().setGalleriesFilters(mediaFilters);

        // Runs only after the list is stored.
        finished();
    }
}
