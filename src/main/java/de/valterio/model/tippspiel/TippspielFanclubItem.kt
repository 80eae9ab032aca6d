/*
 * Pairs a status flag and message with an optional fan-club user.
 */
package de.valterio.model.tippspiel

class TippspielFanclubItem {

    var status: Boolean = false
    var msg: String = ""
    var user: TippspielFanclubUserItem? = null

}
