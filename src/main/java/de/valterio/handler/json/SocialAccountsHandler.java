package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;

import de.valterio.model.social.SocialAccounts;
import de.valterio.provider.ParsingObjectData;

import org.json.JSONObject;

/**
 * Handler of a social account feed.
 * <p>
 * This class is deprecated and should not be used anymore.
 * </p>
 * 
 */
@Deprecated
public class SocialAccountsHandler extends LaolaJSONParserEventHandler {

    /**
     * Instantiates a new social accounts parsing handler.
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
    public SocialAccountsHandler(Context context, ILaolaJSONParseListener listener,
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

        final JSONObject rootObject = getRootObject();

        // The whole root object is mapped onto SocialAccounts by field name; unmatched JSON keys
        // are skipped, and missing keys leave fields at their defaults.
        final SocialAccounts socialAccounts = new GsonBuilder().setPrettyPrinting().create()
                .fromJson(rootObject.toString(), SocialAccounts.class);

        ParsingObjectData.getInstance().setSocialAccounts(socialAccounts);

        // Called after the accounts are stored, so anything reacting to it can read them.
        finished();
    }
}
