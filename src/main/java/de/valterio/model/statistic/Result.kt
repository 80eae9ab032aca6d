/*
 * Home and away score pair plus an incident note, all read as strings.
 */
package de.valterio.model.statistic

import com.google.gson.annotations.SerializedName

class Result {

    @SerializedName("team_away_score")
    var away: String? = null
    @SerializedName("team_home_score")
    var home: String? = null
    var incident: String? = null

}
