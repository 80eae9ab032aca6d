/*
 * One lineup entry for a player, with the id, name and shirt number all kept as strings.
 */
package de.valterio.model.statistic

import com.google.gson.annotations.SerializedName

class LineupPlayer {
    @SerializedName("person_id")
    var personId: String? = null
    @SerializedName("player_name")
    var playerName: String? = null
    var shirtnumber: String? = null
}
