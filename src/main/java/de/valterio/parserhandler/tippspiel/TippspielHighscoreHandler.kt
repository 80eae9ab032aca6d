/*
 * Builds a highscore list from tippspiel XML as the parser reports opening and closing tags. A
 * top10 element opens a fresh list, each rank element a fresh entry, and the user element a
 * separate entry for the current user. Child tag text is copied into whichever entry is open. The
 * entry is filed when its rank or user tag closes, leaving top10Items and userItem to be read
 * after parsing.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler
import at.laola1utils.misc.LaolaConversion

import de.valterio.model.tippspiel.TippspielHighscoreItem

import java.util.ArrayList

class TippspielHighscoreHandler(context: Context, url: String, extras: Bundle?) : LaolaXMLParserEventHandler(context, url, extras) {
    var currentItem: TippspielHighscoreItem? = null
    var userItem: TippspielHighscoreItem? = null

    var top10Items: ArrayList<TippspielHighscoreItem>? = null

    val TIPPSPIEL_TAG = "tippspiel"
    val TOP10_TAG = "top10"
    val RANK_TAG = "rank"
    val USER_TAG = "user"

    val POSITION_TAG = "position"
    val OLDPOSITION_TAG = "oldPosition"
    val USERNAME_TAG = "username"
    val TEAMNAME_TAG = "teamname"
    val POINTS_TAG = "points"

    override fun startDoc() {
    }

    override fun startElement(tag: String?, attr: MutableMap<String, String>?) {
        if (tag == TIPPSPIEL_TAG) {
        } else if (tag == TOP10_TAG) {
            // Replaces any earlier list, so a second top10 element discards ranks gathered before
            // it.
            top10Items = ArrayList()
        } else if (tag == RANK_TAG) {
            currentItem = TippspielHighscoreItem()
        } else if (tag == USER_TAG) {
            currentItem = TippspielHighscoreItem()
            // Making userItem non-null here stops any rank that closes afterwards from joining
            // top10Items; this placeholder is replaced when user closes.
            userItem = TippspielHighscoreItem()
        }
    }

    override fun endElement(tag: String?, text: String?) {
        if (tag == POSITION_TAG) {
            currentItem?.position = LaolaConversion.makeSafeIntegerConversion(text, 0)
        } else if (tag == OLDPOSITION_TAG) {
            currentItem?.oldPosition = LaolaConversion.makeSafeIntegerConversion(text, 0)
        } else if (tag == USERNAME_TAG) {
            currentItem?.username = text
        } else if (tag == TEAMNAME_TAG) {
            currentItem?.teamname = text
        } else if (tag == POINTS_TAG) {
            val points = LaolaConversion.makeSafeIntegerConversion(text, 0)
            // Negative totals are clamped, so text "-3" gives 0 while "12" stays 12.
            currentItem?.points = if (points < 0) 0 else points
        }

        // The !! relies on the matching rank start having created currentItem; nothing is added if
        // no top10 element opened a list.
        if (tag == RANK_TAG && userItem == null) {
            top10Items?.add(currentItem!!)
        } else if (tag == USER_TAG && userItem != null) {
            // userItem is non-null once user has started, so the entry filled from the user's
            // child tags takes its place.
            userItem = currentItem
        } else if (tag == TIPPSPIEL_TAG) {
        }
    }

    override fun endDoc() {
    }
}
