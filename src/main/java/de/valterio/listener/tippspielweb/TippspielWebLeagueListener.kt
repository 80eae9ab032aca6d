/*
 * Reports which TippspielWebItem league the user selected.
 */
package de.valterio.listener.tippspielweb

import de.valterio.model.tippspielweb.TippspielWebItem

interface TippspielWebLeagueListener {
    fun onLeagueSelected(league: TippspielWebItem)
}
