/*
 * Parses the magazine feed's root object into a MagazineBundle by routing it through Gson with
 * MagazineDeserializer registered, then stores the bundle in the ParsingObjectData singleton and
 * calls finished.
 */
package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import de.valterio.model.magazine.MagazineBundle;
import de.valterio.provider.ParsingObjectData;

import org.json.JSONObject;

/**
 * Handler for magazine feed
 */
public class MagazinesHandler extends LaolaJSONParserEventHandler {

    /**
     * Instantiates a new magazines parsing handler.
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
    public MagazinesHandler(Context context, ILaolaJSONParseListener listener,
            String url, Bundle arguments) {
        super(context, listener, url, arguments);
    }

    /*
     * (non-Javadoc)
     * 
     * @see at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler#readyToParse()
     */
    @Override
    public void readyToParse() {
        JSONObject rootObject = getRootObject();
        GsonBuilder builder = new GsonBuilder();

        JsonDeserializer<MagazineBundle> magazineBundleDeserializer = new MagazineDeserializer();
        // Registering the deserializer for MagazineBundle.class makes fromJson below hand the
        // whole root to MagazineDeserializer instead of binding fields by reflection.
        builder.registerTypeAdapter(MagazineBundle.class, magazineBundleDeserializer);
        Gson gson = builder.create();



        // The org.json root is serialised to text for Gson, and the resulting bundle's map holds
        // one list per category plus the "Alle" list.
        MagazineBundle magazineBundle =
                gson.fromJson(rootObject.toString(), MagazineBundle.class);

        ParsingObjectData.getInstance().setMagazines(magazineBundle);

        // Comes after setMagazines, so the stored bundle is already in place when this runs.
        finished();
    }
}
