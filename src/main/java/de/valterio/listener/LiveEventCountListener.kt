/*
 * Receives updated counts of live streams and live tickers.
 */
package de.valterio.listener

interface LiveEventCountListener {

    fun onUpdateLiveStreamCount(count: Int)
    fun onUpdateLiveTickerCount(count:Int)
}
