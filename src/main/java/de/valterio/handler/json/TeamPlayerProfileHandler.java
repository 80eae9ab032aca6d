package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.valterio.model.team.PlayerProfile;
import de.valterio.provider.ParsingObjectData;

import org.json.JSONObject;

public class TeamPlayerProfileHandler extends LaolaJSONParserEventHandler {

	/**
	 * Instantiates a new team players profile handler.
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
	public TeamPlayerProfileHandler(final Context context,
			final ILaolaJSONParseListener listener,
			final String url, final Bundle arguments) {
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

		// Only the nested "person" object is mapped; it must be present, since optJSONObject
		// returns null otherwise.
		final JSONObject profileObject = rootObject
				.optJSONObject("person");

		// Unknown keys inside "person" are ignored, and absent ones leave PlayerProfile fields at
		// their defaults.
		final PlayerProfile playerProfile = new GsonBuilder()
				.setPrettyPrinting().create()
				.fromJson(profileObject.toString(),
						new TypeToken<PlayerProfile>() {
						}.getType());

		// Stored before finished() so the profile can be read once parsing is reported complete.
		ParsingObjectData.getInstance().setPlayerProfile(playerProfile);

		finished();
	}
}
