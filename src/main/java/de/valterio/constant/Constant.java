package de.valterio.constant;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * The push channels a user can subscribe to; channelKey is the value sent in the push tag list.
     */
    public enum PUSH_CHANNELS {
        NATIONAL_TEAM("national_team"),
        NEWS("news"),
        LIVESTREAMS("livestreams");

        public final String channelKey;

        PUSH_CHANNELS(String channelKey) {
            this.channelKey = channelKey;
        }
    }

    public interface PUSH_PARAMS {
        /** Name of the list tag that holds the subscribed channel keys. */
        String PUSH_TAG = "channels";
    }
}
