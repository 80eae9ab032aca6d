/*
 * Gathers statistics: per-game rows, two string-to-count maps and several text summaries, all
 * non-null with empty defaults.
 */
package de.valterio.model.tippspiel

class TippspielStatsItem {

    var statsGames: ArrayList<TippspielStatsGameItem> = ArrayList()

    var pointsSource: HashMap<String, Int> = HashMap()
    var tipsSource: HashMap<String, Int> = HashMap()

    /**
     * Summaries are kept as finished strings, empty until set.
     */
    var einTorDanebenGetippt: String = ""
    var moeglichePlatzierung: String = ""
    var platzierungOhneJoker: String = ""
    var bestePlatzierung: String = ""
    var meisteJokerAuf: String = ""
    var wenigsteJokerAuf: String = ""
    var besteRunde: String = ""
    var schlechtesteRunde: String = ""

}
