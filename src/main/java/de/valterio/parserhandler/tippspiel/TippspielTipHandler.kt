/*
 * Builds a list of tip items from a streamed XML document. startElement creates the list when a
 * tippspiel element opens and reads the round counts from that element's attributes; it starts a
 * new item for each game element. endElement fills the current item from the non-blank text of
 * each child element and appends the item to the list when its game element closes. currentTip is
 * the state shared between the two callbacks, so child values go to whichever game opened last.
 * Values seen before any game has opened are dropped.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler

import de.valterio.model.tippspiel.TippspielTipItem

class TippspielTipHandler(context: Context, url: String, extras: Bundle?) :
    LaolaXMLParserEventHandler(context, url, extras) {
    /**
     * Stays null until a tippspiel element opens, and each such element replaces it with an empty
     * list, discarding items collected earlier.
     */
    var tips: ArrayList<TippspielTipItem>? = null
    val TIPPSPIEL_TAG = "tippspiel"
    val ROUND_TAG = "round"
    val ANZROUND_TAG = "anzrounds"
    val GAME_TAG = "game"
    val GAMEID_TAG = "gameId"
    val DATE_TAG = "date"
    val TIME_TAG = "time"
    val TEAMNAME1_TAG = "teamname1"
    val TEAMID1_TAG = "teamId1"
    val TEAM_ICON_ID1_TAG = "teamIconId1"
    val TEAMIOC1_TAG = "teamioc1"
    val TEAMNAME2_TAG = "teamname2"
    val TEAMID2_TAG = "teamId2"
    val TEAM_ICON_ID2_TAG = "teamIconId2"
    val TEAMIOC2_TAG = "teamioc2"
    val RESULTAWAY_TAG = "resultAway"
    val RESULTHOME_TAG = "resultHome"
    val TIPHOME_TAG = "tipHome"
    val TIPAWAY_TAG = "tipAway"
    val JOKER_TAG = "joker"
    val POINTS_TAG = "points"
    val TENDENCY_TAG = "tendency"
    var currentTip: TippspielTipItem? = null
    var currentRound = 0
    var maxRounds = 0
    override fun startDoc() {}
    override fun startElement(tag: String?, attr: Map<String, String>?) {
        if (tag == TIPPSPIEL_TAG) {
            tips = ArrayList<TippspielTipItem>()
            // The tippspiel element must arrive with a non-null attribute map, or the !! throws. A
            // missing round attribute keeps the previous value, which is 0 at first. A present but
            // non-numeric or empty value falls back to 1.
            if (attr!!.containsKey(ROUND_TAG)) {
                try {
                    currentRound = (attr.get(ROUND_TAG) ?: "").toInt()
                } catch (nfe: NumberFormatException) {
                    currentRound = 1
                }
            }
            if (attr.containsKey(ANZROUND_TAG)) {
                try {
                    maxRounds = (attr.get(ANZROUND_TAG) ?: "").toInt()
                } catch (nfe: NumberFormatException) {
                    maxRounds = 1
                }
            }
        } else if (tag == GAME_TAG) {
            currentTip = TippspielTipItem()
        }
    }

    override fun endDoc() {}
    override fun endElement(tag: String?, text: String?) {
        // Null, empty or whitespace-only text skips every field assignment, so the item keeps its
        // prior values for that field.
        if (text != null && text.trim { it <= ' ' }.length > 0) {
            if (tag == GAMEID_TAG) {
                // Numbers are parsed from the untrimmed text, so a padded value such as " 5"
                // throws NumberFormatException, which is not caught here.
                if (currentTip != null) currentTip!!.gameId = text.toLong()
            } else if (tag == DATE_TAG) {
                if (currentTip != null) currentTip!!.date = text
            } else if (tag == TIME_TAG) {
                if (currentTip != null) currentTip!!.time = text
            } else if (tag == TEAMNAME1_TAG) {
                if (currentTip != null) currentTip!!.teamname1 = text
            } else if (tag == TEAMID1_TAG) {
                if (currentTip != null) currentTip!!.teamId1 = text.toLong()
            } else if (tag == TEAM_ICON_ID1_TAG) {
                if (currentTip != null) currentTip!!.teamIconId1 = text
            } else if (tag == TEAMIOC1_TAG) {
                if (currentTip != null) currentTip!!.teamIOC1 = text
            } else if (tag == TEAMNAME2_TAG) {
                if (currentTip != null) currentTip!!.teamname2 = text
            } else if (tag == TEAMID2_TAG) {
                if (currentTip != null) currentTip!!.teamId2 = text.toLong()
            } else if (tag == TEAM_ICON_ID2_TAG) {
                if (currentTip != null) currentTip!!.teamIconId2 = text
            } else if (tag == TEAMIOC2_TAG) {
                if (currentTip != null) currentTip!!.teamIOC2 = text
            } else if (tag == RESULTHOME_TAG) {
                // A negative result becomes "-", and other values are reformatted as numbers, so
                // "03" is stored as "3".
                var resultHome = if (text.toInt() >= 0) "" + text.toInt() else "-"
                if (currentTip != null) currentTip!!.resultHome = resultHome
            } else if (tag == RESULTAWAY_TAG) {
                var resultAway = if (text.toInt() >= 0) "" + text.toInt() else "-"
                if (currentTip != null) currentTip!!.resultAway = resultAway
            } else if (tag == TIPHOME_TAG) {
                if (currentTip != null) currentTip!!.tipHome = text.toInt()
            } else if (tag == TIPAWAY_TAG) {
                if (currentTip != null) currentTip!!.tipAway = text.toInt()
            } else if (tag == JOKER_TAG) {
                // Only the exact text "2" marks a joker; "1" or "0" give false.
                val joker = text == "2"
                if (currentTip != null) currentTip!!.joker = joker
            } else if (tag == POINTS_TAG) {
                if (currentTip != null) currentTip!!.points = text.toInt()
            } else if (tag == TENDENCY_TAG) {
                if (currentTip != null) currentTip!!.tendency = text
            }
        }
        // This check runs even when the text is blank, because a game element normally has no text
        // of its own. currentTip is not cleared after it is added, so child elements arriving
        // between this game and the next one still change the item already in the list.
        if (tag == GAME_TAG) {
            if (tips != null) tips!!.add((currentTip)!!)
        } else if (tag == TIPPSPIEL_TAG) {
        }
    }

}
