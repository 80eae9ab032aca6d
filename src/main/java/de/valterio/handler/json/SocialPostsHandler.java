package de.valterio.handler.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.valterio.model.social.SocialPost;
import de.valterio.provider.ParsingObjectData;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Handler of a social posts feed.
 * <p>
 * This class is deprecated and should not be used anymore.
 * </p>
 * 
 */
@Deprecated
public class SocialPostsHandler extends LaolaJSONParserEventHandler {

    /**
     * Instantiates a new social posts parsing handler.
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
    public SocialPostsHandler(Context context, ILaolaJSONParseListener listener,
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

        // The feed root is a bare array of posts, not an object.
        final JSONArray posts = getRootArray();

        // Each element becomes one SocialPost, and an empty array gives an empty list. The
        // anonymous TypeToken keeps the element type, which ArrayList.class alone would lose to
        // erasure.
        final ArrayList<SocialPost> socialPosts = new GsonBuilder().setPrettyPrinting().create()
                .fromJson(posts.toString(), new TypeToken<ArrayList<SocialPost>>() {}.getType());

        ParsingObjectData.getInstance().setSocialPosts(socialPosts);

        // Called after the posts are stored, so anything reacting to it can read them.
        finished();
    }
}
