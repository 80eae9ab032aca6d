/*
 * Turns tippspiel category XML into an ordered map from each category's heading text to the
 * leagues listed under it, and publishes that map to ParsingObjectData when the document ends.
 * startDoc must run first because it creates the map. Element starts open a league list or a
 * league. Element ends fill the open league, append it to the list and, when a category closes,
 * file that list under the last heading seen.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler

import de.valterio.model.tippspiel.TippspielItem
import de.valterio.provider.ParsingObjectData

class TippspielHandler(context: Context, url: String, bundle: Bundle?) : LaolaXMLParserEventHandler(context, url, bundle) {
    private val CATEGORY_TAG = "category"
    private val HEADING_TAG = "heading"
    private val LEAGUES_TAG = "leagues"
    private val LEAGUE_TAG = "league"
    private val ID_TAG = "id"
    private val TITLE_TAG = "title"
    private val TABLE_TAG = "table"
    private val ONLINE_TAG = "online"
    private val TEXT_TAG = "text"
    private val PICTURE_TAG = "picture"
    /**
     * LinkedHashMap keeps categories in document order; a repeated heading replaces its earlier
     * list but keeps that entry's original position.
     */
    private var leagues: LinkedHashMap<String, ArrayList<TippspielItem>>? = null
    private var currentCategory: String? = null
    private var currentLeagues: ArrayList<TippspielItem>? = null
    private var currentLeague: TippspielItem? = null

    override fun startDoc() {
        leagues = LinkedHashMap()
    }

    override fun endDoc() {
        ParsingObjectData.getInstance().setTippspielLeagues(leagues)
    }

    override fun startElement(tag: String, attr: Map<String, String>) {
        if (tag == LEAGUES_TAG) {
            currentLeagues = ArrayList()
        } else if (tag == LEAGUE_TAG) {
            currentLeague = TippspielItem()
        }
    }

    override fun endElement(tag: String, text: String) {
        if (tag == HEADING_TAG) {
            currentCategory = text
        } else if (tag == LEAGUE_TAG && currentLeagues != null) {
            currentLeagues!!.add(currentLeague!!)
            currentLeague = null
        } else if (tag == CATEGORY_TAG && currentLeagues != null && currentCategory != null) {
            if (leagues != null) {
                leagues!![currentCategory!!] = currentLeagues!!
            }
            currentCategory = null
            currentLeagues = null
        } else if (currentLeague != null) {
            if (tag == ID_TAG) {
                currentLeague!!.setId(text)
            } else if (tag == TITLE_TAG) {
                // Title and text both set the text, so whichever of the two elements closes later
                // inside the league wins.
                currentLeague!!.setText(text)
            } else if (tag == ONLINE_TAG) {
                // Strip leading and trailing whitespace before comparing
                var start = 0
                var end = text.length - 1
                // Once the first visible character is found, startTrim makes the loop move end
                // back instead of advancing start, and the loop stops at the last visible
                // character.
                var startTrim = false
                while (start <= end) {
                    if ((if (!startTrim) text[start] else text[end]) <= ' ') {
                        if (!startTrim) {
                            start++
                        } else {
                            end--
                        }
                    } else if (!startTrim) {
                        startTrim = true
                    } else {
                        break
                    }
                }
                // Characters up to ' ' count as whitespace, as in String.trim. For example, " 1\n"
                // trims to "1" and sets online to true, while empty or all-blank text gives "" and
                // false.
                currentLeague!!.setOnline(text.subSequence(start, end + 1).toString() == "1")
            } else if (tag == PICTURE_TAG) {
                currentLeague!!.setPicture(text)
            } else if (tag == TEXT_TAG) {
                currentLeague!!.setText(text)
            } else if (tag == TABLE_TAG) {
                currentLeague!!.setStandingUrl(text)
            }
        }
    }
}
