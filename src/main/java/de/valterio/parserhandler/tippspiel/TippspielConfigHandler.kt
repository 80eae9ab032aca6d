/*
 * Deserializes the root JSON object into a single TippspielConfig with a newly built Gson and
 * hands it to ParsingObjectData before calling finished(). The class is marked deprecated with an
 * empty message.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler

import com.google.gson.GsonBuilder

import de.valterio.model.tippspiel.TippspielConfig
import de.valterio.provider.ParsingObjectData

@Deprecated("")
class TippspielConfigHandler(ctx: Context?, listener: ILaolaJSONParseListener?, url: String?, extras: Bundle?) : LaolaJSONParserEventHandler(ctx, listener, url, extras) {

    override fun readyToParse() {
        val root = this.rootObject
        // Unlike StatisticHandler, which uses getGson(), this builds its own Gson; pretty printing
        // has no effect on reading.
        val config: TippspielConfig = GsonBuilder().setPrettyPrinting().create().fromJson(root.toString(), TippspielConfig::class.java)
        ParsingObjectData.getInstance().setTippspielConfig(config)
        this.finished()
    }
}
