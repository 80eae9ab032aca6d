/*
 * One table row per team. The counts are Ints, goals stay a String, and the small logo URL comes
 * from logo_small.
 */
package de.valterio.model.statistic

import com.google.gson.annotations.SerializedName

class Standing {
    var difference: Int = 0
    var draw: Int = 0
    var goals: String? = null
    @SerializedName("logo_small")
    var logoURL: String? = null
    var lost: Int = 0
    var matches: Int = 0
    var points: Int = 0
    var rank: Int = 0
    @SerializedName("team_name")
    var teamName: String? = null
    var win: Int = 0
}
