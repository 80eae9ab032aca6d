package de.valterio.model.statistic

import com.google.gson.annotations.SerializedName

/**
 * A competition or team of the statistics overview; type is "league", "knockout" or anything
 * else for a team. The URIs point at its schedule feed.
 */
class StatisticItem {
    var id: Int? = null
    var type: String? = null
    var name: String? = null
    var icon: String? = null
    @SerializedName("current_season_matchday_uri")
    var currentSeasonMatchdayUri: String? = null
    @SerializedName("current_season_round_uri")
    var currentSeasonRoundUri: String? = null
    @SerializedName("current_season_plan_uri")
    var currentSeasonPlanUri: String? = null
}
