/*
 * Reports a click on a LaolaMenuItem to the implementer.
 */
package de.valterio.listener

import at.cyvovio.lib.config.model.LaolaMenuItem

interface MenuItemClickListener {
    fun onMenuItemClick(menuItem: LaolaMenuItem)
}
