/*
 * Builds a TippspielStandingItem from XML in which TeamStandings blocks hold TeamRecord entries.
 * Each TeamStandings start opens a list, and each TeamRecord start opens a team keyed by its
 * TeamRef attribute. Closing Points and Position tags fill that team. A closing TeamRecord appends
 * the team, and a closing TeamStandings files the list under the group name. After Competition
 * closes outside any standing, Team starts record their uID, and Name ends clear the team id and
 * name.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler

import de.valterio.model.tippspiel.TippspielStandingItem
import de.valterio.model.tippspiel.TippspielStandingTeam

import java.util.ArrayList

class TippspielStandingHandler(context: Context, url: String, extras: Bundle?) : LaolaXMLParserEventHandler(context, url, extras) {

    var standing    : TippspielStandingItem? = null
    var currentTeamId               : String? = null    // current tag is team (id)
    var currentTeamName             : String? = null    // current tag is team name
    var currentGroup              : String? = null    // current tag is group
    var currentStanding           : ArrayList<TippspielStandingTeam>? = null
    var currentTeam               : TippspielStandingTeam? = null
    /**
     * Becomes true when Competition closes with no standing open, and stays true for the rest of
     * the document.
     */
    var standingsEnd              = false

    val TAG_TEAM_STANDING = "TeamStandings"
    val TAG_NAME = "Name"
    val TAG_TEAM_RECORD = "TeamRecord"
    val TAG_AGAINST = "Against"
    val TAG_FOR = "For"
    val TAG_LOST = "Lost"
    val TAG_POINTS = "Points"
    val TAG_POSITION = "Position"
    val TAG_WON = "Won"
    val TAG_DRAWN = "Drawn"
    val TAG_TEAM = "Team"
    val TAG_COMPETITION = "Competition"
    // attributes
    val ATTR_TEAM_REF = "TeamRef"
    val ATTR_UID = "uID"

    override fun startDoc() {
        standing = TippspielStandingItem()
    }

    override fun endDoc() {
    }

    override fun startElement(tag: String?, attr: MutableMap<String, String>?) {
        if (tag == TAG_TEAM_STANDING) {
            currentStanding = ArrayList()
        } else if (tag == TAG_TEAM_RECORD) {
            currentTeam = TippspielStandingTeam().apply {
                team = attr?.get(ATTR_TEAM_REF)
            }
        } else if (tag == TAG_TEAM && standingsEnd) {
            currentTeamId = attr?.get(ATTR_UID)
        }
    }

    override fun endElement(tag: String?, text: String?) {
        if (currentStanding != null) {
            if (tag == TAG_NAME) {
                // Any Name that closes while a standing is open sets the group, including one
                // inside a TeamRecord, so the last Name before TeamStandings closes wins.
                currentGroup = text
            }
            if (currentTeam != null) {
                if (tag == TAG_POINTS) {
                    // Missing text gives null; non-numeric text throws NumberFormatException.
                    currentTeam?.points = text?.toInt()
                } else if (tag == TAG_POSITION) {
                    currentTeam?.position = text?.toInt()
                } else if (tag == TAG_TEAM_RECORD) {
                    currentStanding?.add(currentTeam!!)
                    currentTeam = null
                }
            } else if (tag == TAG_TEAM_STANDING) {
                if (currentGroup == null) {
                    // A standing without any Name is filed under the empty key.
                    currentGroup = ""
                }
                standing?.addStanding(currentGroup!!, currentStanding!!)
                currentStanding = null
                currentGroup = null
            }
        } else if (tag == TAG_COMPETITION) {
            standingsEnd = true
        } else if (standingsEnd && tag == TAG_NAME) {
            currentTeamId = null
            currentTeamName = null
        }
    }
}
