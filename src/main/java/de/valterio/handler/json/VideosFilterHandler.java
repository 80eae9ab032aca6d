package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.valterio.model.media.VideoFilter;
import de.valterio.provider.ParsingObjectData;

import org.json.JSONObject;

/**
 * Handler of a video filter feed.
 * <p>
 * This class is deprecated and should not be used anymore.
 * </p>
 * 
 */
@Deprecated
public class VideosFilterHandler extends LaolaJSONParserEventHandler {

    /**
     * Instantiates a new videos filter parsing handler.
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
    public VideosFilterHandler(Context context, ILaolaJSONParseListener listener,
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

        // The root object is itself the filter, not a wrapper around it.
        final JSONObject rootObject = getRootObject();

        // Mapped onto VideoFilter by field name; unknown keys are ignored and missing ones leave
        // fields at their defaults.
        VideoFilter videoFilter = new GsonBuilder().setPrettyPrinting().create().fromJson(
                rootObject.toString(), new TypeToken<VideoFilter>() {
                }.getType());

        ParsingObjectData.getInstance().setVideoFilterData(videoFilter);

        // Called after the filter is stored, so anything reacting to it can read it.
        finished();
    }
}
