/*
 * One row of a team standing. Each value stays null until set.
 */
package de.valterio.model.tippspiel

class TippspielStandingTeam {
    var team: String? = null
    var user: String? = null
    var points: Int? = null
    var position: Int? = null
    var oldPosition: Int? = null
}
