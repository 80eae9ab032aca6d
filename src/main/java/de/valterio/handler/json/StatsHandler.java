package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;

import de.valterio.model.statistic.MatchStats;
import de.valterio.provider.ParsingObjectData;

import org.json.JSONObject;

/**
 * Handler of a stats feed.
 */
public class StatsHandler extends LaolaJSONParserEventHandler {

	/**
	 * Instantiates a new stats parsing handler.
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
	public StatsHandler(Context context, ILaolaJSONParseListener listener,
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

		// The whole root object is mapped, but only the season's match part is kept.
		final MatchStats stats = new GsonBuilder().setPrettyPrinting().create()
				.fromJson(rootObject.toString(), MatchStats.class);

		// The feed must contain a season, since getSeason() is used without a check; the match is
		// stored under this handler's URL.
		ParsingObjectData.getInstance().setMatchStatsForUrl(getUrl(),
				stats.getSeason().getMatch());

		finished();
	}
}
