/*
 * Gson-mapped record of one match. It holds the home and away Team objects, score Results for the
 * first half, second half, final and overtime, and lists of progress Events and referees. It also
 * carries date, venue and round details.
 */
package de.valterio.model.statistic

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Match {
    @SerializedName("team_away")
    var away: Team? = null
    var country: String? = null
    @SerializedName("match_progress_events")
    var events: ArrayList<Event>? = null
    @SerializedName("final_results")
    var finalResults: Result? = null
    @SerializedName("firsthalf_results")
    var firsthalfResults: Result? = null
    @SerializedName("team_home")
    var home: Team? = null
    @SerializedName("match_date")
    var matchDate: String? = null
    @SerializedName("match_id")
    var matchId: Int = 0
    @SerializedName("match_schema_uri")
    var matchStatsURL: String? = null
    @SerializedName("matchday_number")
    var matchdayNumber: String? = null
    @SerializedName("overtime_results")
    var overtimeResults: Result? = null
    var referees: ArrayList<Referee>? = null
    @SerializedName("round_name")
    var roundName: String? = null
    @SerializedName("secondhalf_results")
    var secondhalfResults: Result? = null
    /**
     * False unless the JSON sets sold_out.
     */
    @SerializedName("sold_out")
    var soldOut: Boolean = false
    @SerializedName("special_info")
    var specialInfo: String? = null
    var town: String? = null
    var venue: String? = null
    var visitors: Int = 0
}
