/*
 * Receives updated live stream and live ticker counts for the tabs.
 */
package de.valterio.listener

interface LiveEventTabCountListener {
    fun onUpdateLiveStreamTabCount(count: Int)
    fun onUpdateLiveTickerTabCount(count:Int)
}
