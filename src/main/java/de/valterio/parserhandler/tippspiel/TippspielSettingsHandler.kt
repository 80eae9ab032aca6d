/*
 * Reads three settings from closing tags: email text as is, active as true only for exactly "1",
 * and days as an integer, ignoring opening tags and document events.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler

class TippspielSettingsHandler(context: Context, url: String, extras: Bundle?) : LaolaXMLParserEventHandler(context, url, extras) {

    var email : String? = null
    var active = false
    var days = 0


    override fun startDoc() {}

    override fun startElement(tag: String?, attr: MutableMap<String, String>?) {}

    override fun endElement(tag: String?, text: String?) {
        when(tag) {
            // The comparison is exact, so "true" or " 1" leave active false.
            active_TAG -> active = text == "1"
            // Missing text becomes "", which toInt rejects like any non-numeric value by throwing
            // NumberFormatException.
            days_TAG -> days = (text ?: "").toInt()
            email_TAG -> email = text
        }
    }

    override fun endDoc() {}

    companion object {
        const val email_TAG = "email"
        const val active_TAG = "active"
        const val days_TAG = "days"

    }
}
