package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.valterio.model.training.Training;
import de.valterio.provider.ParsingObjectData;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Handler of a training feed.
 * <p>
 * This class is deprecated and should not be used anymore.
 * </p>
 * 
 */
@Deprecated
public class TrainingHandler extends LaolaJSONParserEventHandler {

    /**
     * Instantiates a new training parsing handler.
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
    public TrainingHandler(Context context, ILaolaJSONParseListener listener, String url,
            Bundle arguments) {
        super(context, listener, url, arguments);
    }

    /*
     * (non-Javadoc)
     * 
     * @see at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler#readyToParse()
     */
    @Override
    public void readyToParse() {

        // The feed root is an array of training entries, not an object.
        final JSONArray rootArray = getRootArray();

        // Each element maps onto one Training by field name; an empty array yields an empty list.
        final ArrayList<Training> trainingUrls = new GsonBuilder().setPrettyPrinting().create()
                .fromJson(rootArray.toString(), new TypeToken<ArrayList<Training>>() {
                }.getType());

        // Stored before finished() so the list can be read once parsing is reported complete.
        ParsingObjectData.getInstance().setTrainingUrls(trainingUrls);

        finished();
    }
}
