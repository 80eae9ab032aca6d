/*
 * Builds one TippspielStatsItem from a streamed XML document. startDoc creates the item and loads
 * three localized labels. startElement creates the maps and list when their container tags arrive
 * and fills the points map from attributes. endElement sends trimmed text into the tips map, the
 * item's string fields or the current game. endDoc attaches the collections to the item. The
 * callbacks share these fields, so each container tag must open before its children close.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler

import de.valterio.R
import de.valterio.model.tippspiel.TippspielStatsGameItem
import de.valterio.model.tippspiel.TippspielStatsItem

class TippspielStatsMoreHandler(context: Context, url: String, extras: Bundle?) :
    LaolaXMLParserEventHandler(context, url, extras) {
    var statsItem: TippspielStatsItem? = null

    // localized labels used as keys in tipsSource
    var pointsHome: String = ""
    var pointsAway: String = ""
    var pointsDrawn: String = ""

    // needed temp data

    var pointsSource: HashMap<String, Int>? = null
    var tipsSource: HashMap<String, Int>? = null
    var currentStatsGame: TippspielStatsGameItem? = null
    var statsGameItems: ArrayList<TippspielStatsGameItem>? = null

    override fun startDoc() {
        // The labels are read once per document so that endElement can use the same strings as
        // keys in tipsSource.
        pointsHome = getContext().resources.getString(R.string.tippspiel_home)
        pointsAway = getContext().resources.getString(R.string.tippspiel_away)
        pointsDrawn = getContext().resources.getString(R.string.tippspiel_drawn)
        this.statsItem = TippspielStatsItem()
    }

    override fun endDoc() {
        // Each !! throws if its container tag (obtainedPoints, allocatedTips or pointsFromTeam)
        // never appeared, because these fields are only created in startElement.
        statsItem?.pointsSource = pointsSource!!
        statsItem?.tipsSource = tipsSource!!
        statsItem?.statsGames = statsGameItems!!
    }

    override fun startElement(tag: String?, attr: MutableMap<String?, String?>?) {
        if (tag == obtainedPoints_tag) {
            pointsSource = HashMap<String, Int>()
        } else if (tag == allocatedTips_tag) {
            tipsSource = HashMap<String, Int>()
        } else if (tag == punkte_tag) {
            val key = attr?.get(p_tag)
            // A missing count attribute becomes the empty string, and toInt throws on it just as
            // on any non-numeric value; for example, count="3" stores 3 under the value of the p
            // attribute.
            val value = (attr?.get(count_tag) ?: "").toInt()
            // A punkte tag that comes before obtainedPoints is dropped because pointsSource is
            // still null, and a repeated p key overwrites the earlier count.
            pointsSource?.put(key!!, value)
        } else if (tag == pointsFromTeam_tag) {
            statsGameItems = ArrayList<TippspielStatsGameItem>()
        } else if (tag == game_tag) {
            // A fresh item is created for each game, but it is only added to the list when its
            // pointsWithoutJoker tag closes.
            currentStatsGame = TippspielStatsGameItem()
        }
    }

    override fun endElement(tag: String?, text: String?) {
        // Empty or whitespace-only text is skipped for every tag, so an empty element leaves the
        // existing value unchanged; a null text throws at the !!.
        if (text!!.trim { it <= ' ' }.length > 0) {
            if (tag == home_tag) {
                // Tips are keyed by localized label, so the keys depend on the device language;
                // for example, " 12 " under home stores 12 under the home label.
                tipsSource?.put(pointsHome, text.trim().toInt())
            } else if (tag == away_tag) {
                tipsSource?.put(pointsAway, text.trim().toInt())
            } else if (tag == undecided_tag) {
                tipsSource?.put(pointsDrawn, text.trim().toInt())
            } else if (tag == oneGoal_tag) {
                // String fields keep the untrimmed text, unlike the numeric fields.
                statsItem?.einTorDanebenGetippt = text
            } else if (tag == possibleRank_tag) {
                statsItem?.moeglichePlatzierung = text
            } else if (tag == rankWithoutJoker_tag) {
                statsItem?.platzierungOhneJoker = text
            } else if (tag == bestRank_tag) {
                statsItem?.bestePlatzierung = text
            } else if (tag == mostJokerOn_tag) {
                statsItem?.meisteJokerAuf = text
            } else if (tag == leastJokerOn_tag) {
                statsItem?.wenigsteJokerAuf = text
            } else if (tag == bestRound_tag) {
                statsItem?.besteRunde = text
            } else if (tag == worstRound_tag) {
                statsItem?.schlechtesteRunde = text
            } else if (tag == teamId_tag) {
                currentStatsGame?.teamId = text
            } else if (tag == teamIconId_tag) {
                currentStatsGame?.teamIconId = text
            } else if (tag == teamIOC_tag) {
                currentStatsGame?.teamIOC = text
            } else if (tag == teamName_tag) {
                currentStatsGame?.teamName = text
            } else if (tag == pointsWithJoker_tag) {
                currentStatsGame?.pointsWithJoker = text.trim().toInt()
            } else if (tag == pointsWithoutJoker_tag) {
                currentStatsGame?.pointsWithoutJoker = text.trim().toInt()
                // pointsWithoutJoker marks the end of a game: a game without it, or with empty
                // text there, is never added, and fields that close after it still write to the
                // item already added.
                statsGameItems?.add(currentStatsGame!!)
            }
        }
    }

    /**
     * Element and attribute names are matched by exact string equality.
     */
    companion object {
        // tags
        val obtainedPoints_tag = "obtainedPoints"
        val allocatedTips_tag = "allocatedTips"
        val punkte_tag = "punkte"
        val p_tag = "p"
        val count_tag = "count"
        val pointsFromTeam_tag = "pointsFromTeam"
        val game_tag = "game"
        val home_tag = "home"
        val away_tag = "away"
        val undecided_tag = "undecided"
        val oneGoal_tag = "oneGoal"
        val possibleRank_tag = "possibleRank"
        val rankWithoutJoker_tag = "rankWithoutJoker"
        val bestRank_tag = "bestRank"
        val mostJokerOn_tag = "mostJokerOn"
        val leastJokerOn_tag = "leastJokerOn"
        val bestRound_tag = "bestRound"
        val worstRound_tag = "worstRound"
        val teamId_tag = "teamId"
        val teamIconId_tag = "teamIconId"
        val teamIOC_tag = "ioc"
        val teamName_tag = "teamName"
        val pointsWithJoker_tag = "pointsWithJoker"
        val pointsWithoutJoker_tag = "pointsWithoutJoker"
    }
}
