/*
 * Reports a click on a match in the live schedule.
 */
package de.valterio.listener.live

import de.valterio.model.live.LiveScheduleMatch

interface LiveScheduleListener {

    fun onMatchClicked(match: LiveScheduleMatch)
}
