/*
 * Fan-club user record kept entirely as strings that default to empty.
 */
package de.valterio.model.tippspiel

class TippspielFanclubUserItem {

    var id: String = ""
    var username: String = ""
    var email: String = ""
    var isFanclub: String = ""
    var tipp_liga: String = ""
    var tipp_team: String = ""
    var notify: String = ""
    var notify_status: String = ""

    /**
     * True only for exactly "1"; empty or any other text gives false.
     */
    val IsFanclub: Boolean
        get() = isFanclub == "1"
}
