/*
 * One team in a live match, with its scores, coach and players. The getters turn negative scores
 * into zero and build a flag URL from the country code.
 */
package de.valterio.model.live

import de.valterio.utils.Utils

class LiveTeam {

    enum class Alignment(private val value: String) {
        HOME("home"),
        AWAY("away");

        override fun toString() = value
    }

    var teamKey: String? = null
    var teamId: String? = null
    var alignment: Alignment? = null
    var fullName: String? = null
    var nickname: String? = null
    var countryCode: String? = null
        get() = field ?: ""
    var score = 0
        get() = if (field >= 0) field else 0
    var period1Score = 0
    var period2Score = 0
    var overtime1Score = 0
    var overtime2Score = 0
    var penaltyScore = 0
        get() = if (field >= 0) field else 0
    var coach: LivePerson? = null
    val players = ArrayList<LivePlayer>()

    /**
     * Keeps only players whose status is exactly "starter", with case counting.
     */
    val startPlayers: List<LivePlayer>
        get() = players.filter {
            "starter" == it.status
        }

    val icon: String
        get() = if (countryCode.isNullOrEmpty()) {
            ""
        } else {
            // Reached only for a non-empty code, so the !! cannot fail here.
            Utils.getCountryFlagUrl(countryCode!!)
        }

    fun addPlayer(player: LivePlayer) {
        players.add(player)
    }
}
