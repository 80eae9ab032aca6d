/*
 * Reads the root JSON object as a StatisticItemsList with the base handler's Gson, merges its
 * teams and competitions into one list and stores that list in ParsingObjectData before calling
 * finished().
 */
package de.valterio.parserhandler

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler

import de.valterio.model.statistic.StatisticItemsList
import de.valterio.provider.ParsingObjectData

class StatisticHandler(context: Context, listener: ILaolaJSONParseListener, url: String, extras: Bundle) : LaolaJSONParserEventHandler(context, listener, url, extras) {
    override fun readyToParse() {
        val root = this.rootObject
        val statisticItemsList: StatisticItemsList = this.getGson().fromJson(root.toString(), StatisticItemsList::class.java)
        val resultList = statisticItemsList.competitions
        // Example: teams [A, B] and competitions [X] give [A, B, X], because inserting at index 0
        // keeps the teams in their own order.
        val teamItemList = statisticItemsList.teams
        // Teams are listed before the competitions
        resultList.addAll(0, teamItemList)
        ParsingObjectData.getInstance().setStatistics(resultList)
        this.finished()
    }
}
