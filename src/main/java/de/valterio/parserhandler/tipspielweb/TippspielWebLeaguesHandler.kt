/*
 * Parses the "leagues" JSON array of the root object into TippspielWebItem objects, stores them on
 * the ParsingObjectData singleton, then signals that parsing is finished.
 */
package de.valterio.parserhandler.tipspielweb

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler

import com.google.gson.reflect.TypeToken

import de.valterio.model.tippspielweb.TippspielWebItem
import de.valterio.provider.ParsingObjectData

@Deprecated("remove")
class TippspielWebLeaguesHandler(context: Context, listener: ILaolaJSONParseListener, url: String, extras: Bundle) : LaolaJSONParserEventHandler(context, listener, url, extras) {

    override fun readyToParse() {

        val data = this.rootObject.getJSONArray("leagues")
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds TippspielWebItem instances rather than plain maps.
        val tippspielWebItems: List<TippspielWebItem>? = gson.fromJson(data.toString(), object : TypeToken<ArrayList<TippspielWebItem>>() {}.type)

        ParsingObjectData.getInstance().tippspielWebItems = tippspielWebItems as ArrayList<TippspielWebItem>?

        finished()

    }

}
