package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;

import de.valterio.model.media.GalleryItem;
import de.valterio.provider.ParsingObjectData;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gallery handler
 */
public class GalleryHandler extends LaolaJSONParserEventHandler {

    /**
     * Instantiates a new gallery handler.
     *
     * @param context
     *            the context
     * @param listener
     *            the listener
     * @param url
     *            the url of the feed
     * @param arguments
     *            the arguments
     */
    public GalleryHandler(Context context, final ILaolaJSONParseListener listener,
            final String url, Bundle arguments) {
        super(context, listener, url, arguments);
    }

    /**
     * Gallery dates go through the deserializer below, which multiplies seconds by 1000 into the
     * milliseconds DateTime expects: 1500000000 becomes 1500000000000.
     */
    @Override
    public void readyToParse() {

        // Dates arrive as seconds since the epoch
        JsonDeserializer<DateTime> dateTimeJsonDeserializer =
                (json, typeOfT, context) -> (json != null) ? new DateTime(json.getAsLong() * 1000L)
                        : null;

        final JSONObject rootObject = getRootObject();

        // The root object must carry a "galleries" array; optJSONArray returns null when it does
        // not.
        final JSONArray galleryArray = rootObject.optJSONArray("galleries");

        // Try to get the list of galleries...
        final ArrayList<GalleryItem> galleries = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, dateTimeJsonDeserializer).setPrettyPrinting()
                .create().fromJson(galleryArray.toString(),
                        new TypeToken<ArrayList<GalleryItem>>() {}.getType());

        // Keyed by this handler's URL, so gallery lists from different feeds are kept apart.
        ParsingObjectData.getInstance().setGalleryOverviewItemsForUrl(getUrl(), galleries);

        // And tell everyone we finished parsing
        finished();
    }
}
