/*
 * One matchday's dates, standings tables and matches, filled by Gson from JSON.
 */
package de.valterio.model.statistic

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Matchday {
    @SerializedName("end_date")
    var end_date: String? = null
    @SerializedName("first_leg_standings")
    var firstLegStandings: ArrayList<Standing>? = null
    var name: String? = null
    var standings: ArrayList<Standing>? = null
    @SerializedName("start_date")
    var startDate: String? = null
    /**
     * Starts empty, so a missing matches key yields an empty list rather than null.
     */
    var matches = ArrayList<Match>()
}
