/*
 * Collects tippspiel leagues grouped by category headings and, when the document ends, hands the
 * resulting map to the shared ParsingObjectData instance. A leagues element opens a list, each
 * league element a new item whose child tags fill its fields, and the league is appended when it
 * closes. A closing category files the list under the latest heading text and clears both. Each
 * category therefore needs its own heading and leagues element.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler

import de.valterio.model.tippspiel.TippspielItem
import de.valterio.provider.ParsingObjectData

import java.util.ArrayList
import java.util.LinkedHashMap

@Deprecated("remove")
class TippspielOverviewHandler(context: Context, url: String, extras: Bundle?) : LaolaXMLParserEventHandler(context, url, extras) {

    private val LEAGUE_TAG = "league"
    private val LEAGUES_TAG = "leagues"
    private val ID_TAG = "id"
    private val TITLE_TAG = "title"
    private val TABLE_TAG = "table"
    private val ONLINE_TAG = "online"
    private val TEXT_TAG = "text"
    private val PICTURE_TAG = "picture"
    private val CATEGORY_TAG = "category"
    private val HEADING_TAG = "heading"

    /**
     * Keys keep the order in which categories closed; a repeated heading replaces the earlier list
     * but keeps its original place.
     */
    private var leagues: LinkedHashMap<String, ArrayList<TippspielItem>>? = null
    private var currentLeagues: ArrayList<TippspielItem>? = null
    private var currentLeague: TippspielItem? = null

    private var currentCategory: String? = null

    override fun startDoc() {
        leagues = LinkedHashMap()
    }

    override fun endDoc() {
        ParsingObjectData.getInstance().tippspielLeagues = leagues
    }

    override fun startElement(tag: String?, attr: Map<String, String>?) {
        if (tag == LEAGUES_TAG) {
            currentLeagues = ArrayList()
        } else if (tag == LEAGUE_TAG) {
            currentLeague = TippspielItem()
        }
    }

    override fun endElement(tag: String?, text: String?) {
        if (tag == HEADING_TAG) {
            currentCategory = text
        } else if (tag == LEAGUE_TAG && currentLeagues != null) {
            currentLeagues?.add(currentLeague!!)
            currentLeague = null
        } else if (tag == CATEGORY_TAG && currentLeagues != null && currentCategory != null) {
            leagues?.put(currentCategory!!, currentLeagues!!)

            currentCategory = null
            currentLeagues = null
        } else if (currentLeague != null) {
            if (tag == ID_TAG) {
                currentLeague?.setId(text)
            } else if (tag == TITLE_TAG) {
                // Both title and text set the text, so whichever closes later wins.
                currentLeague?.setText(text)
            } else if (tag == ONLINE_TAG) {
                // Trims spaces and control characters first: " 1" is true, while "0" or missing
                // text is false.
                currentLeague?.setOnline(text?.trim { it <= ' ' } == "1")
            } else if (tag == PICTURE_TAG) {
                currentLeague?.setPicture(text)
            } else if (tag == TEXT_TAG) {
                currentLeague?.setText(text)
            } else if (tag == TABLE_TAG) {
                currentLeague?.setStandingUrl(text)
            }
        }
    }
}
