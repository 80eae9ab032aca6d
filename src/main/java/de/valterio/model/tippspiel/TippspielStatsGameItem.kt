/*
 * Per-team stats row holding points earned with and without joker, both starting at zero.
 */
package de.valterio.model.tippspiel

class TippspielStatsGameItem {

    var teamId: String? = null
    var teamIconId: String? = null
    var teamIOC: String? = null
    var teamName: String? = null
    var pointsWithJoker: Int = 0
    var pointsWithoutJoker: Int = 0
}
