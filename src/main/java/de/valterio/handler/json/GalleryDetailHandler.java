/*
 * Reads the "pictures" array from the parsed root object, binds it with Gson to a list of
 * GalleryPicture and stores it through ParsingObjectData.setPlayerProfilePictures before calling
 * finished.
 */
package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.valterio.model.media.GalleryPicture;
import de.valterio.provider.ParsingObjectData;

import java.util.ArrayList;

import org.json.JSONArray;

public class GalleryDetailHandler extends LaolaJSONParserEventHandler {

    public GalleryDetailHandler(final Context context, final ILaolaJSONParseListener listener,
            final String url, final Bundle arguments) {
        super(context, listener, url, arguments);
    }

    @Override
    public void readyToParse() {

        // optJSONArray yields null when "pictures" is absent or not an array, so the feed must
        // contain this array for the toString call below.
        final JSONArray pictureArray = getRootObject().optJSONArray("pictures");

        // The org.json array is turned back into text so Gson can bind it, and the anonymous
        // TypeToken keeps the GalleryPicture element type that erasure would otherwise drop.
        final ArrayList<GalleryPicture> pictures =
                new GsonBuilder().setPrettyPrinting().create().fromJson(pictureArray.toString(),
                        new TypeToken<ArrayList<GalleryPicture>>() {}.getType());

        ParsingObjectData.getInstance().setPlayerProfilePictures(pictures);

        finished();
    }
}
