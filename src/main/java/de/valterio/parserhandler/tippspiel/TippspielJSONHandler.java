package de.valterio.parserhandler.tippspiel;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * JSON handler that maps the server response onto the given item class with Gson.
 */
public class TippspielJSONHandler extends LaolaJSONParserEventHandler {

    /**
     * Logger for this class
     */
    private Logger LOGGER = Logger.getLogger(TippspielJSONHandler.class.getName());


    /**
     * Target type for Gson. item stays null until readyToParse succeeds.
     */
    private Class itemClass = null;
    private Object item = null;

    public TippspielJSONHandler(Context context, ILaolaJSONParseListener parseListener, String id, Bundle bundle, Class objClass) {
        super(context, parseListener, id, bundle);
        itemClass = objClass;
    }

    @Override
    public void readyToParse() {
        try {
            JSONObject jsonObject = getRootObject();
            // The org.json root is turned back into text because fromJson is given a String here.
            String response = jsonObject.toString();
            // Pretty printing only affects serialization output. It has no effect on fromJson.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            item = gson.fromJson(response, itemClass);
            // Reached only when mapping succeeds. On any exception the error is only logged,
            // finished() is skipped, and item keeps its previous value.
            finished();

        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Exception", ex);
        }
    }

    /**
     * Object which was created during parsing. Cast to needed class then.
     *
     * @return parsed object or null if called too early, cast to own class, for example: ((final Match) TippspielJSONHandler.getResultObject());
     */
    public Object getResultObject() {
        // A null item yields null. A non-null item is always an itemClass instance, since it comes
        // from fromJson with itemClass.
        return itemClass.cast(item);
    }

}
