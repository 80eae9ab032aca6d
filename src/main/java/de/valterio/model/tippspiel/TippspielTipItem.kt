/*
 * One match to tip: date and time, two teams each with id, icon and code, the result as strings
 * and the user's tip as integers.
 */
package de.valterio.model.tippspiel

class TippspielTipItem  {

    var gameId: Long? = null
    var date: String? = null
    var time: String? = null

    var teamname1: String? = null
    var teamId1: Long? = null
    var teamIconId1: String? = null
    var teamIOC1: String? = null

    var teamname2: String? = null
    var teamId2: Long? = null
    var teamIconId2: String? = null
    var teamIOC2: String? = null

    var resultHome: String? = null
    var resultAway: String? = null

    var tipHome: Int? = null
    var tipAway: Int? = null

    /**
     * Null is a third state beside true and false.
     */
    var joker: Boolean? = null

    var points: Int? = null
    var tendency: String? = null

}
