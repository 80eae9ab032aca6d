/*
 * Collects the members of one team from XML parser callbacks into members, and also keeps the
 * team's password attribute and name. startDoc must run first, because it creates the list.
 * startElement opens a member item, and endElement copies each closing child tag's text into it.
 * The admin tag appends the finished item to the list.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler

import de.valterio.model.tippspiel.TippspielTeamMemberItem

class TippspielTeamMembersHandler(context: Context, url: String, extras: Bundle?) : LaolaXMLParserEventHandler(context,url, extras) {

    val TIPPSPIEL_TAG = "tippspiel"
    val PASSWORT_TAG = "password"
    val MEMBER_TAG = "member"
    val TEAMNAME_TAG = "teamname"
    val RANKINTEAM_TAG = "rankInTeam"
    val RANKCOMPLETE_TAG = "rankComplete"
    val RANKCOMPLETELASTRANK_TAG = "rankCompleteLastRank"
    val USER_TAG = "user"
    val POINTS_TAG = "points"
    val TIPS_TAG = "tips"
    val TIPSCOUNT_TAG = "tipsCount"
    val ADMIN_TAG = "admin"

    var members: ArrayList<TippspielTeamMemberItem>? = null
    var currentMember: TippspielTeamMemberItem? = null
    /**
     * Holds the text of the last teamname tag seen, whichever member it belonged to.
     */
    var teamname: String? = null

    /**
     * Starts empty, but becomes null when the tippspiel element has no password attribute.
     */
    var passwort: String? = ""

    override fun startDoc() {
        members = arrayListOf()
    }

    override fun startElement(tag: String?, attr: MutableMap<String, String>?) {
        if (tag == TIPPSPIEL_TAG) {
            passwort = attr?.get(PASSWORT_TAG)
        }
        else if (tag == MEMBER_TAG) {
            currentMember = TippspielTeamMemberItem()
        }
    }

    override fun endElement(tag: String?, text: String?) {
        if (tag == TEAMNAME_TAG) {
            currentMember?.teamname = text
            teamname = text
        }
        else if (tag == RANKINTEAM_TAG ) {
            // Null text becomes "" here, and toInt throws NumberFormatException for that or any
            // non-numeric text. The same holds for every numeric tag below.
            currentMember?.rankInTeam = (text ?: "").toInt()
        }
        else if (tag == RANKCOMPLETE_TAG) {
            currentMember?.rankComplete = (text ?: "").toInt()
        }
        else if (tag == RANKCOMPLETELASTRANK_TAG) {
            // "-" stands for no previous rank
            if (text != "-") {
                // Any other non-numeric value, null included, still reaches toInt and throws.
                currentMember?.rankCompleteLastRank = (text ?: "").toInt()

            }
        }
        else if (tag == USER_TAG) {
            currentMember?.username = text
        }
        else if (tag == POINTS_TAG) {
            currentMember?.points = (text ?: "").toInt()
        }
        else if (tag == TIPS_TAG ) {
            currentMember?.tips = (text ?: "").toInt()
        }
        else if (tag == TIPSCOUNT_TAG) {
            currentMember?.tipsCount = (text ?: "").toInt()
        }
        // the admin tag closes a member entry
        else if (tag == ADMIN_TAG) {
            currentMember?.adminname = text
            // Throws if an admin tag closes before any member element has opened, since
            // currentMember is still null then.
            members?.add(currentMember!!)
        }
    }

    override fun endDoc() {

    }
}
