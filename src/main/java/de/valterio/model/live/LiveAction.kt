/*
 * Holds one live match event, such as a card, goal or substitution, as nullable string fields. The
 * nested Type enum maps the event text to a constant.
 */
package de.valterio.model.live

class LiveAction {

    enum class Type(private val value: String) {
        YELLOW("yellow-card"),
        RED("red-card"),
        YELLOW_RED("yellowred-card"),
        PENALTY("penalty"),
        MISSED_PENALTY("missed-penalty"),
        SUB("substitution"),
        GOAL("goal"),
        OWN_GOAL("own-goal"),
        PERIOD_START("period-start"),
        PERIOD_END("period-end"),
        EVENT_END("event-end");

        override fun toString() = value

        companion object {
            /**
             * Matches the text values without regard to case and returns null for a null or
             * unknown key.
             */
            fun get(key: String?): Type? {
                for (type in values()) {
                    if (type.toString().equals(key, ignoreCase = true)) {
                        return type
                    }
                }
                return null
            }
        }
    }

    var playerIdOut: String? = null
    var playerIdIn: String? = null
    var periodText: String? = null
    var penaltyRecipientType: String? = null
    var attemptType: String? = null
    var playerId: String? = null
    var assistId: String? = null
    var type: Type? = null
    var timestamp: String? = null
        set(value) {
            field = if (value != null && value.contains("."))
                value.substring(0, value.indexOf("."))
            else
                value
        }
    var teamId: String? = null
    var scoreTeam: String? = null
    var scoreTeamOpposing: String? = null
    var period: String? = null
    var minute: String? = null
        get() = field ?: ""

}
