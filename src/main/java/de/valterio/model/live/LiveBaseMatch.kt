/*
 * Base model for a live match, holding team, tournament and round data. The EventStatus and Period
 * enums turn feed strings into constants, matching without regard to case. getAllPlayers joins
 * both teams' player lists into one.
 */
package de.valterio.model.live

open class LiveBaseMatch {

    enum class EventStatus(private val value: String) {
        PRE("pre-event"),
        MID("mid-event"),
        POST("post-event"),
        HALTED("halted"),
        CANCELED("canceled"),
        FORFEITED("forfeited"),
        POSTPONED("postponed"),
        RESCHEDULED("rescheduled"),
        DELAYED("delayed");

        override fun toString() = value

        companion object {
            /**
             * Compares each status text without regard to case. A null key or unknown text gives
             * null.
             */
            fun get(key: String?): EventStatus? {
                for (status in values()) {
                    if (status.toString().equals(key, ignoreCase = true)) {
                        return status
                    }
                }
                return null
            }
        }
    }

    enum class Period(private val value: String) {
        HALF_1("period-1"),
        HALF_2("period-2"),
        OVERTIME_1("overtime-1"),
        OVERTIME_2("overtime-2"),
        PENALTY("penalty-shootout")
        ;

        override fun toString() = value

        companion object {
            /**
             * Works like the EventStatus lookup. A missing or unknown period gives null.
             */
            fun get(key: String?): Period? {
                for (period in values()) {
                    if (period.toString().equals(key, ignoreCase = true)) {
                        return period
                    }
                }
                return null
            }
        }
    }

    var id: String? = null
    var tournamentKey: String? = null
    open var tournamentName: String? = null
    var startDateTime: String? = null
    var roundKey: String? = null
    var roundNumber: String? = null
    var roundName: String? = null
    /**
     * This is null when the feed sends no period or an unknown one.
     */
    var livePeriod: Period? = null
    var hasPenaltyShootout = false
    var homeTeam: LiveTeam? = null
    var hasOvertime2 = false
    var hasOvertime1 = false
    var heatNumber: String? = null
    var awayTeam: LiveTeam? = null
    var eventStatus: EventStatus? = null
    var eventKey: String? = null

    fun getAllPlayers(): List<LivePlayer> {
        // Builds a new list each call, with home players first and away players after them. A
        // missing team adds nothing, so with no teams the list is empty.
        val players = ArrayList<LivePlayer>()
        homeTeam?.let {
            players.addAll(it.players)
        }
        awayTeam?.let {
            players.addAll(it.players)
        }
        return players
    }
}
