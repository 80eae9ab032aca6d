package at.cyvovio.lib.parsing.dataprocessing.configuration;

/**
 * Notified when a parsing request has started, finished or failed.
 */
public interface ILaolaParsingFinishedListener {

    /**
     * parseOrder is the value given at registration, passed back unchanged.
     */
    void parsingFinished(String url, int parseOrder);
    void parsingError(Exception e, String url, int parseOrder);
    void parsingStarted(String url, int parseOrder);
}
