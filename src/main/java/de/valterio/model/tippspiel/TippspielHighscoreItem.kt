/*
 * Nullable holder for one user's highscore row, shaped like the fan-club rows.
 */
package de.valterio.model.tippspiel

class TippspielHighscoreItem {

    var position: Int? = null
    var oldPosition: Int? = null
    var username: String? = null
    var teamname: String? = null
    var points: Int? = null

}
