/*
 * Shows a scrollable list of scheduled live matches, loads it when the view is created and again
 * on pull-to-refresh, and opens the live ticker for a tapped match. When parsing finishes,
 * parsingFinished reads the schedule from the shared ParsingObjectData singleton, and bind pushes
 * it into the adapter. Only the first bind scrolls the list, to the last finished match. A tap on
 * a row comes back through LiveScheduleListener to onMatchClicked, which collects team, venue and
 * start-time data and launches the ticker.
 */
package de.valterio.fragment.live

import android.os.Bundle
import android.view.View

import at.laola1utils.misc.LaolaDateParser

import de.valterio.activity.LiveTickerActivity
import de.valterio.adapter.live.LiveScheduleAdapter
import de.valterio.listener.live.LiveScheduleListener
import de.valterio.model.live.LiveBaseMatch
import de.valterio.model.live.LiveScheduleMatch
import de.valterio.provider.ParsingObjectData

import java.util.Locale

class LiveScheduleFragment : RecyclerViewSwipeRefreshFragment(), LiveScheduleListener {

    private val adapter = LiveScheduleAdapter(this)
    private var matches: List<LiveScheduleMatch>? = null
    /**
     * Stays true until the first bind, so the automatic scroll happens once and later refreshes
     * keep the user's scroll position.
     */
    private var firstTime = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setAdapter dereferences recyclerView, which the base onCreateView creates before this
        // method runs.
        setAdapter(adapter)
        refresh()
    }

    override fun onReload() {
        refresh()
    }

    override fun parsingFinished(url: String?, parsingOrder: Int) {
        super.parsingFinished(url, parsingOrder)
        matches = ParsingObjectData.getInstance().liveSchedule
        bind()
    }

    private fun bind() {
        hideProgress()
        adapter.setData(matches)
        if (firstTime) {
            firstTime = false
            // Jumps to the most recent finished match, so the user lands near the current point of
            // the schedule instead of its start.
            recyclerView?.layoutManager?.scrollToPosition(getLastPlayedMatchPosition())
        }
    }

    /**
     * Returns the highest index whose status is POST, or 0 when matches is null or nothing is
     * finished; for example, statuses [POST, POST, PRE, POST, PRE] give 3.
     */
    private fun getLastPlayedMatchPosition(): Int {
        var position = 0

        if (matches != null) {
            for (i in 0 until matches!!.size) {
                if (matches!![i].eventStatus == LiveBaseMatch.EventStatus.POST && position < i) {
                    position = i
                }
            }
        }

        return position
    }

    override fun onMatchClicked(match: LiveScheduleMatch) {

        val eventKey = match.eventKey
        val tournamentKey = match.tournamentKey
        // A click is ignored unless both keys are present, because the ticker cannot be opened
        // without them.
        if (eventKey.isNullOrEmpty() || tournamentKey.isNullOrEmpty()) return

        val homeAbbrev = match.homeTeam?.countryCode ?: ""
        val awayAbbrev = match.awayTeam?.countryCode ?: ""
        val homeName = match.homeTeam?.fullName ?: ""
        val awayName = match.awayTeam?.fullName ?: ""
        // startDateTime is parsed with the UK locale into epoch milliseconds; a missing or
        // unparsable date yields 0L.
        val startDate = (LaolaDateParser.getInstance()
            .createDate(
                match.startDateTime,
                LaolaDateParser.LaolaInputDateFormat.PATTERN_IMPIRE_ZONE.pattern,
                Locale.UK
            )?.time
            ?: 0L)

        // The analytics bundle from the fragment arguments gets its match placeholder filled as
        // "Home-Away". The same stored bundle is updated on each click, and it is passed as null
        // when absent.
        val extra = arguments?.getBundle("analyticsReplacements")
        extra?.putString("@@@match@@@", "$homeName-$awayName")

        LiveTickerActivity.startLiveTickerActivity(
            context,
            eventKey,
            tournamentKey,
            homeAbbrev,
            awayAbbrev,
            homeName,
            awayName,
            match.siteName,
            match.siteCity,
            match.siteStreet,
            startDate,
            extra
        )
    }
}
