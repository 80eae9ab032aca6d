/*
 * Reports which TippspielItem league the user selected.
 */
package de.valterio.listener.tippspiel

import de.valterio.model.tippspiel.TippspielItem

interface TippspielLeagueListener {
    fun onLeagueSelected(league: TippspielItem)
}
