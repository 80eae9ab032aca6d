/*
 * Turns a team highscore XML stream, delivered tag by tag through the parser callbacks, into a
 * list of top 10 entries and one separate entry for the user block. startElement opens a fresh
 * TippspielTeamHighscoreItem for each rank or user element. endElement fills the open item from
 * its closing child tags and then files it. Both methods share currentItem, adminItem and
 * top10Items as state. Once a user element has opened, adminItem is non-null, so later rank tags
 * neither open nor store entries.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler
import at.laola1utils.misc.LaolaConversion

import de.valterio.model.tippspiel.TippspielTeamHighscoreItem

class TippspielTeamHighscoreHandler(context: Context, url: String, extras: Bundle?) : LaolaXMLParserEventHandler(context, url, extras) {

    val TIPPSPIEL_TAG = "tippspiel"
    val TOP10_TAG = "top10"
    val RANK_TAG = "rank"
    val USER_TAG = "user"
    val POSITION_TAG = "position"
    val OLDPOSITION_TAG = "oldPosition"
    val ADMIN_TAG = "admin"
    val TEAMNAME_TAG = "teamname"
    val POINTS_TAG = "points"

    var currentItem: TippspielTeamHighscoreItem? = null
    var adminItem: TippspielTeamHighscoreItem? = null
    /**
     * Stays null until a top10 element opens, so the safe-call add drops any rank closed before
     * that.
     */
    var top10Items: ArrayList<TippspielTeamHighscoreItem>? = null

    override fun startDoc() {

    }

    override fun startElement(tag: String?, attr: MutableMap<String, String>?) {
        if (tag == TIPPSPIEL_TAG) {

        }
        else if (tag == TOP10_TAG) {
            top10Items = arrayListOf()
        }
        // ranks only start new top 10 entries until the user block has been reached
        else if (tag == RANK_TAG && adminItem == null)  {
            currentItem = TippspielTeamHighscoreItem()
        }
        else if (tag == USER_TAG)  {
            currentItem = TippspielTeamHighscoreItem()
            // Setting adminItem here turns the rank branches off for the rest of the document,
            // before the user element has even closed.
            adminItem = TippspielTeamHighscoreItem()
        }
    }

    override fun endElement(tag: String?, text: String?) {
        if (tag == POSITION_TAG) {
            // 0 is passed as the fallback value for text that cannot be read as a number.
            currentItem?.position = LaolaConversion.makeSafeIntegerConversion(text, 0)
        }
        else if (tag == OLDPOSITION_TAG ) {
            currentItem?.oldPosition = LaolaConversion.makeSafeIntegerConversion(text, 0)
        }
        else if (tag == ADMIN_TAG) {
            currentItem?.adminname = text
        }
        else if (tag == TEAMNAME_TAG) {
            currentItem?.teamname = text
        }
        else if (tag == POINTS_TAG) {
            currentItem?.points = LaolaConversion.makeSafeIntegerConversion(text, 0)
        }

        if (tag == RANK_TAG && adminItem == null) {
            if (currentItem?.position != null) {
                top10Items?.add(currentItem!!)
            }
        } else if (tag == USER_TAG && adminItem != null) {
            // Replaces the empty placeholder with the item that the user element's child tags
            // filled.
            adminItem = currentItem
        } else if (tag == TIPPSPIEL_TAG) {

        }
    }

    override fun endDoc() {

    }
}
