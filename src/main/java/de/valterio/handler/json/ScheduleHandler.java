package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;

import de.valterio.model.statistic.Schedule;
import de.valterio.provider.ParsingObjectData;

import org.json.JSONObject;

public class ScheduleHandler extends LaolaJSONParserEventHandler {

    /**
     * Instantiates a new schedule parsing handler.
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
    public ScheduleHandler(Context context, ILaolaJSONParseListener listener, String url,
            Bundle arguments) {
        super(context, listener, url, arguments);
    }

    @Override
    public void readyToParse() {

        final JSONObject rootObject = getRootObject();

        // The whole root object is mapped onto Schedule by field name; keys without a matching
        // field are ignored.
        Schedule schedule = new GsonBuilder().setPrettyPrinting().create()
                .fromJson(rootObject.toString(), Schedule.class);

        // Stored under this handler's URL, so schedules from different feeds do not overwrite each
        // other.
        ParsingObjectData.getInstance().setScheduleForUrl(getUrl(), schedule);

        finished();

    }
}
