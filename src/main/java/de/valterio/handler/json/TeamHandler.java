package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.valterio.model.team.TeamItem;
import de.valterio.provider.ParsingObjectData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamHandler extends LaolaJSONParserEventHandler {

	/**
	 * Instantiates a new team handler.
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
	public TeamHandler(Context context, ILaolaJSONParseListener listener,
			String url, Bundle arguments) {
		super(context, listener, url, arguments);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see at.cyvovio.lib.parsing.dataprocessing.filetypes.json.
	 * LaolaJSONParserEventHandler#readyToParse()
	 */
	@Override
	public void readyToParse() {

		final JSONObject rootObject = getRootObject();

		// Both levels must exist: optJSONObject and optJSONArray return null for a missing
		// "lineup" or "people" key.
		final JSONArray people = rootObject.optJSONObject("lineup")
				.optJSONArray("people");

		// Try to get the list of available team members...
		final ArrayList<TeamItem> teamItems = new GsonBuilder()
				.setPrettyPrinting().create()
				.fromJson(people.toString(), new TypeToken<ArrayList<TeamItem>>() {
				}.getType());

		// Team members are stored per URL, so lineups from different feeds stay separate.
		ParsingObjectData.getInstance().setTeamItems(getUrl(), teamItems);

		finished();
	}
}
