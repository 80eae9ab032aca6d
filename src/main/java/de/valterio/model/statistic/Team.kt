/*
 * A team's name, country, logo, tactics, coaches and player lineup, as read by Gson.
 */
package de.valterio.model.statistic

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Team {
    @SerializedName("country_code")
    var countryCode: String? = null
    @SerializedName("logo_small")
    var logo_small: String? = null
    var name: String? = null
    var tactics: String? = null
    var coaches = ArrayList<Coach>()
    /**
     * Nullable, yet it starts as an empty list. A JSON null sets it to null, while a missing key
     * keeps the empty list.
     */
    @SerializedName("player_lineup")
    var lineupPlayers: ArrayList<LineupPlayer>? = ArrayList()
}
