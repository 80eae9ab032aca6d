/*
 * Reads a live-schedule XML feed into LiveScheduleMatch objects and, when the document ends, hands
 * them to ParsingObjectData sorted by start time. The parser base class calls startDoc, then
 * startElement and endElement for each element, then endDoc. State carries across these calls: the
 * current event, the home and away teams being built, and flags for which element is open. While a
 * team block is open and no player or associate element is, tags are sent to fillTeam. A finished
 * event is kept only if both teams exist and one team's full name contains "deutschland".
 */
package de.valterio.handler.live

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler
import at.laola1utils.misc.LaolaConversion
import at.laola1utils.misc.LaolaDateParser

import de.valterio.model.live.LiveBaseMatch
import de.valterio.model.live.LiveScheduleMatch
import de.valterio.model.live.LiveTeam
import de.valterio.provider.ParsingObjectData

import java.util.Locale

@Deprecated("remove")
class LiveScheduleHandler(context: Context, url: String, extras: Bundle?) :
    LaolaXMLParserEventHandler(context, url, extras) {

    private val TOURNAMENTKEY_METADATA_TAG = "tournament-metadata"
    private val SPORTSEVENT_TAG = "sports-event"
    private val EVENTMETADATA_TAG = "event-metadata"
    private val SITE_TAG = "site"
    private val SITEMETADATA_TAG = "site-metadata"
    private val NAME_TAG = "name"
    private val HOMELOCATION_TAG = "home-location"
    private val TEAM_TAG = "team"
    private val TEAMMETADATA_TAG = "team-metadata"
    private val TEAMSTATS_TAG = "team-stats"
    private val SUBSCORE_TAG = "sub-score"

    private val PLAYER_TAG = "player"
    private val ASSOCIATE_TAG = "associate"

    private val ID_ATTR = "id"
    private val EVENTKEY_ATTR = "event-key"
    private val EVENTSTATUS_ATTR = "event-status"
    private val STARTDATETIME_ATTR = "start-date-time"
    private val HEATNUMBER_ATTR = "heat-number"
    private val LIVEPERIOD_ATTR = "live-period"
    private val HASOVERTIME_ATTR = "has-overtime"
    private val HASOVERTIME2_ATTR = "has-overtime2"
    private val HASPENALTYSHOOTOUT_ATTR = "has-penalty-shootout"
    private val ROUNDNUMBER_ATTR = "round-number"
    private val ROUNDNAME_ATTR = "round-name"
    private val ROUNDKEY_ATTR = "round-key"
    private val ROUNDSTARTDATETIME_ATTR = "round-start-date-time"
    private val ROUNDENDDATETIME_ATTR = "round-end-date-time"

    private val TOURNAMENTKEY_ATTR = "tournament-key"
    private val TOURNAMENTNAME_ATTR = "tournament-name"
    private val DATECOVERAGETYPE_ATTR = "date-coverage-type"

    private val SITEKEY_ATTR = "site-key"
    private val FULL_ATTR = "full"
    private val CITY_ATTR = "city"
    private val STREET_ATTR = "street"

    private val TEAMKEY_ATTR = "team-key"
    private val ALIGNMENT_ATTR = "alignment"
    private val NICKNAME_ATTR = "nickname"
    private val COUNTRYCODE_ATTR = "dfl-3-letter-code"

    private val PERIODVALUE_ATTR = "period-value"
    private val SCORE_ATTR = "score"

    /**
     * The list is cleared in startDoc, and the same instance is assigned to ParsingObjectData in
     * endDoc.
     */
    private val schedule: MutableList<LiveScheduleMatch> = ArrayList()
    private var event: LiveScheduleMatch? = null
    private var homeTeam: LiveTeam? = null
    private var awayTeam: LiveTeam? = null
    /**
     * These are set by tournament-metadata and stay set across later events, which use them when
     * their own event-metadata lacks the attributes.
     */
    private var tournamentKey = ""
    private var tournamentName = ""
    /**
     * These flags are set when an element starts and cleared when a matching element ends.
     * fillTeam routing and the site-name lookup depend on them.
     */
    private var inPlayer = false
    private var inAssociate = false
    private var inHome = false
    private var inAway = false
    private var inSite = false

    override fun startDoc() {
        schedule.clear()
    }

    override fun endDoc() {
        // Each comparison parses both startDateTime strings with the same pattern, so the order is
        // ascending by time. For example, a 15:00 kickoff sorts before an 18:00 one on the same
        // day.
        schedule.sortWith { first, second ->
            LaolaDateParser.getInstance().createDate(
                first.startDateTime,
                LaolaDateParser.LaolaInputDateFormat.PATTERN_IMPIRE_ZONE.pattern,
                Locale.UK
            )
                .compareTo(
                    LaolaDateParser.getInstance().createDate(
                        second.startDateTime,
                        LaolaDateParser.LaolaInputDateFormat.PATTERN_IMPIRE_ZONE.pattern,
                        Locale.UK
                    )
                )
        }
        ParsingObjectData.getInstance().liveSchedule = schedule
    }

    override fun startElement(tag: String?, attr: Map<String, String>?) {

        // Keeps name or stats tags inside player or associate elements from overwriting the team's
        // own fields.
        if (!inPlayer && !inAssociate) {
            // Home is checked first, so if both flags were somehow set, only the home team would
            // be filled.
            if (inHome) {
                if (homeTeam != null && attr != null) {
                    fillTeam(homeTeam!!, tag, attr)
                }
            } else if (inAway) {
                if (awayTeam != null && attr != null) {
                    fillTeam(awayTeam!!, tag, attr)
                }
            }
        }

        if (tag == ASSOCIATE_TAG) {
            inAssociate = true
        } else if (tag == PLAYER_TAG) {
            inPlayer = true
        } else if (tag == TOURNAMENTKEY_METADATA_TAG) {
            // A missing attribute or null map gives an empty string rather than null.
            tournamentKey = attr?.get(TOURNAMENTKEY_ATTR)?:""
            tournamentName = attr?.get(TOURNAMENTNAME_ATTR)?:""
        } else if (tag == SPORTSEVENT_TAG) {
            // A new match is started for every sports-event. The previous object is kept only if
            // endElement already added it to schedule.
            event = LiveScheduleMatch()
        } else if (tag == EVENTMETADATA_TAG) {
            event?.id = attr?.get(ID_ATTR)
            event?.eventKey = attr?.get(EVENTKEY_ATTR)
            event?.eventStatus = LiveBaseMatch.EventStatus.get(attr?.get(EVENTSTATUS_ATTR))
            event?.startDateTime = attr?.get(STARTDATETIME_ATTR)
            event?.heatNumber = attr?.get(HEATNUMBER_ATTR)
            event?.livePeriod = LiveBaseMatch.Period.get(attr?.get(LIVEPERIOD_ATTR))
            // Only the exact string "1" counts as true; "true", "0" or a missing attribute all
            // give false.
            event?.hasOvertime1 = "1" == attr?.get(HASOVERTIME_ATTR)
            event?.hasOvertime2 = "1" == attr?.get(HASOVERTIME2_ATTR)
            event?.hasPenaltyShootout = "1" == attr?.get(HASPENALTYSHOOTOUT_ATTR)
            event?.roundNumber = attr?.get(ROUNDNUMBER_ATTR)
            event?.roundName = attr?.get(ROUNDNAME_ATTR)
            event?.roundKey = attr?.get(ROUNDKEY_ATTR)
            event?.roundStartDateTime = attr?.get(ROUNDSTARTDATETIME_ATTR)
            event?.roundEndDateTime = attr?.get(ROUNDENDDATETIME_ATTR)

            // containsKey decides, so an event-level attribute that is present overrides the
            // tournament-level value. Otherwise the last tournament-metadata value is used.
            event?.tournamentKey = if (attr != null && attr.containsKey(TOURNAMENTKEY_ATTR))
                attr[TOURNAMENTKEY_ATTR]
            else
                tournamentKey

            event?.tournamentName = if (attr != null && attr.containsKey(TOURNAMENTNAME_ATTR))
                attr[TOURNAMENTNAME_ATTR]
            else
                tournamentName
        } else if (tag == SITEMETADATA_TAG) {
            event?.siteKey = attr?.get(SITEKEY_ATTR)
            // The flag stays true until the enclosing site element ends, so only name tags inside
            // the site take the full name as siteName.
            inSite = true
        } else if (tag == NAME_TAG) {
            if (inSite) {
                event?.siteName = attr?.get(FULL_ATTR)
            }
        } else if (tag == HOMELOCATION_TAG) {
            event?.siteCity = attr?.get(CITY_ATTR)
            event?.siteStreet = attr?.get(STREET_ATTR)
        } else if (tag == TEAMMETADATA_TAG) {
            // The comparison is case-sensitive against the toString of the alignment constant. A
            // null or unmatched alignment creates no team and sets no flag, so that team's tags
            // are ignored.
            if (attr?.get(ALIGNMENT_ATTR)
                    .equals(LiveTeam.Alignment.HOME.toString(), ignoreCase = false)
            ) {
                // A fresh LiveTeam is created for each team-metadata, so values from the previous
                // event's team are not carried over.
                homeTeam = LiveTeam()
                homeTeam?.teamKey = attr?.get(TEAMKEY_ATTR)
                homeTeam?.alignment = LiveTeam.Alignment.HOME
                inHome = true
            } else if (attr?.get(ALIGNMENT_ATTR)
                    .equals(LiveTeam.Alignment.AWAY.toString(), ignoreCase = false)
            ) {
                awayTeam = LiveTeam()
                awayTeam?.teamKey = attr?.get(TEAMKEY_ATTR)
                awayTeam?.alignment = LiveTeam.Alignment.AWAY
                inAway = true
            }
        }
    }

    override fun endElement(tag: String?, text: String?) {
        if (tag == ASSOCIATE_TAG) {
            inAssociate = false
        } else if (tag == PLAYER_TAG) {
            inPlayer = false
        } else if (tag == TEAM_TAG) {
            // When a team ends, the team built so far is attached to the current event and routing
            // for that side stops.
            if (inHome) {
                event?.homeTeam = homeTeam
                inHome = false
            } else if (inAway) {
                event?.awayTeam = awayTeam
                inAway = false
            }
        } else if (tag == SITE_TAG) {
            inSite = false
        } else if (tag == SPORTSEVENT_TAG) {
            // Copies the property into a local so Kotlin can smart-cast it to non-null below.
            val event = event
            if (event != null) {
                val homeTeam = event.homeTeam
                val awayTeam = event.awayTeam
                // Events missing either team are dropped silently.
                if (homeTeam != null && awayTeam != null) {

                    // Only matches with Germany as one of the teams are kept
                    val homeGermany = homeTeam.fullName
                        ?.lowercase(Locale.getDefault())?.contains("deutschland") == true
                    // A null fullName yields false. For example, "Deutschland U21" lowercases to
                    // "deutschland u21" and matches.
                    val awayGermany = awayTeam.fullName
                        ?.lowercase(Locale.getDefault())?.contains("deutschland") == true

                    if (homeGermany
                        || awayGermany
                    ) {
                        schedule.add(event)
                    }
                }
            }
        }
    }

    private fun fillTeam(team: LiveTeam, tag: String?, attr: Map<String, String>) {
        // The score attribute is converted for every tag, with 0 as the fallback, even when the
        // tag is a name tag and the value is not used.
        val score = LaolaConversion.makeSafeIntegerConversion(attr[SCORE_ATTR], 0)

        if (tag == NAME_TAG) {
            team.fullName = attr[FULL_ATTR]
            team.nickname = attr[NICKNAME_ATTR]
            team.countryCode = attr[COUNTRYCODE_ATTR]
        } else if (tag == TEAMSTATS_TAG) {
            team.score = score
        } else if (tag == SUBSCORE_TAG) {
            // Only the five listed periods store a sub-score; any other period value is ignored.
            when (LiveBaseMatch.Period.get(attr[PERIODVALUE_ATTR])) {
                LiveBaseMatch.Period.HALF_1 -> team.period1Score = score
                LiveBaseMatch.Period.HALF_2 -> team.period2Score = score
                LiveBaseMatch.Period.OVERTIME_1 -> team.overtime1Score = score
                LiveBaseMatch.Period.OVERTIME_2 -> team.overtime2Score = score
                LiveBaseMatch.Period.PENALTY -> team.penaltyScore = score
                else -> Unit
            }
        }
    }
}
