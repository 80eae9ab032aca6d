/*
 * Reports which TippspielMenuItem the user selected.
 */
package de.valterio.listener.tippspiel

import de.valterio.model.tippspiel.TippspielMenuItem

interface TippspielMenuItemListener {
    fun onMenuItemSelected(menuItem: TippspielMenuItem)
}
