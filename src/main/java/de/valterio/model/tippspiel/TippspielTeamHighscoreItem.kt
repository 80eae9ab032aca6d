/*
 * Highscore row for a team, naming its admin instead of a user; all fields nullable.
 */
package de.valterio.model.tippspiel

class TippspielTeamHighscoreItem {

    var position: Int? = null
    var oldPosition: Int? = null
    var adminname: String? = null
    var teamname: String? = null
    var points: Int? = null

}
