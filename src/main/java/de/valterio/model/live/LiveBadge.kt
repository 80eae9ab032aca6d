package de.valterio.model.live

/**
 * Holds the counts of available live tickers and live streams
 */
class LiveBadge {

    /**
     * Both counts start at zero until assigned.
     */
    var countLiveTickers = 0
    var countLiveStreams = 0
}
