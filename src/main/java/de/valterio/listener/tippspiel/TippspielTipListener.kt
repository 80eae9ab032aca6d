/*
 * Reports which TippspielTipItem the user selected.
 */
package de.valterio.listener.tippspiel

import de.valterio.model.tippspiel.TippspielTipItem

interface TippspielTipListener {
    fun onTipSelected(tipGame: TippspielTipItem)
}
