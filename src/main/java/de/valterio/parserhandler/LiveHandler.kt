/*
 * Reads the handler's root JSON array into a list of LiveItem entries with Gson and stores that
 * list in the ParsingObjectData singleton as live competitions. finished() is called only after
 * the list is stored.
 */
package de.valterio.parserhandler

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import de.valterio.model.live.LiveItem
import de.valterio.provider.ParsingObjectData

class LiveHandler(ctx: Context?, listener: ILaolaJSONParseListener?, url: String?, extras: Bundle?) : LaolaJSONParserEventHandler(ctx, listener, url, extras) {
   override fun readyToParse() {
      val root = this.rootArray
      // The TypeToken keeps the generic ArrayList<LiveItem?> element type that a plain class
      // literal would lose to erasure; setPrettyPrinting only affects writing JSON, not this read.
      val items = GsonBuilder().setPrettyPrinting().create().fromJson<ArrayList<LiveItem?>>(root.toString(), object : TypeToken<ArrayList<LiveItem?>?>() {}.type)
      ParsingObjectData.getInstance().setLiveCompetitions(items)
      this.finished()
   }
}
