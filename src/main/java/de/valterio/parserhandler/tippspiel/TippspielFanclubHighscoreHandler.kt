/*
 * Builds a top-ten ranking and the current user's entry from tippspiel XML events. startElement
 * opens a fresh list or item, and endElement fills the open item field by field and files it when
 * its rank or user element closes. currentItem is the one item being filled. top10Items and
 * userItem are public fields that the caller reads after parsing, because neither document
 * callback stores them.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler
import at.laola1utils.misc.LaolaConversion

import de.valterio.model.tippspiel.TippspielFanclubHighscoreItem

class TippspielFanclubHighscoreHandler(context: Context, url: String, bundle: Bundle?) : LaolaXMLParserEventHandler(context, url, bundle) {
    val TIPPSPIEL_TAG = "tippspiel"
    val TOP10_TAG = "top10"
    val RANK_TAG = "rank"
    val USER_TAG = "user"
    val POSITION_TAG = "position"
    val OLDPOSITION_TAG = "oldPosition"
    val USERNAME_TAG = "username"
    val TEAMNAME_TAG = "teamname"
    val POINTS_TAG = "points"
    var currentItem: TippspielFanclubHighscoreItem? = null
    /**
     * Stays null until a top10 element starts; a second top10 element replaces the list.
     */
    var top10Items: ArrayList<TippspielFanclubHighscoreItem>? = null
    var userItem: TippspielFanclubHighscoreItem? = null

    override fun startDoc() {}

    override fun endDoc() {}

    override fun startElement(tag: String?, attr: Map<String, String>?) {
        // The root tippspiel element opens nothing, and any tag not checked below is ignored on
        // start.
        if (tag != this.TIPPSPIEL_TAG) {
            if (tag == this.TOP10_TAG) {
                this.top10Items = ArrayList<TippspielFanclubHighscoreItem>()
            } else if (tag == this.RANK_TAG) {
                this.currentItem = TippspielFanclubHighscoreItem()
            } else if (tag == this.USER_TAG) {
                this.currentItem = TippspielFanclubHighscoreItem()
                // userItem gets a placeholder at once so that endElement stops adding ranks to the
                // top ten from here on; the placeholder is replaced by currentItem when user
                // closes.
                this.userItem = TippspielFanclubHighscoreItem()
            }
        }
    }

    override fun endElement(tag: String?, text: String?) {
        if (tag == this.POSITION_TAG) {
            this.currentItem?.position = LaolaConversion.makeSafeIntegerConversion(text)
        } else if (tag == this.OLDPOSITION_TAG) {
            this.currentItem?.oldPosition = LaolaConversion.makeSafeIntegerConversion(text)
        } else if (tag == this.USERNAME_TAG) {
            this.currentItem?.username = text
        } else if (tag == this.TEAMNAME_TAG) {
            this.currentItem?.teamname = text
        } else if (tag == this.POINTS_TAG) {
            // A negative result is stored as zero, e.g. -3 becomes 0 points.
            var points = LaolaConversion.makeSafeIntegerConversion(text)
            if (points < 0) {
                points = 0
            }
            this.currentItem?.points = points
        }

        // Ranks only count towards the top 10 until the user element has started
        if (tag == this.RANK_TAG && this.userItem == null) {
            // A rank is added only if a top10 element has opened the list; otherwise the safe call
            // skips it.
            this.top10Items?.add(this.currentItem!!)
        } else if (tag == this.USER_TAG && this.userItem != null) {
            this.userItem = this.currentItem
        } else if (tag == this.TIPPSPIEL_TAG) {
        }
    }
}
