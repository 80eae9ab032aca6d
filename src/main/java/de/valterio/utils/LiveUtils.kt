/*
 * Turns a live match into display strings: the main score, a bracketed list of earlier period
 * scores, and a formatted start date. Each function accepts a null match and falls back to a fixed
 * text, "0:0" or empty; the two score functions also fall back when either team is missing. The
 * functions share no state and can be called in any order.
 */
package de.valterio.utils

import at.laola1utils.misc.LaolaDateParser
import de.valterio.model.live.LiveBaseMatch
import java.util.Locale

object LiveUtils {

    fun getScore(match: LiveBaseMatch?): String {
        if (match != null) {
            val homeTeam = match.homeTeam
            val awayTeam = match.awayTeam
            if (homeTeam != null && awayTeam != null) {
                val homeTScore = homeTeam.score
                val awayTScore = awayTeam.score

                // the penalty score is also added while the shootout is still running
                val hasPenalties = (match.hasPenaltyShootout
                        || (match.eventStatus == LiveBaseMatch.EventStatus.MID && match.livePeriod == LiveBaseMatch.Period.PENALTY))
                // Penalty goals are added to the team score only when hasPenalties holds, e.g.
                // scores 1:1 with penalty scores 4:3 give "5:4", otherwise "1:1".
                val homePScore = homeTScore + if (hasPenalties) homeTeam.penaltyScore else 0
                val awayPScore = awayTScore + if (hasPenalties) awayTeam.penaltyScore else 0

                // The leading empty string makes the Int scores join as text.
                return "" + homePScore + ":" + awayPScore
            }
        }

        return "0:0"
    }

    fun getScoreExtra(match: LiveBaseMatch?): String {
        if (match != null) {
            val homeTeam = match.homeTeam
            val awayTeam = match.awayTeam
            if (homeTeam != null && awayTeam != null) {
                var scoreExtra = ""

                // The bracket always starts with the period1 scores; each later entry is a running
                // total.
                val homeScore90 = homeTeam.period1Score
                val awayScore90 = awayTeam.period1Score
                var homeTScore = homeScore90
                var awayTScore = awayScore90

                scoreExtra += "(" + homeScore90 + ":" + awayScore90

                // Example: period1 1:0, period2 0:1, overtime1 1:1 gives "(1:0,1:1,2:2)" with
                // overtime and shootout, "(1:0,1:1)" with overtime only, and "(1:0)" otherwise.
                if (match.hasOvertime1 || match.hasOvertime2) {
                    homeTScore += homeTeam.period2Score
                    awayTScore += awayTeam.period2Score
                    scoreExtra += "," + homeTScore + ":" + awayTScore

                    // This check is nested, so the third entry appears only when an overtime flag
                    // is also set.
                    if (match.hasPenaltyShootout) {
                        homeTScore += homeTeam.overtime1Score + homeTeam.overtime2Score
                        awayTScore += awayTeam.overtime1Score + awayTeam.overtime2Score
                        scoreExtra += "," + homeTScore + ":" + awayTScore
                    }
                }

                scoreExtra += ")"

                return scoreExtra
            }
        }

        return ""
    }

    fun getStartDate(match: LiveBaseMatch?, outputFormat: String): String {
        // The result is also empty when the parser returns null.
        return if (match == null)
            ""
        else
            LaolaDateParser.getInstance().parseDate(
                match.startDateTime,
                LaolaDateParser.LaolaInputDateFormat.PATTERN_IMPIRE_ZONE.pattern,
                outputFormat,
                Locale.UK,
                Locale.GERMAN
            ) ?: ""
    }
}
