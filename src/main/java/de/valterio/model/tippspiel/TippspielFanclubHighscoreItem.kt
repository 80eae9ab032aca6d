/*
 * Plain holder for one fan-club highscore row; every field is nullable and starts null.
 */
package de.valterio.model.tippspiel

class TippspielFanclubHighscoreItem {

    var position: Int? = null
    var oldPosition: Int? = null
    var username: String? = null
    var teamname: String? = null
    var points: Int? = null

}
