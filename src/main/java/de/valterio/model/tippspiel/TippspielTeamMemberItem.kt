/*
 * Team member row with in-team rank, overall rank and previous overall rank, points and tip
 * counts.
 */
package de.valterio.model.tippspiel

class TippspielTeamMemberItem {
    var teamname: String? = null
    var rankInTeam: Int = 0
    var rankComplete: Int = 0
    var rankCompleteLastRank: Int = 0
    var username: String? = null
    var points: Int = 0
    var tips: Int = 0
    var tipsCount: Int = 0
    var adminname: String? = null
}
